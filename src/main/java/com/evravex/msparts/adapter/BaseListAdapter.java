/*
 * Base adapter for the app's lists: list data, context, the inflater and colour lookup are
 * inherited. The default getView inflates a plain row and binds only String items, setting the
 * title and hiding the icon. Subclasses either override getView for their own item types, or, like
 * StationAdapter, call this one and then change the row through the shared holder field.
 */
package com.evravex.msparts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravex.common.adapter.CommonBaseAdapter;
import com.evravex.msparts.R;
import com.evravex.msparts.callback.ActivityCallback;

/**
 * 基础列表Adapter
 * <P>T表示列表元素类型</P>
 */
public class BaseListAdapter<T> extends CommonBaseAdapter<T>
		implements ActivityCallback {

	public SelectionListener listener;
	/**
	 * Holds the holder of the row most recently bound by getView, which subclasses read right
	 * after calling it.
	 */
	public BaseHolder holder;
	public boolean enabled = true;

	public BaseListAdapter(Context context) {
		super(context);
	}

	public final void setListener(SelectionListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_item_base, null);
			this.convertView = convertView;
			holder = new BaseHolder();
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.base_item_container);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.base_item_title);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.base_item_icon);
			convertView.setTag(holder);
		} else {
			holder = (BaseHolder) convertView.getTag();
		}
		
		T item = list.get(position);
		if (item instanceof String) {
			String name = (String) item;
			holder.titleView.setText(name);
			holder.titleView.setTextColor(getColor(R.color.text_normal));
			holder.iconView.setVisibility(View.GONE);
		}

		return convertView;
	}
	
	/**
	 * One flag covers every position, so after disable() no row can be clicked.
	 */
	@Override
	public boolean isEnabled(int position) {
		return enabled;
	}

	public final void disable() {
		enabled = false;
	}

}
