package com.evravex.common.activity.actionbar;

import android.content.Context;
import android.view.View;

import com.evravex.common.R;
import com.evravex.common.application.LXApplication;
import com.markupartist.ActionBar;
import com.markupartist.e;
import com.markupartist.f;

/**
 * Sets up the action bar found under rootView; each create call replaces the shared instance.
 */
public class ActionBarBuilder
{
  private View rootView;
  private static ActionBarBuilder instance;

  public static synchronized ActionBarBuilder create(View view)
  {
    instance = new ActionBarBuilder(view);
    return instance;
  }

  public ActionBarBuilder(View view)
  {
    this.rootView = view;
  }

  public final ActionBar applyDefault(e leftAction, View.OnClickListener listener, f titleStyle)
  {
    // Uses a fixed string resource as the title, with no right action.
    return apply(LXApplication.getInstance().getResources().getString(2131230734), leftAction, null, listener, titleStyle);
  }

  /**
   * title may be a String or an Integer string resource id; any other value, including null, falls
   * back to app_name.
   */
  public final ActionBar apply(Object title, e leftAction, e rightAction, View.OnClickListener listener, f titleStyle)
  {
    Context context = LXApplication.getInstance();
    ActionBar actionBar = (ActionBar)this.rootView.findViewById(R.id.actionbar);
    String titleText = context.getResources().getString(R.string.app_name);
    if ((title instanceof String))
      titleText = (String)title;
    else if ((title instanceof Integer))
      titleText = context.getResources().getString(((Integer)title).intValue());
    // Only the RES_LEFT style skips the a() calls; the other styles set the title through
    // a(CharSequence).
    if (titleStyle == f.RES_LEFT)
    {
      actionBar.b(titleText);
    }
    else
    {
      actionBar.a((CharSequence)titleText);
      if (leftAction == null)
        actionBar.a();
    }
    actionBar.a(listener);
    if (leftAction != null)
      actionBar.c(leftAction);
    if (rightAction != null)
    {
      // The right action is passed to both b and a.
      actionBar.b(rightAction);
      actionBar.a(rightAction);
    }
    return actionBar;
  }
}
