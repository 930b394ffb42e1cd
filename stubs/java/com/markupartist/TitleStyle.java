// Stand-in for the android-actionbar library (a title-bar widget), written from the app's calls.
package com.markupartist;

/**
 * Stand-in for the android-actionbar library (a title-bar widget): where the title text sits.
 */
public enum TitleStyle {
    /** Title at the left, next to the left action. */
    RES_LEFT,
    /** Title centred on the bar. */
    RES_CENTER
}
