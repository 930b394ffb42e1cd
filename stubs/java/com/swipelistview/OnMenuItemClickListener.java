// Stand-in for the SwipeMenuListView library (a list widget), written from the app's calls.
package com.swipelistview;

/**
 * Stand-in for the SwipeMenuListView library (a list widget): told when a swipe menu item is
 * tapped.
 */
public interface OnMenuItemClickListener {

    /**
     * @param position the row's adapter position
     * @param index the item's index in the row's menu
     * @return true to keep the menu open, false to close it
     */
    boolean onMenuItemClick(int position, int index);
}
