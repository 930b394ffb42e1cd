/*
 * Caches the container, text and check icon views of one red-packet row.
 */
package com.evravex.msparts.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class HbHolder
{
	public RelativeLayout container;
	public TextView textView;
	public ImageView checkIcon;
}
