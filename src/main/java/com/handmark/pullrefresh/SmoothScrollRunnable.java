package com.handmark.pullrefresh;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * 在150毫秒内平滑滚动到指定的位置。
 * 
 */
final class SmoothScrollRunnable implements Runnable {
	final PullToRefreshBase owner;
	private final long duration;
	private boolean running;
	private final Interpolator interpolator;
	private long startTime;

	private final int fromY;
	private final int toY;
	private int currentY;

	public SmoothScrollRunnable(PullToRefreshBase owner, int from, int to) {

		this.owner = owner;
		this.running = true;

		// -1 marks "not started". currentY starts at from, so only a scroll to where it already is
		// ends after the first frame.
		this.startTime = -1;
		this.currentY = from;

		fromY = from;
		toY = to;
		duration = 150;
		interpolator = new DecelerateInterpolator();
	}

	/**
	 * The first run only records the start time. Later runs move one frame and repost every 16 ms
	 * until currentY reaches toY or stop() is called.
	 */
	public void run() {
		/**
		 * If the duration is 0, we scroll the view to target y directly.
		 */
		if (duration <= 0) {
			owner.setHeaderScroll(toY);
			return;
		}

		/**
		 * Only set startTime if this is the first time we're starting, else
		 * actually calculate the Y delta
		 */
		if (startTime == -1) {
			startTime = System.currentTimeMillis();
		} else {

			/**
			 * Elapsed time normalized to the range 0..1000
			 */
			long normalizedTime = 1000 * (System.currentTimeMillis() - startTime)
					/ duration;
			// Clamping holds the value at 1000 once 150 ms have passed. For example, 75 ms elapsed
			// gives 500 before deceleration is applied.
			normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
			final int deltaY = Math.round((fromY - toY)
					* interpolator.getInterpolation(normalizedTime / 1000f));
			// At 1000 the interpolation is 1, so currentY equals toY and rescheduling ends.
			currentY = fromY - deltaY;
			owner.setHeaderScroll(currentY);
		}

		// If we're not at the target Y, keep going...
		if (running && (toY != currentY)) {
			owner.postDelayed(this, 16);
		}
	}

	/**
	 * running is cleared first so a run already executing does not repost itself.
	 */
	public void stop() {
		running = false;
		owner.removeCallbacks(this);
	}
}
