/*
 * Shows each label's name and count in a recycled row and gives the row at selectedPosition a
 * selected background. Views are looked up once per new row and kept in a LabelViewHolder stored
 * as the row's tag.
 */
package com.evravex.msparts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evravex.msparts.R;
import com.evravex.msparts.bean.comment.CMYLabelList;

public final class LabelListAdapter extends BaseListAdapter<CMYLabelList> {

	/**
	 * -1 matches no row, so nothing is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;

	public LabelListAdapter(Context ctx) {
		super(ctx);
	}

	/**
	 * Only stores the index; rows change background the next time getView binds them.
	 */
	public final void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LabelViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_label_menu, null);

			viewHolder = new LabelViewHolder(this);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_label_name);
			viewHolder.valueView = (TextView) convertView.findViewById(R.id.tv_label_value);
			viewHolder.container = (LinearLayout) convertView.findViewById(R.id.ll_label_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (LabelViewHolder) convertView.getTag();
		}

		if (list != null && list.size() != 0) {
			CMYLabelList label = list.get(position);

			// Both backgrounds are set because a recycled row may still show the highlight it had
			// at another position.
			if (selectedPosition == position)
				viewHolder.container.setBackgroundResource(R.drawable.label_selected_bg);
			else
				viewHolder.container.setBackgroundResource(R.drawable.label_normal_bg);

			viewHolder.nameView.setText(label.LabelName);
			viewHolder.valueView.setText(label.Num);
		}

		return convertView;
	}
}
