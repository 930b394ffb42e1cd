package com.evravex.msparts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravex.msparts.db.model.ListItem;

public final class ItemListAdapter extends BaseListAdapter<ListItem> {

	/**
	 * Must be set before any row or action button is clicked. Both click listeners call it with no
	 * null check.
	 */
	public ItemActionListener actionListener;

	public ItemListAdapter(Context context) {
		super(context);
	}

	/**
	 * Rows have no empty-list guard; position must be a valid index into list.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null) {
			holder = new ItemHolder(this);
			convertView = inflater.inflate(2130903171, null);
			holder.actionButton = (ImageButton) convertView.findViewById(2131362298);
			holder.label = (TextView) convertView.findViewById(2131362299);
			holder.rowLayout = (RelativeLayout) convertView.findViewById(2131362297);
			
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		
		ListItem listItem = list.get(position);
		holder.label.setText(listItem.getName());
		// New listeners are made on each bind and carry the ListItem bound now, so a recycled row
		// reports its current item.
		holder.rowLayout.setOnClickListener(new RowClickListener(this, listItem));
		holder.actionButton.setOnClickListener(new ButtonClickListener(this, listItem));
		return convertView;
	}

	public final void setActionListener(ItemActionListener actionListener) {
		this.actionListener = actionListener;
	}

}
