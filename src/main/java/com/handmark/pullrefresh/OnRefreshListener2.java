package com.handmark.pullrefresh;

import android.view.View;

/**
 * Listener of a pull view: onPullDownToRefresh() for pull-down (refresh), onPullUpToRefresh() for
 * pull-up (load more).
 */
public interface OnRefreshListener2<V extends View> {

	void onPullDownToRefresh();

	void onPullUpToRefresh();
}
