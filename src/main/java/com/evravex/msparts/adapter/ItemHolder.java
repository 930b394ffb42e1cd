/*
 * Caches a row's clickable layout, label and action button, plus the adapter that created it;
 * ItemListAdapter keeps it in the row tag.
 */
package com.evravex.msparts.adapter;

import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 列表Holder
 */
final class ItemHolder {

	RelativeLayout rowLayout;
	TextView label;
	ImageButton actionButton;
	
	final ItemListAdapter adapter;

	ItemHolder(ItemListAdapter adapter) {
		this.adapter = adapter;
	}

}
