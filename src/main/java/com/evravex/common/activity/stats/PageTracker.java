/*
 * Static wrapper that forwards page and event tracking to MobclickAgent, naming page events after
 * the context's simple class name.
 */
package com.evravex.common.activity.stats;

import android.content.Context;

import com.evravex.common.application.LXApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public final class PageTracker
{
  /**
   * Holds the start time after onPageStart() and is overwritten with the elapsed time by
   * onPageEnd(). Each onPageEnd() therefore needs a fresh onPageStart() before it, and the field
   * is shared by all pages.
   */
  public static long pageStartTime = 0L;

  public static void onEvent(String eventId)
  {
    MobclickAgent.onEvent(LXApplication.getInstance(), eventId);
  }

  public static void onResume(Context context)
  {
    MobclickAgent.onResume(context);
  }

  public static void onPause(Context context)
  {
    MobclickAgent.onPause(context);
  }

  public static void onPageStart(Context context)
  {
    pageStartTime = System.currentTimeMillis();
    MobclickAgent.onCustomEvent(context, "pv_" + context.getClass().getSimpleName());
  }

  public static void onCustomEvent(Context context, String eventId)
  {
    MobclickAgent.onCustomEvent(context, eventId);
  }

  public static void onMapEvent(Context context, String eventId, Map<String, String> params)
  {
    MobclickAgent.onEvent(context, eventId, params);
  }

  public static void onPageEnd(Context context)
  {
    HashMap params = new HashMap();
    pageStartTime = System.currentTimeMillis() - pageStartTime;
    // Whole seconds, truncated: a start at 10,000 ms and an end at 75,500 ms give 65,500 ms and
    // then 65.
    int seconds = (int)(pageStartTime / 1000L);
    params.put("duration_page", String.valueOf(seconds));
    MobclickAgent.onEventValue(context, "stay_" + context.getClass().getSimpleName(), params, seconds);
  }
}
