// Stand-in for the SwipeMenuListView library (a list widget), written from the app's calls.
package com.swipelistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SwipeMenuListView library (a list widget): the items of one row's swipe menu.
 */
public class SwipeMenu {

    final Context context;
    final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    SwipeMenu(Context context) {
        this.context = context;
    }

    /** Adds an item; its index is the number of items added before it. */
    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
