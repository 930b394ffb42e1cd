package uk.co.senab.photoview;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class DefaultOnDoubleTapListener implements GestureDetector.OnDoubleTapListener {
	private PhotoViewAttacher photoViewAttacher;

	public DefaultOnDoubleTapListener(PhotoViewAttacher attacher) {
		this.photoViewAttacher = attacher;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent event) {
		boolean handled = false;
		// With no attacher the tap is reported as unhandled.
		if (photoViewAttacher != null) {
			if (photoViewAttacher.getOnPhotoTapListener() != null) {
				RectF displayRect = photoViewAttacher.getDisplayRect();

				if (null != displayRect) {
					// Taps inside the displayed image go to the photo tap listener.
					if (displayRect.contains(event.getX(), event.getY())) {
						photoViewAttacher.getOnPhotoTapListener().onTap();
						return true;
					}
				}
			}

			if (null != photoViewAttacher.getOnViewTapListener()) {
				photoViewAttacher.getOnViewTapListener().onTap();
			}
		}
		
		return handled;
	}

	// Steps the zoom through its levels, returning to the smallest after the largest.
	@Override
	public final boolean onDoubleTap(MotionEvent ev) {
		boolean handled = true;
		if (photoViewAttacher == null) {
			handled = false;
		} else {
			try {
				float scale = photoViewAttacher.getScale();
				float x = ev.getX();
				float y = ev.getY();
				// Below the medium scale zooms to it. From medium up to maximum zooms to maximum. At
				// maximum or above goes back to the minimum. All zoom around the tap point.
				if (scale < photoViewAttacher.getMediumScale()) {
					photoViewAttacher.setScale(photoViewAttacher.getMediumScale(), x, y);
				} else if (scale >= photoViewAttacher.getMediumScale() && scale < photoViewAttacher.getMaximumScale()) {
					photoViewAttacher.setScale(photoViewAttacher.getMaximumScale(), x, y);
				} else {
					photoViewAttacher.setScale(photoViewAttacher.getMinimumScale(), x, y);
				}
			} catch (ArrayIndexOutOfBoundsException e) { }
		}
		return handled;
	}

	@Override
	public final boolean onDoubleTapEvent(MotionEvent e) {
		// Only the double tap itself is handled, not its follow-up events.
		return false;
	}
}
