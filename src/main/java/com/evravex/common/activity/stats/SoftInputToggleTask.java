/*
 * Timer task that toggles the soft keyboard through the given context's input method service;
 * LoadingHelper.scheduleToggleSoftInput() schedules it.
 */
package com.evravex.common.activity.stats;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class SoftInputToggleTask extends TimerTask
{
  final Context context;

  SoftInputToggleTask(Context context)
  {
    this.context = context;
  }

  /**
   * This runs on the Timer's own thread, not the UI thread.
   */
  @Override
  public final void run()
  {
    ((InputMethodManager)this.context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
  }
}
