package com.evravex.msparts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evravex.msparts.bean.comment.CMYLabelList;

public final class LabelAdapter extends BaseListAdapter<CMYLabelList> {

	/**
	 * -1 matches no position, so every row gets the unselected background.
	 */
	private int selectedPosition = -1;

	public LabelAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SectionHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(2130903071, null);

			holder = new SectionHolder(this);
			holder.label = (TextView) convertView
					.findViewById(2131361950);
			holder.value = (TextView) convertView
					.findViewById(2131361951);
			holder.container = (LinearLayout) convertView
					.findViewById(2131361949);

			convertView.setTag(holder);
		} else {
			holder = (SectionHolder) convertView.getTag();
		}

		// With no data the row is returned without binding.
		if (list == null || list.size() == 0) {
			return convertView;
		}

		CMYLabelList labelList = list.get(position);

		// The background is set in both branches so a recycled row loses an earlier selected look.
		if (selectedPosition == position) {
			holder.container
				.setBackgroundResource(2130837517);
		} else {
			holder.container
				.setBackgroundResource(2130837518);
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
