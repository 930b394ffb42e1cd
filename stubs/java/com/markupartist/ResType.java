// Stand-in for the android-actionbar library (a title-bar widget), written from the app's calls.
package com.markupartist;

/**
 * Stand-in for the android-actionbar library (a title-bar widget): what an action shows.
 */
public enum ResType {
    /** A text button; the content is a string resource id or a String. */
    RES_TV,
    /** An image button; the content is a drawable resource id. */
    RES_IV
}
