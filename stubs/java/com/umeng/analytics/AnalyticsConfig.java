// Stand-in for the Umeng analytics SDK (an analytics service): does nothing.
package com.umeng.analytics;

/**
 * Stand-in for the Umeng analytics SDK (an analytics service, not rebuilt): the global settings
 * call. Does nothing.
 */
public final class AnalyticsConfig {

    private AnalyticsConfig() {
    }

    /** Global analytics setting made at start-up; nothing to set here. */
    public static void init() {
    }
}
