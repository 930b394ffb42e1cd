/*
 * Forwards a click on a row's body to the owning adapter's actionListener, passing the list item
 * captured at bind time.
 */
package com.evravex.msparts.adapter;

import android.view.View;

import com.evravex.msparts.db.model.ListItem;

/**
 * Row点击监听
 */
final class RowClickListener implements View.OnClickListener {

	final ItemListAdapter owner;
	final ListItem item;

	RowClickListener(ItemListAdapter owner, ListItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		owner.actionListener.onRowClick(item);
	}

}
