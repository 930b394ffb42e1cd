/*
 * Caches a label row's name and value text views and its container, plus the LabelListAdapter that
 * created it.
 */
package com.evravex.msparts.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class LabelViewHolder {

	TextView nameView;
	TextView valueView;
	LinearLayout container;
	
	final LabelListAdapter adapter;

	public LabelViewHolder(LabelListAdapter adapter) {
		this.adapter = adapter;
	}

}
