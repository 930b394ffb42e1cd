/*
 * When run, first resets the target's header and then sets the target's footerLayout field to
 * RESET, reading that field straight from the target.
 */
package com.handmark.pullrefresh;

/**
 * 
 * 重置头部，并将底部布局切换到RESET状态
 *
 *
 */
final class ResetStateLayoutRunnable implements Runnable {
	final PullToRefreshBase target;

	ResetStateLayoutRunnable(PullToRefreshBase target) {
		this.target = target;
	}

	public final void run() {
		target.resetHeader();
		target.footerLayout.setState(RefreshState.RESET);
	}
}
