package com.handmark.pullrefresh;

/**
 * Hears a load of more rows of SingleLayoutListView, which onLoadMoreComplete ends.
 */
public interface OnLoadMoreListener {
	void onLoadMore();

}
