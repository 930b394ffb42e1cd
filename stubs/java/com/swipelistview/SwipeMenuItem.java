// Stand-in for the SwipeMenuListView library (a list widget), written from the app's calls.
package com.swipelistview;

import android.content.Context;
import android.graphics.Color;

/**
 * Stand-in for the SwipeMenuListView library (a list widget): one button of a row's swipe menu,
 * with an icon, a title and a width in pixels.
 */
public class SwipeMenuItem {

    final Context context;
    int icon;
    int width;
    String title;
    int titleColor = Color.BLACK;
    int titleSize = 14;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    /** Icon drawable resource. */
    public void setIcon(int iconRes) {
        this.icon = iconRes;
    }

    /** Width in pixels. */
    public void setWidth(int widthPx) {
        this.width = widthPx;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** White title text, for the dark item backgrounds. */
    public void setTitleColorWhite() {
        this.titleColor = Color.WHITE;
    }

    /** The larger title size (16sp). */
    public void setTitleSizeLarge() {
        this.titleSize = 16;
    }
}
