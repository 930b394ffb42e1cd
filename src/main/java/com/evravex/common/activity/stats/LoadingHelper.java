/*
 * Static helpers for a loading dialog and the soft keyboard. One progress dialog is shared through
 * a static field between showProgress() and dismissProgress(). Keyboard toggling is deferred
 * through a Timer that runs SoftInputToggleTask.
 */
package com.evravex.common.activity.stats;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evravex.common.R;
import com.evravex.common.application.LXApplication;
import com.evravex.common.view.CMYProgressDialog;
import com.evravex.common.view.ToastManager;

import java.util.Timer;

public class LoadingHelper
{
  private static CMYProgressDialog progressDialog;

  public static void showProgress(Context context, boolean quiet, long lastRequestTime)
  {
    // Nothing happens within 3000 ms of lastRequestTime. After that, being offline shows a toast
    // and dismisses any open dialog, and a quiet call shows nothing.
    if (System.currentTimeMillis() - lastRequestTime >= 3000L)
    {
      if (!LXApplication.getInstance().getNetProvider().isAvailable())
      {
        ToastManager.getInstance().show(R.string.common_str_net_invailable);
        dismissProgress();
      }
      else if (!quiet)
      {
        try
        {
          // The dialog is built with the first caller's context and reused until dismissProgress()
          // drops it.
          if (progressDialog == null)
            progressDialog = new CMYProgressDialog(context);
          progressDialog.show();
        }
        catch (Exception exception)
        {
          exception.printStackTrace();
        }
      }
    }
  }

  public static void dismissProgress()
  {
    if (progressDialog != null)
    {
      progressDialog.dismiss();
      progressDialog = null;
    }
  }

  public static String getStringRes(Context context, int resId)
  {
    return context.getResources().getString(resId);
  }

  public static void scheduleToggleSoftInput(Context context, int delay)
  {
    // Each call starts a new Timer, and the delay is in milliseconds.
    new Timer().schedule(new SoftInputToggleTask(context), delay);
  }

  public static void hideSoftInput(FragmentActivity activity)
  {
    InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    View focusedView = null;
    // The focused view is looked up only while the input method is active, so otherwise nothing is
    // hidden.
    if (inputMethodManager.isActive())
      focusedView = activity.getCurrentFocus();
    if (focusedView != null)
      inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
  }
}
