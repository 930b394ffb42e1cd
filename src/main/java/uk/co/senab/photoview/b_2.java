package uk.co.senab.photoview;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class b_2 implements GestureDetector.OnDoubleTapListener {
	private i a;

	public b_2(i attacher) {
		this.a = attacher;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent event) {
		boolean handled = false;
		// With no attacher the tap is reported as unhandled.
		if (a != null) {
			a.c();

			if (a.i() != null) {
				RectF displayRect = a.b();

				if (null != displayRect) {
					float left = displayRect.left;
					float width = displayRect.width();
					float top = displayRect.top;
					float height = displayRect.height();

					// Taps inside the displayed image go to the photo tap listener.
					if (displayRect.contains(event.getX(), event.getY())) {
						a.i().a();
						return true;
					}
				}
			}

			if (null != a.j()) {
				a.j().a();
				float x = event.getX();
				float y = event.getY();
			}
		}
		
		return handled;
	}

	// Steps the zoom through its levels, returning to the smallest after the largest.
	@Override
	public final boolean onDoubleTap(MotionEvent ev) {
		boolean handled = true;
		if (this.a == null) {
			handled = false;
		} else {
			try {
				float scale = this.a.g();
				float x = ev.getX();
				float y = ev.getY();
				// Below e() zooms to e(). From e() up to f() zooms to f(). At f() or above goes
				// back to d(). All zoom around the tap point.
				if (scale < this.a.e()) {
					this.a.b(this.a.e(), x, y);
				} else if (scale >= this.a.e() && scale < this.a.f()) {
					this.a.b(this.a.f(), x, y);
				} else {
					this.a.b(this.a.d(), x, y);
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
