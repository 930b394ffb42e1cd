package com.evravex.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: one list of items shown by the subclass's getView.
 */
public abstract class CommonBaseAdapter<T> extends BaseAdapter {

	protected Context context;

	/** The items shown; setData replaces it. */
	protected List<T> list = new ArrayList<T>();

	protected LayoutInflater inflater;

	/** The row view getView is binding; findView looks it up. */
	protected View convertView;

	public CommonBaseAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Shows the given items (null shows none).
	 */
	public void setData(List<T> data) {
		list = data == null ? new ArrayList<T>() : data;
		notifyDataSetChanged();
	}

	public int getColor(int colorRes) {
		return context.getResources().getColor(colorRes);
	}

	/** A view of the row being bound. */
	public View findView(int id) {
		return convertView.findViewById(id);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
