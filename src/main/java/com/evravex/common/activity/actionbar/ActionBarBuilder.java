/*
 * Fills the action bar found inside a given root view with a title, an optional home action, an
 * optional right action and a click listener. Each builder is bound to one root view, and create()
 * also keeps the newest builder in a static field.
 */
package com.evravex.common.activity.actionbar;

import android.content.Context;
import android.view.View;

import com.evravex.common.R;
import com.evravex.common.application.LXApplication;
import com.markupartist.ActionBar;
import com.markupartist.Action;
import com.markupartist.TitleStyle;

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

  public final ActionBar applyDefault(Action leftAction, View.OnClickListener listener, TitleStyle titleStyle)
  {
    return apply(LXApplication.getInstance().getResources().getString(R.string.main_title), leftAction, null, listener, titleStyle);
  }

  public final ActionBar apply(Object title, Action leftAction, Action rightAction, View.OnClickListener listener, TitleStyle titleStyle)
  {
    Context context = LXApplication.getInstance();
    // findViewById returns null when the root view has no R.id.actionbar, and the calls below
    // would then throw.
    ActionBar actionBar = (ActionBar)this.rootView.findViewById(R.id.actionbar);
    // The title defaults to app_name unless it is given as a String, or as an Integer read as a
    // string resource id; any other type keeps the default.
    String titleText = context.getResources().getString(R.string.app_name);
    if (title instanceof String)
      titleText = (String)title;
    else if (title instanceof Integer)
      titleText = context.getResources().getString((Integer)title);
    // Only the RES_LEFT style sets the title at the left and keeps the home action; the other
    // styles centre the title.
    if (titleStyle == TitleStyle.RES_LEFT)
    {
      actionBar.setLeftTitle(titleText);
    }
    else
    {
      actionBar.setTitle(titleText);
      if (leftAction == null)
        actionBar.clearHomeAction();
    }
    actionBar.setOnActionClickListener(listener);
    if (leftAction != null)
      actionBar.setHomeAction(leftAction);
    if (rightAction != null)
    {
      // The right action is removed first, so it is never shown twice.
      actionBar.removeAction(rightAction);
      actionBar.addAction(rightAction);
    }
    return actionBar;
  }
}
