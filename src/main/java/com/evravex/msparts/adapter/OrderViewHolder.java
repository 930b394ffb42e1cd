/*
 * Caches the views of one order row so OrderListAdapter looks them up once per inflated row.
 * listAdapter is the row's own nested adapter for the order's items, and adapter keeps the
 * OrderListAdapter that created the holder.
 */
package com.evravex.msparts.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evravex.common.view.CMYListView;

/**
 * 
 * @ClassName: OrderViewHolder.java
 * @PackageName com.evravex.msparts.adapter
 */
public final class OrderViewHolder {
    public TextView businessIdText;
	public TextView rateText;
	public CMYListView itemList;
	public ShopCartAdapter listAdapter;
	public TextView needNumText;
	public TextView priceText;
	public CheckBox checkBox;
	public Button firstButton;
	public Button secondButton;
	public Button thirdButton;
	public Button fourthButton;
	public Button fifthButton;
	public Button sixthButton;
	
	final OrderListAdapter adapter;

	public OrderViewHolder(OrderListAdapter orderListAdapter) {
		adapter = orderListAdapter;
	}
}
