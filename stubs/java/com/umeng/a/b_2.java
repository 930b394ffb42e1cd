// Stand-in for the Umeng analytics SDK (an analytics service): does nothing.
package com.umeng.a;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the Umeng analytics SDK (an analytics service, not rebuilt): page and event
 * reports. Nothing is recorded or sent.
 */
public final class b_2 {

    private b_2() {
    }

    /** Initialises the SDK at start-up. */
    public static void c(Context context) {
    }

    /** A screen was resumed. */
    public static void b(Context context) {
    }

    /** A screen was paused. */
    public static void a(Context context) {
    }

    /** An event. */
    public static void a(Context context, String eventId) {
    }

    /** An event (the custom-event form). */
    public static void b(Context context, String eventId) {
    }

    /** An event with attributes. */
    public static void a(Context context, String eventId, Map<String, String> params) {
    }

    /** An event with attributes and a duration. */
    public static void a(Context context, String eventId, Map<String, String> params, int duration) {
    }
}
