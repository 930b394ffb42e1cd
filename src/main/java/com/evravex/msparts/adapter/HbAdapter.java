/*
 * Lists red-packet bonuses with a check icon on the single selected row. Row 0 shows just its
 * name, and every other row shows name and amount through a format string. The selection is one
 * index, -1 meaning none, and changing it redraws the list.
 */
package com.evravex.msparts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravex.msparts.R;
import com.evravex.msparts.bean.CMYHb;

/**
 * 奖励红包
 */
public final class HbAdapter extends BaseListAdapter<CMYHb>
{
	/**
	 * -1 means no row is selected, so no check icon shows.
	 */
	private int selectedPosition = -1;
	
	public HbAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		HbHolder holder = null;
		if(view == null){
			view = inflater.inflate(R.layout.listview_item_hb, null);
			holder = new HbHolder();
			holder.container = (RelativeLayout) view.findViewById(R.id.container);
			holder.textView = (TextView) view.findViewById(R.id.textView);
			holder.checkIcon = (ImageView) view.findViewById(R.id.check_icon);
        	view.setTag(holder);
        } else {
        	holder = (HbHolder) view.getTag();
        }
        if (list != null) {
        	CMYHb hb = list.get(position);
        	// For example, row 0 shows BonusName alone. Row 2 passes BonusName and BonusMoney into
        	// the resource format and also sets the normal text colour.
        	if(position==0){
        		holder.textView.setText(hb.BonusName);
        	} else {
        		holder.textView.setText(String.format(context.getResources().getString(R.string.hb_item_fmt), hb.BonusName, hb.BonusMoney));
        		holder.textView.setTextColor(context.getResources().getColor(R.color.text_normal));
        	}
        	// Only the row whose position equals selectedPosition shows the check icon. All others
        	// hide it, including reused views.
        	if(selectedPosition==position){
        		holder.checkIcon.setVisibility(View.VISIBLE);
        	} else {
        		holder.checkIcon.setVisibility(View.GONE);
        	}
        }
        return view;
	}

	/**
	 * Any index is stored as given, and the list redraws so the icon moves to the new row.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}
}
