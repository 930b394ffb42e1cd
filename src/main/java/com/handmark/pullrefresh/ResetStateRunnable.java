/*
 * Follows the same steps as ResetStateLayoutRunnable, but for the header: resetHeader runs first,
 * then headerLayout is set to RESET.
 */
package com.handmark.pullrefresh;

/**
 * 
 * 重置头部，并将头部布局切换到RESET状态
 * 
 *
 */

final class ResetStateRunnable implements Runnable {
	final PullToRefreshBase target;

	ResetStateRunnable(PullToRefreshBase target) {
		this.target = target;
	}

	public final void run() {
		target.resetHeader();
		this.target.headerLayout
				.setState(RefreshState.RESET);
	}
}
