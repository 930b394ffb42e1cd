/*
 * Forwards a click on a row's action button to the owning adapter's actionListener, passing the
 * list item captured when the row was bound.
 */
package com.evravex.msparts.adapter;

import android.view.View;

import com.evravex.msparts.db.model.ListItem;

/**
 * Button点击监听
 */
final class ButtonClickListener implements View.OnClickListener {

	final ItemListAdapter owner;
	final ListItem item;

	ButtonClickListener(ItemListAdapter owner, ListItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		owner.actionListener.onButtonClick(item);
	}

}
