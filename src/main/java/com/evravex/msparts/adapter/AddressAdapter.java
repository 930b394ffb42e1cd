/*
 * Renders address suggestions as list rows, reusing recycled rows through an AddressHolder kept in
 * the view tag. The first suggestion gets a highlight colour and a prefix marking it as the
 * current one. Every other row is reset to the normal colour and plain name, so a recycled row
 * never keeps the highlight.
 */
package com.evravex.msparts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evravex.msparts.R;
import com.evravex.msparts.bean.CMYSuggestAddr;

/**
 * 搜索结果列表Adapter
 */
public final class AddressAdapter extends BaseListAdapter<CMYSuggestAddr> {

	public AddressAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AddressHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_suggest_address, null);
			// The new row is stored in the inherited convertView field before the findView lookups
			// below.
			this.convertView = convertView;
			holder = new AddressHolder();
			holder.nameView = (TextView) findView(R.id.base_item_title);
			holder.addressView = (TextView) findView(R.id.suggest_item_address);
			
			convertView.setTag(holder);
		} else {
			holder = (AddressHolder) convertView.getTag();
		}

		CMYSuggestAddr suggestion = list.get(position);
		if (position == 0) {
			holder.nameView.setTextColor(getColor(R.color.text_highlight));
			holder.nameView.setText("[当前]" + suggestion.name);
		} else {
			holder.nameView.setTextColor(getColor(R.color.text_normal));
			holder.nameView.setText(suggestion.name);
		}
		holder.addressView.setText(suggestion.address);

		return convertView;
	}

}
