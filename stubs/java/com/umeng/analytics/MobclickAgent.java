// Stand-in for the Umeng analytics SDK (an analytics service): does nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the Umeng analytics SDK (an analytics service, not rebuilt): page and event
 * reports. Nothing is recorded or sent.
 */
public final class MobclickAgent {

    private MobclickAgent() {
    }

    /** Initialises the SDK at start-up. */
    public static void updateOnlineConfig(Context context) {
    }

    /** A screen was resumed. */
    public static void onResume(Context context) {
    }

    /** A screen was paused. */
    public static void onPause(Context context) {
    }

    /** An event. */
    public static void onEvent(Context context, String eventId) {
    }

    /** An event (the custom-event form). */
    public static void onCustomEvent(Context context, String eventId) {
    }

    /** An event with attributes. */
    public static void onEvent(Context context, String eventId, Map<String, String> params) {
    }

    /** An event with attributes and a duration. */
    public static void onEventValue(Context context, String eventId, Map<String, String> params, int duration) {
    }
}
