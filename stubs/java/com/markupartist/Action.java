// Stand-in for the android-actionbar library (a title-bar widget), written from the app's calls.
package com.markupartist;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the android-actionbar library (a title-bar widget): one action that the title bar
 * shows on its left or right side. The app only passes actions around; ActionBar builds their views.
 */
public interface Action {

    /** Builds the view that shows this action on the bar. */
    View createView(Context context);

    /** The action's own click listener, or null to use the bar's listener. */
    View.OnClickListener getListener();
}
