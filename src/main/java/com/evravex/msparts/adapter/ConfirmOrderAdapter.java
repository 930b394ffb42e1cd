/*
 * Fills each confirm-order row with the shipping address, the order's product list, the
 * tax-invoice block, the coupon line and the totals. getView makes one ConfirmOrderHolder per
 * inflated view and reuses it through the view tag, so each control is found only once. One
 * OnClickListener serves the checkbox, the tax views, the coupon line and the nested product
 * adapter. Each of those views carries its row position as a tag, so that single listener can tell
 * which order was tapped.
 */
package com.evravex.msparts.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evravex.common.util.StringUtils;
import com.evravex.common.view.CMYListView;
import com.evravex.msparts.R;
import com.evravex.msparts.bean.CMYConfirmOrder;

/**
 * 配件需求确认订单适配器
 */
public final class ConfirmOrderAdapter extends BaseListAdapter<CMYConfirmOrder>
{
	/**
	 * Shared by the checkbox, the tax views, the coupon line and each row's product adapter; row
	 * positions reach it through view tags.
	 */
	private OnClickListener clickListener;
	/**
	 * Used for string resources and for building each row's nested product adapter.
	 */
	private Context context;
	public ConfirmOrderAdapter(Context context,OnClickListener clickListener)
	{
		super(context);
		this.context = context;
		this.clickListener = clickListener;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		ConfirmOrderHolder holder = null;
		if(view == null){
			view = inflater.inflate(R.layout.listview_item_confirm_order, null);
        	holder = new ConfirmOrderHolder(this);
        	holder.addressView = (TextView) view.findViewById(R.id.address_tv);
        	holder.productList = (CMYListView) view.findViewById(R.id.productListView);
        	holder.needFlowView = (TextView) view.findViewById(R.id.need_flow_tv);
        	holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        	holder.taxView = (TextView) view.findViewById(R.id.tax_tv);
        	holder.couponMoneyView = (TextView) view.findViewById(R.id.coupon_money_tv);
        	holder.coorPriceView = (TextView) view.findViewById(R.id.coor_money_tv);
        	holder.totalView = (TextView) view.findViewById(R.id.order_money_tv);
        	holder.taxContainer = view.findViewById(R.id.taxContainer);
        	// The product adapter is created once per inflated view and stays with the holder, so
        	// a recycled row reuses it for whichever order it shows next.
        	holder.productAdapter = new ShopCartDetailAdapter(context, clickListener);
        	view.setTag(holder);
        } else {
        	holder = (ConfirmOrderHolder) view.getTag();
        }
        // With a null list the row is returned unbound, and a reused view keeps its earlier
        // order's text.
        if (list != null) {
        	CMYConfirmOrder confirmOrder = list.get(position);
        	// Address must be non-null. The name and mobile are joined by three spaces, and a CRLF
        	// plus province, city and detail is added only when Detail is non-empty.
        	String addressStr = confirmOrder.Address.Name+"   "+confirmOrder.Address.Mobile;
        	if(!StringUtils.isEmpty(confirmOrder.Address.Detail)) {
        		addressStr = addressStr+"\r\n"+confirmOrder.Address.Province+confirmOrder.Address.City+confirmOrder.Address.Detail;
        	}
        	holder.addressView.setText(addressStr);
        	
        	// The holder's own adapter is set again on every bind, then setData swaps in this
        	// order's product list.
        	holder.productList.setAdapter(holder.productAdapter);
        	holder.productAdapter.setData(confirmOrder.List);
        	
        	holder.needFlowView.setText(confirmOrder.NeedFlow);
        	// IsTax that is null, empty or non-numeric gives 0, so only a value that parses to 1
        	// can show the invoice details.
        	int isTax = 0;
			try {
				isTax = Integer.parseInt(confirmOrder.IsTax);
			} catch (NumberFormatException e) {
			}
        	holder.checkBox.setOnClickListener(clickListener);
        	// The position tag lets the shared listener know which order's checkbox was clicked.
        	// setChecked then restores the state from the model, because the view may be recycled.
        	holder.checkBox.setTag(position);
        	holder.checkBox.setChecked(confirmOrder.isChkSelected);
        	// The tax view is visible only for selected orders. It shows six CRLF-separated
        	// invoice lines when IsTax is 1 and Tax is set, and an orange prompt otherwise.
        	if(confirmOrder.isChkSelected){
        		holder.taxView.setVisibility(View.VISIBLE);
        		if(isTax==1&&confirmOrder.Tax!=null){
        			String result = confirmOrder.Tax.TaxName+"\r\n";
        			result += context.getString(R.string.label_order_tax_tin)+confirmOrder.Tax.TaxNum+"\r\n";
        			result += context.getString(R.string.label_order_tax_bank)+confirmOrder.Tax.TaxBank+"\r\n";
        			result += context.getString(R.string.label_order_tax_account)+confirmOrder.Tax.TaxAccount+"\r\n";
        			result += context.getString(R.string.label_order_tax_mobile)+confirmOrder.Tax.TaxMobile+"\r\n";
        			result += context.getString(R.string.label_order_tax_address)+confirmOrder.Tax.TaxAddress;
        			holder.taxView.setText(result);
        		} else {
        			holder.taxView.setText(Html.fromHtml("<font color=\"#F95F19\">"+context.getString(R.string.tax_choose_prompt)+"</font>"));  
        		}
        	} else {
        		holder.taxView.setVisibility(View.GONE);
        	}
        	// Listeners and position tags are set even while taxView is GONE. This keeps the
        	// container tappable after the view hides.
        	holder.taxView.setOnClickListener(clickListener);
        	holder.taxView.setTag(position);
        	holder.taxContainer.setOnClickListener(clickListener);
        	holder.taxContainer.setTag(position);
        	
        	holder.couponMoneyView.setOnClickListener(clickListener);
        	holder.couponMoneyView.setTag(position);
        	// The coupon amount is wrapped in an orange font tag before it goes into the resource
        	// format string, and Html.fromHtml then renders the colour.
        	holder.couponMoneyView.setText(Html.fromHtml(String.format(context.getString(R.string.coupon_money_fmt), "<font color=\"#F95F19\">"+confirmOrder.couponMoney+"</font>")));  
        	holder.coorPriceView.setText(String.format(context.getString(R.string.coor_price_fmt), confirmOrder.CoorPrice));
        	// The total label from resources is followed by NowTotal in orange.
        	holder.totalView.setText(Html.fromHtml(context.getString(R.string.label_total_money)+"<font color=\"#F95F19\">" + confirmOrder.NowTotal + "</font>"));
        }
        return view;
	}
}
