package com.evravex.msparts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evravex.msparts.R;
import com.evravex.msparts.bean.CMYRequire;

/**
 * @ClassName: RequireListAdapter.java
 * @PackageName com.evravex.msparts.adapter
 */
public final class RequireListAdapter extends BaseListAdapter<CMYRequire> {

	public RequireListAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
	        convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_require_notask, null);
	        
	        // convertView is set only when a row is inflated, while holder is overwritten on every
	        // call. Both therefore hold only the latest row, not the one being bound.
	        this.convertView = convertView;
	        holder = new BaseHolder();
	        holder.titleView = (TextView)convertView.findViewById(R.id.titleView);
	        holder.valueView = (TextView)convertView.findViewById(R.id.valueView);
	        holder.extraView = (TextView)convertView.findViewById(R.id.extraView);

            convertView.setTag(holder);
        }
        else {
        	holder = (BaseHolder)convertView.getTag();
        }
		
		// list is read without a null check, so it must be set before any row is requested.
		CMYRequire item = list.get(position);
		holder.titleView.setText(item.Name);
		holder.valueView.setText(item.Num);
		holder.extraView.setText(item.unit);

		return convertView;
	}

}
