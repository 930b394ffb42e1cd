/*
 * Advances the intro list's auto-scroll by one step: it scrolls to pageIndex, then chooses the
 * next index.
 */
package com.evravex.msparts.activity;

final class IntroduceScrollRunnable implements Runnable {

	final IntroduceScrollTask task;
	IntroduceScrollRunnable(IntroduceScrollTask task) {
		this.task = task;
	}
	@Override
	public final void run() {
		task.activity.productListView.smoothScrollToPosition(task.activity.pageIndex);// 设置互动效果为匀速滑动效果
		task.activity.pageIndex++;
		// With 10 rows, the index wraps from 9 to 0. The following step makes it 1, which is then
		// replaced by the visible span, for example 4 - 0 = 4.
		if (task.activity.pageIndex > task.activity.productListView.getCount() - 1) {
			task.activity.pageIndex = 0;
		}
		if (task.activity.pageIndex == 1) {
			task.activity.pageIndex = task.activity.productListView.getLastVisiblePosition()
					- task.activity.productListView.getFirstVisiblePosition();
		}
	}

}
