/*
 * Waits for a layout pass so that PullToRefreshBase has real dimensions before
 * refreshLoadingViewsSize runs; because it removes itself inside the callback, a new instance must
 * be registered for each further refresh.
 */
package com.handmark.pullrefresh;

import android.view.ViewTreeObserver;

/**
 * 
 * 布局完成后刷新{@PullToRefreshBase}加载视图的大小。 这是一个一次性的监控器，用完即销毁。
 */

final class OnceGlobalLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	final PullToRefreshBase target;

	OnceGlobalLayoutListener(
			PullToRefreshBase target) {
		this.target = target;
	}

	public final void onGlobalLayout() {
		this.target.refreshLoadingViewsSize();
		this.target.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
	}
}
