/*
 * Lists exchange-code records, each showing its code, time and category. Unlike the list adapters
 * built on BaseListAdapter, it keeps its own record list and computes count and items from it. A
 * null list counts as empty.
 */
package com.evravex.msparts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evravex.msparts.R;
import com.evravex.msparts.bean.CMYExchangeRecord;

import java.util.List;

/**
 * 兑换码记录
 */
public final class ExchangeRecordAdapter extends BaseAdapter
{
	private Context context;
	/**
	 * May be null, and the count and item methods treat null as zero records.
	 */
	private List<CMYExchangeRecord> records;
	
	public ExchangeRecordAdapter(Context context,List<CMYExchangeRecord> records) {
		this.context = context;
		this.records = records;
	}

	/**
	 * Stores the given list reference and asks the attached list view to redraw.
	 */
	public void setRecords(List<CMYExchangeRecord> records) {
		this.records = records;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Returns 0 for a null list, so the list view asks for no rows.
		return records==null?0:records.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null only when there is no list. An out-of-range position on a real list still
		// throws.
		return records==null?null:records.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so ids are not stable across data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		ExchangeRecordHolder holder = null;
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.listview_item_exchange_record, null);
			holder = new ExchangeRecordHolder();
			holder.codeView = (TextView) view.findViewById(R.id.code_tv);
			holder.timeView = (TextView) view.findViewById(R.id.time_tv);
			holder.categoryView = (TextView) view.findViewById(R.id.category_tv);
        	view.setTag(holder);
        } else {
        	holder = (ExchangeRecordHolder) view.getTag();
        }
        // Rows are bound only when records exist, and a reused view otherwise keeps its old text.
        if (records != null) {
        	CMYExchangeRecord code = records.get(position);
        	holder.codeView.setText(code.ExchangeCode);
        	holder.timeView.setText(code.Instime);
        	holder.categoryView.setText(code.CategoryName);
        }
        return view;
	}
}
