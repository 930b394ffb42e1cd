/*
 * Binds comment labels to rows that show a name and a count, and gives the row at selectedPosition
 * a different background. Rows whose count is 0 are hidden. With a null or empty list, the row is
 * returned without binding.
 */
package com.evravex.msparts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evravex.msparts.R;
import com.evravex.msparts.bean.comment.CMYLabelList;

public final class LabelAdapter extends BaseListAdapter<CMYLabelList> {

	/**
	 * -1 matches no position, so while it holds -1 every row gets the normal background.
	 */
	private int selectedPosition = -1;

	public LabelAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SectionHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_label_menu, null);

			holder = new SectionHolder(this);
			holder.label = (TextView) convertView
					.findViewById(R.id.tv_label_name);
			holder.value = (TextView) convertView
					.findViewById(R.id.tv_label_value);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.ll_label_item);

			convertView.setTag(holder);
		} else {
			holder = (SectionHolder) convertView.getTag();
		}

		if (list == null || list.size() == 0) {
			return convertView;
		}

		CMYLabelList labelList = list.get(position);

		// Both branches set a background, so a recycled row loses a highlight it had for another
		// position.
		if (selectedPosition == position) {
			holder.container
				.setBackgroundResource(R.drawable.label_selected_bg);
		} else {
			holder.container
				.setBackgroundResource(R.drawable.label_normal_bg);
		}
		
		// Num must be a decimal integer string, or parseInt throws. Labels with count 0 have their
		// container hidden, the others shown (a recycled row may have hidden it).
		if (Integer.parseInt(labelList.Num) == 0) {
			holder.container.setVisibility(View.GONE);
		} else {
			holder.container.setVisibility(View.VISIBLE);
			holder.label.setText(labelList.LabelName);
			holder.value.setText(labelList.Num);
		}

		return convertView;
	}

}
