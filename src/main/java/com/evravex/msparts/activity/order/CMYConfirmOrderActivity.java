/*
 * Confirms a cart checkout for one need id. Request code 17 loads the orders grouped by cart with
 * their total, and each row lets the user pick a coupon (activity result 13), an invoice (activity
 * result 17) and a tax checkbox. The next button sends every order as one JSON string with request
 * code 16. The orders list, the selected row index and the two money totals are shared between the
 * click handlers, the response handler and onActivityResult. A successful create response opens
 * the pay screen with the returned amount and unite-pay id.
 */
package com.evravex.msparts.activity.order;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evravex.common.json.JsonArray;
import com.evravex.common.json.JsonObject;
import com.evravex.common.util.GsonUtils;
import com.evravex.common.util.StringUtils;
import com.evravex.common.view.ToastManager;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYActivity;
import com.evravex.msparts.activity.CMYTaxInfoListActivity;
import com.evravex.msparts.activity.pay.CMYCouponActivity;
import com.evravex.msparts.activity.pay.CMYOrderPayActivity;
import com.evravex.msparts.adapter.ConfirmOrderAdapter;
import com.evravex.msparts.bean.CMYConfirmOrder;
import com.evravex.msparts.bean.CMYCoupon;
import com.evravex.msparts.bean.CMYCreateOrderInfo;
import com.evravex.msparts.bean.CMYShopCartItem;
import com.evravex.msparts.bean.CMYTaxList;
import com.evravex.msparts.request.order.CMYConfirmCreateOrderRequest;
import com.evravex.msparts.request.requirement.CMYRequireDetailRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单页 参数：key_intent_id
 */
public class CMYConfirmOrderActivity extends CMYActivity {

	private TextView totalMoneyView;

	private TextView discountView;

	private Button nextButton;

	private String needId;

	private List<CMYConfirmOrder> orders;

	private ConfirmOrderAdapter adapter;
	
	/** 当前选择项下标 */
	private int selectedIndex = -1;

	/** 订单总价 */
	private BigDecimal totalMoney = BigDecimal.valueOf(0.0);

	/** 订单优惠金额 */
	private BigDecimal discountMoney = BigDecimal.valueOf(0.0);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_confirm_order);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initView() {

		initTitle(R.string.title_confirm_order, this);

		final Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("key_intent_id")) {
				needId = intent.getStringExtra("key_intent_id");
			}
		}
		
		totalMoneyView = (TextView) findViewById(R.id.order_confirm_totalMoneyTv);
		discountView = (TextView) findViewById(R.id.order_confirm_totalShopMoneyTv);
		nextButton = (Button) findViewById(R.id.order_confirm_nextBtn);
		nextButton.setOnClickListener(this);

		orders = new ArrayList<CMYConfirmOrder>();

		initListView();
		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.list_divider)));
		listView.setDividerHeight((int) getResources().getDimension(R.dimen.list_divider_height));
		adapter = new ConfirmOrderAdapter(this, this);
		listView.setAdapter(adapter);
		refreshData();
	}

	@Override
	public final void refreshData() {
		super.refreshData();
		CMYRequireDetailRequest request = new CMYRequireDetailRequest();
		request.NeedID = needId;
		// The orders are cleared and the discount reset after the request is sent; the response
		// handler appends to orders, so without the clear a refresh would duplicate rows.
		sendRequest("v1/cart/confrim", request, 17);
		/* 清空对象 */
		orders.clear();
		discountMoney = BigDecimal.valueOf(0.0);
	}

	private void showMoney() {
		// The amounts sit inside an HTML font tag, so Html.fromHtml is needed to show them in that
		// color.
		totalMoneyView.setText(Html.fromHtml(getString(R.string.label_total_money) + "<font color=\"#F95F19\">" + totalMoney + "</font>"));
		discountView.setText(Html.fromHtml(getString(R.string.label_discount_money) + "<font color=\"#F95F19\">" + discountMoney + "</font>"));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
		case R.id.coupon_money_tv:
			selectedIndex = (Integer) v.getTag();
			intent = new Intent();
			if(selectedIndex!=-1){
				// Passes that order's NowTotal to the coupon screen; with no row index the screen
				// opens without an amount.
				intent.putExtra("key_intent_data", orders.get(selectedIndex).NowTotal);
			}
			intent.setClass(this, CMYCouponActivity.class);
			startActivityForResult(intent, 13);
			break;
		case R.id.tax_tv:
		case R.id.taxContainer:
			selectedIndex = (Integer) v.getTag();
			intent = new Intent();
			intent.putExtra("key_intent_data", true);
			intent.setClass(this, CMYTaxInfoListActivity.class);
			startActivityForResult(intent, 17);
			break;
		case R.id.order_confirm_nextBtn:
			List<CMYCreateOrderInfo> orderInfos = new ArrayList<CMYCreateOrderInfo>();
			for (CMYConfirmOrder item : orders) {
				CMYCreateOrderInfo order = new CMYCreateOrderInfo();
				StringBuilder sb = new StringBuilder();
				// Each order's NeedID becomes its items' need ids joined with commas, e.g. items
				// with ids a and b give "a,b"; the trailing comma is cut off, and an empty item
				// list gives "". With a null List the NeedID is left unset.
				if(item.List!=null){
					for(CMYShopCartItem subItem : item.List){
						sb.append(subItem.Need.NeedID+",");
					}
					if(sb.length()>0){
						order.NeedID = sb.substring(0, sb.length()-1);
					}else{
						order.NeedID = "";
					}
				}
				order.BonusID = item.couponId==null ? "" : item.couponId;
				// A tax id is sent only when the order's checkbox is ticked and it has an invoice
				// with a non-empty TaxID; otherwise TaxID is "".
				if(item.isChkSelected){
					if(item.Tax!=null&&!StringUtils.isEmpty(item.Tax.TaxID)){
						order.TaxID = item.Tax.TaxID;
					}else{
						order.TaxID = "";
					}
				}else{
					order.TaxID = "";
				}
				orderInfos.add(order);
			}
			String json = GsonUtils.toJson(orderInfos);
			CMYConfirmCreateOrderRequest request = new CMYConfirmCreateOrderRequest();
			// The pattern removes every whitespace character from the JSON text, including any
			// inside string values.
			request.Result = json.replaceAll("\\s*|\t|\r|\n", "");
			sendRequest("v2/order/add", request, 16);
			break;
		case R.id.checkbox:
			boolean checked = ((CheckBox)v).isChecked();
			// The checkbox's tag is its order's position, so the tick is stored on that order and
			// the list redraws.
			int position = (Integer) v.getTag();
			orders.get(position).isChkSelected = checked;
			adapter.notifyDataSetChanged();
			break;
		case R.id.vinPicView:
			// The VIN picture is always index 0 of the tag's picture list.
			showImages(0, toStringArray((ArrayList<String>) v.getTag()));
			break;
		case R.id.needPicView1:
			showImages(needPicIndex(v, 1), toStringArray((ArrayList<String>) v.getTag()));
			break;
		case R.id.needPicView2:
			showImages(needPicIndex(v, 2), toStringArray((ArrayList<String>) v.getTag()));
			break;
		case R.id.needPicView3:
			showImages(needPicIndex(v, 3), toStringArray((ArrayList<String>) v.getTag()));
			break;
		}
	}

	/** Index of the n-th need picture in its row's list, which holds the VIN picture first only if the row shows one. */
	private static int needPicIndex(View picture, int n) {
		View row = picture;
		// findViewById also matches the view itself and its children, so this climbs the parents
		// until it reaches a view that holds the row's VIN picture.
		while (row.findViewById(R.id.vinPicView) == null) {
			row = (View) row.getParent();
		}
		// E.g. for the second need picture, a visible VIN picture gives index 2 and a hidden one
		// gives index 1.
		return row.findViewById(R.id.vinPicView).getVisibility() == View.VISIBLE ? n : n - 1;
	}

	private static String [] toStringArray(ArrayList<String> list){
		String [] array = new String[list.size()];
		for(int i = 0; i < list.size(); i++){
			array[i] = list.get(i);
		}
		return array;
	}
	
	@Override
	public final void handleResponse(JsonObject result) {
		super.handleResponse(result);
		JsonObject data = result.getJsonObject("data");
		// A missing or empty data object, for any request code, shows the empty view instead.
		if (data != null && data.length() != 0 ) {
			showEmptyView(false);
			String payMoney;
			String unitepayid;
			switch (requestCode) {
			case 16:
				unitepayid = data.optString("UnitePayID");
				payMoney = data.optString("PayMoney");
				
				Intent intent = new Intent(this, CMYOrderPayActivity.class);
				intent.putExtra("key_intent_data", payMoney);
				intent.putExtra("key_intent_unitepayid", unitepayid);
				openIntent(intent);
				break;

			case 17:
				JsonArray orderLists = data.getJsonArray("CartList");
				// totalMoney is replaced rather than added to, and discountMoney was reset in
				// refreshData, so both start again from the server's figures.
				totalMoney = new BigDecimal(data.optString("Total"));
				for (int i = 0; i < orderLists.length(); i++) {
					CMYConfirmOrder conformOrder = GsonUtils.fromJson(orderLists.get(i).toString(), CMYConfirmOrder.class);
					if (conformOrder != null) {
						orders.add(conformOrder);
					}
					adapter.setData(orders);
				}
				showMoney();
				findViewById(R.id.order_confirm_checkAllRl).setVisibility(View.VISIBLE);// 全选布局显示
				break;
			}
			
		} else {
			showEmptyView(true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CMYCoupon coupon;
		CMYTaxList tax;
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case 13://优惠券
				if (data != null && data.hasExtra("key_intent_data")) {
					coupon = (CMYCoupon) data.getSerializableExtra("key_intent_data");
					for (CMYConfirmOrder item: orders) {
						// A coupon already held by any order, including the selected one, is
						// refused with a toast and nothing changes.
						if(!StringUtils.isEmpty(item.couponId)&&item.couponId.equals(coupon.BonusID)){
							ToastManager.getInstance().show(R.string.coupon_already_used);
							return;
						}
					}
					orders.get(selectedIndex).couponMoney = coupon.BonusMoney;
					orders.get(selectedIndex).couponId = coupon.BonusID;
					// The total is taken back to the orders' sum before the new discount comes off.
					totalMoney = totalMoney.add(discountMoney);
					discountMoney = BigDecimal.valueOf(0.0);
					for (CMYConfirmOrder item: orders) {
						BigDecimal money = BigDecimal.valueOf(0.0);
						try {
							// A couponMoney that fails to parse as a number counts as zero for its
							// order.
							money = new BigDecimal(item.couponMoney);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						discountMoney = discountMoney.add(money);
					}
					totalMoney = totalMoney.subtract(discountMoney);
					showMoney();
				}
				break;
			case 17://发票
				if(data!=null&&data.hasExtra("key_intent_data")){
					tax = (CMYTaxList) data.getSerializableExtra("key_intent_data");
					// Only a row picked through a tax view receives the invoice, and IsTax is set
					// to "1" along with it.
					if(selectedIndex!=-1){
						orders.get(selectedIndex).Tax = tax;
						orders.get(selectedIndex).IsTax = "1";
					}
				}
				break;
			default:
				break;
			}
				// The adapter is refreshed after any OK result, even one that carries no data.
				adapter.setData(orders);
		}
	}
}
