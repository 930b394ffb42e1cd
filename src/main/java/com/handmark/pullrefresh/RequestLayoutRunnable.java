/*
 * Runnable that calls requestLayout on its PullToRefreshBase when run, so a layout request can be
 * posted for later.
 */
package com.handmark.pullrefresh;

/**
 * 
 * 请求{@PullToRefreshBase}重新布局。
 *
 */
final class RequestLayoutRunnable implements Runnable {
	final PullToRefreshBase target;

	RequestLayoutRunnable(PullToRefreshBase target) {
		this.target = target;
	}

	public final void run() {
		this.target.requestLayout();
	}
}
