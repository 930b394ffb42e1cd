/*
 * Shows ListItem names in rows that have a clickable body and an action button, and routes both
 * kinds of click to one ItemActionListener. Each bind creates a new RowClickListener and
 * ButtonClickListener for the current item, so a recycled row reports the item it now shows.
 */
package com.evravex.msparts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravex.msparts.R;
import com.evravex.msparts.db.model.ListItem;

public final class ItemListAdapter extends BaseListAdapter<ListItem> {

	/**
	 * The click listeners read this at click time, not when the row is bound, so it must be set
	 * before the first click; if it is null then, the click throws NullPointerException.
	 */
	public ItemActionListener actionListener;

	public ItemListAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null) {
			holder = new ItemHolder(this);
			convertView = inflater.inflate(R.layout.listview_item_account, null);
			holder.actionButton = (ImageButton) convertView.findViewById(R.id.account_item_delete);
			holder.label = (TextView) convertView.findViewById(R.id.account_item_label);
			holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.account_item_row);
			
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		
		ListItem listItem = list.get(position);
		holder.label.setText(listItem.getName());
		holder.rowLayout.setOnClickListener(new RowClickListener(this, listItem));
		holder.actionButton.setOnClickListener(new ButtonClickListener(this, listItem));
		return convertView;
	}

	public final void setActionListener(ItemActionListener actionListener) {
		this.actionListener = actionListener;
	}

}
