package com.handmark.pullrefresh;

/**
 * Declares no methods. SingleLayoutListView only checks whether one is set.
 */
public interface OnLoadMoreListener {

}
