/*
 * Every touch goes first to the scale and gesture detectors and then to onTouch's own drag
 * handling. Pinch, drag, fling and double tap all change only suppMatrix, and each change ends in
 * applyMatrix. applyMatrix clamps the position with checkBounds and shows base followed by supp.
 * update must run after the picture or the view size changes; the layout listener and the image
 * loading listener call it. Once a drag reaches a side edge with one finger, the parent may
 * intercept again.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * Adds pinch zoom, drag, fling and double-tap zoom to an ImageView by driving its image matrix.
 * The picture is first fitted into the view (base matrix); the gestures change a second matrix
 * on top of it. While the picture cannot move further sideways, the parent (a pager) gets the
 * touch.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
	private final ImageView imageView;
	/**
	 * Scales are relative to the fitted picture, so 1 means fitted; double tap steps through 1,
	 * 1.75 and 3.
	 */
	private final float minScale = 1.0f;
	private final float midScale = 1.75f;
	private final float maxScale = 3.0f;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	/**
	 * drawMatrix and displayRect are scratch objects reused and overwritten by each call that
	 * returns them.
	 */
	private final Matrix drawMatrix = new Matrix();
	private final RectF displayRect = new RectF();
	private final float[] values = new float[9];

	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	private final OverScroller scroller;
	private final int touchSlop;
	private OnTapListener photoTapListener;
	private OnTapListener viewTapListener;

	/**
	 * Average position of all pointers at the last applied move.
	 */
	private float lastX, lastY;
	private boolean dragging;
	private boolean resetFocus;
	/**
	 * Scroller position at the previous fling frame, used to turn positions into per-frame steps.
	 */
	private int flingX, flingY;

	public PhotoViewAttacher(ImageView view) {
		imageView = view;
		Context context = view.getContext();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scroller = new OverScroller(context);
		// The view uses the image matrix only with the MATRIX scale type.
		view.setScaleType(ImageView.ScaleType.MATRIX);
		view.setOnTouchListener(this);
		view.addOnLayoutChangeListener(this);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float scale = getScale();
						// Clamps the step so the scale stays within 1 to 3: at 2.8 a factor of 1.2
						// becomes 3/2.8, about 1.071, landing on 3.0.
						float factor = Math.max(minScale / scale,
								Math.min(maxScale / scale, detector.getScaleFactor()));
						suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
						applyMatrix();
						return true;
					}
				});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (!scaleDetector.isInProgress()) {
					// Negated because the scroller tracks the view's offset into the picture,
					// which moves opposite to the finger.
					fling((int) -velocityX, (int) -velocityY);
				}
				return true;
			}
		});
		gestureDetector.setOnDoubleTapListener(new DefaultOnDoubleTapListener(this));
	}

	/** The image view this attacher drives. */
	public final ImageView getImageView() {
		return imageView;
	}

	/** Listener for taps on the picture. */
	public final OnTapListener getOnPhotoTapListener() {
		return photoTapListener;
	}

	public final void setOnPhotoTapListener(OnTapListener listener) {
		photoTapListener = listener;
	}

	/** Listener for taps on the view outside the picture. */
	public final OnTapListener getOnViewTapListener() {
		return viewTapListener;
	}

	public final void setOnViewTapListener(OnTapListener listener) {
		viewTapListener = listener;
	}

	/** Smallest, medium and largest zoom. */
	public final float getMinimumScale() {
		return minScale;
	}

	public final float getMediumScale() {
		return midScale;
	}

	public final float getMaximumScale() {
		return maxScale;
	}

	/** Current zoom, 1 when the picture just fits the view. */
	public final float getScale() {
		suppMatrix.getValues(values);
		// Reads only suppMatrix, so the fitting scale of baseMatrix is left out and a fitted
		// picture reads 1.
		return values[Matrix.MSCALE_X];
	}

	/** Zooms to the given scale around the given point of the view. */
	public final void setScale(float scale, float focusX, float focusY) {
		// Requests outside 1 to 3 are ignored without any change.
		if (scale < minScale || scale > maxScale) {
			return;
		}
		// Scale is multiplied, so going from 1.75 to 3 posts a factor of about 1.714.
		float factor = scale / getScale();
		suppMatrix.postScale(factor, factor, focusX, focusY);
		applyMatrix();
	}

	/** Where the picture is shown, in view coordinates; null without a picture. */
	public final RectF getDisplayRect() {
		checkBounds();
		return rectFor(currentMatrix());
	}

	/** Fits the (new) picture into the view again and drops any zoom. */
	public final void update() {
		Drawable drawable = imageView.getDrawable();
		int width = imageView.getWidth();
		int height = imageView.getHeight();
		// Both matrices are reset, so a new picture starts unzoomed; with no picture or no size,
		// base stays the identity.
		baseMatrix.reset();
		suppMatrix.reset();
		if (drawable != null && width > 0 && height > 0 && drawable.getIntrinsicWidth() > 0
				&& drawable.getIntrinsicHeight() > 0) {
			RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			// CENTER fits and centres: a 2000x1000 picture in a 1000x1000 view is scaled by 0.5 to
			// 1000x500, with its top at 250.
			baseMatrix.setRectToRect(src, new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
			int oldRight, int oldBottom) {
		// Only a change of size refits, which also drops any zoom; the first layout from 0x0
		// counts as one.
		if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
			update();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// Without a picture the touch is not consumed.
		if (imageView.getDrawable() == null) {
			return false;
		}
		ViewParent parent = v.getParent();
		scaleDetector.onTouchEvent(ev);
		gestureDetector.onTouchEvent(ev);

		// Averages the pointers: fingers at (100,0) and (300,200) give (200,100).
		float x = 0, y = 0;
		int count = ev.getPointerCount();
		for (int p = 0; p < count; p++) {
			x += ev.getX(p);
			y += ev.getY(p);
		}
		x /= count;
		y /= count;

		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			if (parent != null) {
				// Stops the parent pager from taking the gesture until the drag reaches an edge.
				parent.requestDisallowInterceptTouchEvent(true);
			}
			lastX = x;
			lastY = y;
			dragging = false;
			resetFocus = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			// The average point jumps when a finger comes or goes; start again from the next move.
			resetFocus = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (resetFocus) {
				resetFocus = false;
				lastX = x;
				lastY = y;
				break;
			}
			float dx = x - lastX;
			float dy = y - lastY;
			if (!dragging) {
				// Once past the touch slop, dragging stays on until the finger is lifted.
				dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
			}
			if (dragging && !scaleDetector.isInProgress()) {
				suppMatrix.postTranslate(dx, dy);
				applyMatrix();
				lastX = x;
				lastY = y;
				RectF rect = rectFor(currentMatrix());
				// checkBounds has already clamped the rectangle, so a left edge at 0 or more while
				// moving right means the picture cannot go further that way.
				boolean atEdge = rect == null || rect.width() <= imageView.getWidth()
						|| (dx > 0 && rect.left >= 0) || (dx < 0 && rect.right <= imageView.getWidth());
				if (atEdge && count == 1 && parent != null) {
					parent.requestDisallowInterceptTouchEvent(false);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		default:
			break;
		}
		// All events are consumed while a picture is shown.
		return true;
	}

	private void fling(int velocityX, int velocityY) {
		RectF rect = getDisplayRect();
		if (rect == null) {
			return;
		}
		int width = imageView.getWidth();
		int height = imageView.getHeight();
		// Start is the view's offset into the picture: a 2000-wide picture at left -500 in a
		// 1000-wide view gives startX 500 and a range of 0 to 1000. An axis that fits the view has
		// min equal to max and does not move.
		int startX = Math.round(-rect.left);
		int startY = Math.round(-rect.top);
		int maxX = width < rect.width() ? Math.round(rect.width() - width) : startX;
		int minX = width < rect.width() ? 0 : startX;
		int maxY = height < rect.height() ? Math.round(rect.height() - height) : startY;
		int minY = height < rect.height() ? 0 : startY;
		flingX = startX;
		flingY = startY;
		if (minX != maxX || minY != maxY) {
			scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
			imageView.postOnAnimation(new Runnable() {
				@Override
				public void run() {
					// Stops the frame loop once the scroller ends; ACTION_DOWN's forceFinished
					// ends it early.
					if (scroller.isFinished() || !scroller.computeScrollOffset()) {
						return;
					}
					int newX = scroller.getCurrX();
					int newY = scroller.getCurrY();
					// A larger scroll offset moves the picture the other way, hence old minus new.
					suppMatrix.postTranslate(flingX - newX, flingY - newY);
					applyMatrix();
					flingX = newX;
					flingY = newY;
					imageView.postOnAnimation(this);
				}
			});
		}
	}

	private Matrix currentMatrix() {
		drawMatrix.set(baseMatrix);
		// baseMatrix is applied first, so suppMatrix works in view coordinates.
		drawMatrix.postConcat(suppMatrix);
		return drawMatrix;
	}

	private RectF rectFor(Matrix matrix) {
		Drawable drawable = imageView.getDrawable();
		if (drawable == null) {
			return null;
		}
		displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		matrix.mapRect(displayRect);
		return displayRect;
	}

	/** Centres the picture where it is smaller than the view, and keeps the view covered elsewhere. */
	private void checkBounds() {
		RectF rect = rectFor(currentMatrix());
		if (rect == null) {
			return;
		}
		int width = imageView.getWidth();
		int height = imageView.getHeight();
		float dx = 0, dy = 0;
		if (rect.height() <= height) {
			// A picture shorter than the view is centred: with height 1000, rect height 500 and
			// top 0, dy is 250. A taller one only closes a gap at the top or bottom.
			dy = (height - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < height) {
			dy = height - rect.bottom;
		}
		if (rect.width() <= width) {
			dx = (width - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < width) {
			dx = width - rect.right;
		}
		// Written into suppMatrix so that the correction stays for later gestures.
		suppMatrix.postTranslate(dx, dy);
	}

	private void applyMatrix() {
		checkBounds();
		imageView.setImageMatrix(currentMatrix());
	}
}
