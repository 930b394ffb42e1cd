/*
 * Builds one row per order: the order number, a status line, the order's part items in a nested
 * list, counts and prices, an optional selection checkbox and up to six action buttons. getView
 * reuses a recycled row's OrderViewHolder and resets every button to a hidden gray state. It then
 * shows the buttons and colors that match the order's numeric Type. The row, the checkbox and all
 * buttons share the one clickListener passed to the constructor, and each carries the row position
 * as its tag so the listener can tell which order was touched.
 */
package com.evravex.msparts.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evravex.msparts.R;
import com.evravex.msparts.bean.CMYOrderListItem;
import com.evravex.common.view.CMYListView;

/**
 * @ClassName: OrderListAdapter.java
 * @PackageName com.evravex.msparts.adapter
 */
public final class OrderListAdapter extends BaseListAdapter<CMYOrderListItem> {

	/**
	 * Kept for string, color and resource lookups, and for creating each row's nested
	 * ShopCartAdapter.
	 */
	private Context context;

	/**
	 * Shared by the row, the checkbox and all six buttons; the listener tells them apart by the
	 * view it receives.
	 */
	private View.OnClickListener clickListener;
	/**
	 * Non-zero lets orders of status 1 or 3 show a selection checkbox; zero hides the checkbox on
	 * every row.
	 */
	private int selectable;

	public OrderListAdapter(Context context, int selectable, View.OnClickListener clickListener) {
		super(context);
		this.context = context;
		this.clickListener = clickListener;
		this.selectable = selectable;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		OrderViewHolder holder = null;
		// A null convertView means there is no row to recycle, so a new one is inflated and its
		// views are looked up once and cached in a holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_order_item, null);
			holder = new OrderViewHolder(this);
			
			holder.businessIdText = (TextView)convertView.findViewById(R.id.businessIdText);
			holder.rateText = (TextView)convertView.findViewById(R.id.rateText);
			holder.itemList = (CMYListView)convertView.findViewById(R.id.itemList);
			// Each new row gets its own nested adapter, kept in the holder, so a recycled row
			// reuses it instead of building a new one on every bind.
			holder.listAdapter = new ShopCartAdapter(context);
			holder.needNumText = (TextView)convertView.findViewById(R.id.needNumText);
			holder.priceText = (TextView)convertView.findViewById(R.id.priceText);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.order_list_item_check_box);
			holder.firstButton = (Button)convertView.findViewById(R.id.btn_delete);
			holder.secondButton = (Button)convertView.findViewById(R.id.btn_pay);
			holder.thirdButton = (Button)convertView.findViewById(R.id.thirdButton);
			holder.fourthButton = (Button)convertView.findViewById(R.id.btn_see_comment);
			holder.fifthButton = (Button)convertView.findViewById(R.id.btn_receipt_goods);
			holder.sixthButton = (Button)convertView.findViewById(R.id.btn_add_comment);
			
			convertView.setTag(holder);
		}
		else {
			// A recycled row always came from the branch above, so its default tag is an
			// OrderViewHolder.
			holder = (OrderViewHolder)convertView.getTag();
		}

		// The do-while(false) lets a null list break straight to the return, handing back the
		// inflated row with no data bound.
		do {
			if (list == null)
				break;
			
			convertView.setOnClickListener(clickListener);
			// The row position is stored under the R.id.data_tag key, so it does not clash with
			// the holder in the default tag. clickListener can read the position back from the
			// whole row.
			convertView.setTag(R.id.data_tag, position);

			CMYOrderListItem item = list.get(position);

			holder.businessIdText.setText(item.BusinessID);
			
			// A Type that is not a whole number, or is null, leaves orderStatus at 0. That falls
			// to the default case: empty status text, no buttons and no checkbox.
			int orderStatus = 0;
			try {
				orderStatus = Integer.parseInt(item.Type);
			}
			catch(NumberFormatException e) {
				
			}
			
			// For example, Type "3" with selectable 1 shows the checkbox, ticked according to
			// item.isSelected; Type "2", or selectable 0, hides it.
			if((orderStatus == 1||orderStatus == 3) && selectable != 0) {
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.checkBox.setChecked(item.isSelected);
				holder.checkBox.setTag(position);
			}
			else {
				holder.checkBox.setVisibility(View.GONE);
			}
			
			// Every button is first reset to hidden and gray because a recycled row may still show
			// the buttons and red style of its previous order; the switch below then reveals only
			// what this status needs.
			holder.firstButton.setVisibility(View.GONE);
			holder.firstButton.setOnClickListener(clickListener);
			holder.firstButton.setTag(position);
			holder.firstButton.setBackgroundResource(R.drawable.gray_button_selector);
			holder.firstButton.setTextColor(context.getResources().getColor(R.color.dark_gray_textcolor));
			
			holder.secondButton.setVisibility(View.GONE);
			holder.secondButton.setOnClickListener(clickListener);
			holder.secondButton.setTag(position);
			holder.secondButton.setBackgroundResource(R.drawable.gray_button_selector);
			holder.secondButton.setTextColor(context.getResources().getColor(R.color.dark_gray_textcolor));
			
			holder.thirdButton.setVisibility(View.GONE);
			holder.thirdButton.setOnClickListener(clickListener);
			holder.thirdButton.setTag(position);
			holder.thirdButton.setBackgroundResource(R.drawable.gray_button_selector);
			holder.thirdButton.setTextColor(context.getResources().getColor(R.color.dark_gray_textcolor));
			
			holder.fourthButton.setVisibility(View.GONE);
			holder.fourthButton.setOnClickListener(clickListener);
			holder.fourthButton.setTag(position);
			holder.fourthButton.setBackgroundResource(R.drawable.gray_button_selector);
			holder.fourthButton.setTextColor(context.getResources().getColor(R.color.dark_gray_textcolor));	
			
			holder.fifthButton.setVisibility(View.GONE);
			holder.fifthButton.setOnClickListener(clickListener);
			holder.fifthButton.setTag(position);
			holder.fifthButton.setBackgroundResource(R.drawable.gray_button_selector);
			holder.fifthButton.setTextColor(context.getResources().getColor(R.color.dark_gray_textcolor));	
			
			holder.sixthButton.setVisibility(View.GONE);
			holder.sixthButton.setOnClickListener(clickListener);
			holder.sixthButton.setTag(position);
			holder.sixthButton.setBackgroundResource(R.drawable.gray_button_selector);
			holder.sixthButton.setTextColor(context.getResources().getColor(R.color.dark_gray_textcolor));	
			
			// Status 1 shows the first and second buttons with the second in red; 3 shows the
			// fourth and fifth with the fifth red; 4 shows the fourth and sixth with the sixth
			// red; 2 shows only a status line.
			switch (orderStatus) {
			case 1:
				// The tip string has one placeholder, filled with RateTime wrapped in a font tag,
				// then parsed as HTML so only the time is colored.
				holder.rateText.setText(Html.fromHtml(String.format(context.getString(R.string.order_rate_tip1), "<font color=\"#F95F19\">" + item.RateTime + "</font>")));
				holder.firstButton.setVisibility(View.VISIBLE);
				holder.secondButton.setVisibility(View.VISIBLE);
				
				holder.secondButton.setBackgroundResource(R.drawable.red_button_selector);
				holder.secondButton.setTextColor(context.getResources().getColor(R.color.white_textcolor));				
				break;
			case 2:
				holder.rateText.setText(Html.fromHtml("<font color=\"#0673FF\">"+context.getString(R.string.order_rate_tip)+"</font>"));
				
				break;
			case 3:
				holder.rateText.setText(Html.fromHtml("<font color=\"#F4B853\">"+context.getString(R.string.order_rate_tip2)+"</font>"));
				holder.fourthButton.setVisibility(View.VISIBLE);
				holder.fifthButton.setVisibility(View.VISIBLE);
				
				holder.fifthButton.setBackgroundResource(R.drawable.red_button_selector);
				holder.fifthButton.setTextColor(context.getResources().getColor(R.color.white_textcolor));				
				break;
			case 4:
				holder.rateText.setText(Html.fromHtml("<font color=\"#006E7B\">"+context.getString(R.string.order_rate_tip3)+"</font>"));
				holder.fourthButton.setVisibility(View.VISIBLE);
				holder.sixthButton.setVisibility(View.VISIBLE);
				
				holder.sixthButton.setBackgroundResource(R.drawable.red_button_selector);
				holder.sixthButton.setTextColor(context.getResources().getColor(R.color.white_textcolor));	
				break;
				
			default:
				holder.rateText.setText("");
				break;
			}
			
			// Setting the adapter again re-attaches this row's own adapter to its list view.
			// setData then swaps in this order's items.
			holder.itemList.setAdapter(holder.listAdapter);
			holder.listAdapter.setData(item.List);
			
			// NeedNum fills the single placeholder of the format string, wrapped in the same
			// orange font tag and parsed as HTML.
			holder.needNumText.setText(Html.fromHtml(String.format(context.getString(R.string.order_total_num1), "<font color=\"#F95F19\">" + item.NeedNum + "</font>")));
			// This format takes two placeholders, filled in order with ShowPrice and then
			// CoorPrice, both highlighted.
			holder.priceText.setText(Html.fromHtml(String.format(context.getString(R.string.order_total_num2), "<font color=\"#F95F19\">" + item.ShowPrice + "</font>", "<font color=\"#F95F19\">" + item.CoorPrice + "</font>")));
			// The tag is set again here on every bind, including hidden checkboxes; the status check
			// above sets it only for visible ones.
			holder.checkBox.setOnClickListener(clickListener);
			holder.checkBox.setTag(position);
			
		} while (false);
		// Returned even when the list is null, so the list view always gets a row back.
		return convertView;
	}
}
