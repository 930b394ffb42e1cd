package com.handmark.pullrefresh;

/**
 * Hears a refresh of SingleLayoutListView, which onRefreshComplete ends.
 */
public interface OnRefreshListener {
	void onRefresh();
}
