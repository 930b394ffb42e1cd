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
	        convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_require_notask, null);
	        
	        // view is set only when a row is inflated, while baseHolder is overwritten on every
	        // call. Both therefore hold only the latest row, not the one being bound.
	        view = convertView;
	        baseHolder = new BaseHolder();
	        baseHolder.titleView = (TextView)convertView.findViewById(R.id.titleView);
	        baseHolder.valueView = (TextView)convertView.findViewById(R.id.valueView);
	        baseHolder.extraView = (TextView)convertView.findViewById(R.id.extraView);

            convertView.setTag(baseHolder);
        }
        else {
        	baseHolder = (BaseHolder)convertView.getTag();
        }
		
		// list is read without a null check, so it must be set before any row is requested.
		CMYRequire item = list.get(position);
		baseHolder.titleView.setText(item.Name);
		baseHolder.valueView.setText(item.Num);
		baseHolder.extraView.setText(item.unit);

		return convertView;
	}

}
