package com.evravex.common.activity.stats;

import android.content.Context;

import com.evravex.common.application.LXApplication;

import java.util.HashMap;
import java.util.Map;

public final class PageTracker
{
  /**
   * Holds the start time until onPageEnd, which overwrites it with the elapsed time.
   */
  public static long pageStartTime = 0L;

  public static void onEvent(String eventId)
  {
    Context context = LXApplication.getInstance();
    com.umeng.a.b_2.a(context, eventId);
  }

  public static void onResume(Context context)
  {
    com.umeng.a.b_2.b(context);
  }

  public static void onPause(Context context)
  {
    com.umeng.a.b_2.a(context);
  }

  /**
   * Must run before each onPageEnd, because onPageEnd reuses pageStartTime.
   */
  public static void onPageStart(Context context)
  {
    pageStartTime = System.currentTimeMillis();
    com.umeng.a.b_2.b(context, "pv_" + context.getClass().getSimpleName());
  }

  public static void onCustomEvent(Context context, String eventId)
  {
    com.umeng.a.b_2.b(context, eventId);
  }

  public static void onMapEvent(Context context, String eventId, Map<String, String> params)
  {
    com.umeng.a.b_2.a(context, eventId, params);
  }

  public static void onPageEnd(Context context)
  {
    HashMap params = new HashMap();
    // Started at 10000 ms and ended at 75500 ms gives 65500 ms, then 65 whole seconds; fractions
    // are dropped.
    pageStartTime = System.currentTimeMillis() - pageStartTime;
    int seconds = (int)(pageStartTime / 1000L);
    params.put("duration_page", String.valueOf(seconds));
    com.umeng.a.b_2.a(context, "stay_" + context.getClass().getSimpleName(), params, seconds);
  }
}
