/*
 * Caches the views of one default list row, kept in its tag, so a recycled row is rebound without
 * new lookups.
 */
package com.evravex.msparts.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 基本的Holder
 */
public final class BaseHolder {

	public RelativeLayout container;
	public TextView titleView;
	public ImageView iconView;
	public TextView valueView;
	public TextView extraView;
	
}
