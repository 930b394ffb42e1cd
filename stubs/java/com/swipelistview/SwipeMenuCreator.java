// Stand-in for the SwipeMenuListView library (a list widget), written from the app's calls.
package com.swipelistview;

/**
 * Stand-in for the SwipeMenuListView library (a list widget): fills the swipe menu of a row.
 */
public interface SwipeMenuCreator {

    /** Adds the row's menu items, in the order their indexes are reported. */
    void create(SwipeMenu menu);
}
