/*
 * Click listener interface that adds a no-argument onAction() callback next to onClick.
 */
package com.evravex.common.activity.callbacks;

import android.view.View;

public abstract interface ActionClickListener extends View.OnClickListener
{
  public abstract void onAction();
}
