// Stand-in for the Umeng analytics SDK (an analytics service): does nothing.
package com.umeng.a;

/**
 * Stand-in for the Umeng analytics SDK (an analytics service, not rebuilt): the global settings
 * call. Does nothing.
 */
public final class a_2 {

    private a_2() {
    }

    /** Global analytics setting made at start-up; nothing to set here. */
    public static void a() {
    }
}
