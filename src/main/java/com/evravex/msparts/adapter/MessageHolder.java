/*
 * Caches the text views, container and status icon of one message row.
 */
package com.evravex.msparts.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class MessageHolder
{
	public TextView timeView;
	public TextView titleView;
	public TextView contentView;
	public RelativeLayout container;
	public ImageView statusIcon;
}
