/*
 * Generic over a View subtype V that the two methods never mention; implementers supply both
 * loading-state toggles.
 */
package com.handmark.pullrefresh;

import android.view.View;

/**
 * 
 * 刷新部件，提供显示和隐藏加载状态两个方法。
 *
 */
public interface RefreshLayout<V extends View> {

	void showLoadingState();

	void hideLoadingState();

}
