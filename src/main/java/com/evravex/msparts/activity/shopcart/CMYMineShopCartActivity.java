/*
 * Runs the shopping cart screen. It loads pages of cart items from v1/cart/list into cartItems and
 * lets the user tick single rows or all rows, keeping selectedCount, totalPrice and selectedIds in
 * step with those ticks for the bottom bar and the settle step. Requests go through sendRequest
 * with code 15 for the list and 22 for a delete, and handleResponse dispatches on requestCode.
 * refreshData clears the list and all selection state before requesting, while loadMoreData only
 * requests and appends the next page. A long press, handled by ShopCartLongClickListener, stores
 * the row in longClickedItem for deleteCartItem.
 */
package com.evravex.msparts.activity.shopcart;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evravex.common.json.JsonObject;
import com.evravex.common.util.GsonUtils;
import com.evravex.common.util.StringUtils;
import com.evravex.common.view.ToastManager;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYActivity;
import com.evravex.msparts.activity.order.CMYConfirmOrderActivity;
import com.evravex.msparts.adapter.ShopCartAdapter2;
import com.evravex.msparts.bean.CMYShopCartItem;
import com.evravex.msparts.bean.CMYShopcartList;
import com.evravex.msparts.request.requirement.CMYRequireDetailRequest;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 购物车
 */
public class CMYMineShopCartActivity extends CMYActivity {

	private TextView totalCountView, totalPriceView;
	private Button settleButton;
	private CheckBox selectAllBox;
	private ShopCartAdapter2 listAdapter;
	/**
	 * Rows behind the list: handleResponse appends to it, refreshData clears it, and row
	 * checkboxes index into it by position.
	 */
	ArrayList<CMYShopCartItem> cartItems;
	/**
	 * Together with totalPrice and selectedIds this is reset to empty by refreshData and by
	 * unticking select-all.
	 */
	private int selectedCount = 0;
	private BigDecimal totalPrice = BigDecimal.valueOf(0.0);
	/**
	 * Set by ShopCartLongClickListener on a long press; deleteCartItem reads it and shows a retry
	 * toast while it is still null.
	 */
	CMYShopCartItem longClickedItem = null;
	private ArrayList<String> selectedIds;// 选中的NeedID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_shopcart);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initView() {
		initTitle(R.string.shop_cart, this);
		// 全选
		selectAllBox = (CheckBox) findViewById(R.id.cb_shopcart_select_all);
		selectAllBox.setOnClickListener(this);

		totalCountView = (TextView) findViewById(R.id.tv_shopcart_total_count);
		totalPriceView = (TextView) findViewById(R.id.tv_shopcart_total_price);

		settleButton = (Button) findViewById(R.id.bt_shop_cart_settle);
		settleButton.setOnClickListener(this);
		// NeedID列表
		selectedIds = new ArrayList<String>();

		// Writes the bottom bar once with the starting values, a count of 0 and a price of 0.0.
		updateTotals();
		initListView();
		// 设置listView的分割线
		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.line_color)));
		listView.setDividerHeight((int)getResources().getDimension(R.dimen.line_height));

		cartItems = new ArrayList<CMYShopCartItem>();
		listAdapter = new ShopCartAdapter2(this, this);
		listAdapter.setData(cartItems);
		listView.setAdapter(listAdapter);
		
		// 长按弹出删除对话框
		listView.setOnItemLongClickListener(new ShopCartLongClickListener(this));
		pullListView.setLoadMoreEnabled(true);
		// 刷新购物车数据
		refreshData();
	}

	public final void deleteCartItem()
	{
		if(longClickedItem == null)
		{
			ToastManager.getInstance().show(R.string.please_retry);
		} else
		{
			CMYRequireDetailRequest request = new CMYRequireDetailRequest();
			request.NeedID = longClickedItem.Need.NeedID;
			// Request code 22 is matched in handleResponse, which shows a toast and reloads the cart.
			sendRequest("v1/cart/del",request,22);
		}
	}
	
	// 重新加载
	@Override
	public final void refreshData() {
		// The list, count, total, NeedID list and select-all box are all reset before the new
		// request. The list response is appended with addAll, so rows left here would show twice.
		super.refreshData();
		cartItems.clear();
		selectAllBox.setChecked(false);
		selectedCount = 0;
		totalPrice = BigDecimal.valueOf(0.0);
		selectedIds.clear();
		updateTotals();
		requestCartList();
	}

	/**
	 * 更新购物车底部栏选中件数、总价数据
	 */
	private void updateTotals() {
		// Each value is wrapped in an orange font tag, put into the localized format string and
		// then parsed as HTML, so only the number is coloured.
		totalCountView.setText(Html.fromHtml(String.format(getString(R.string.select_total_count),
				"<font color=\"#F95F19\">" + selectedCount + "</font>")));
		totalPriceView.setText(Html.fromHtml(String.format(getString(R.string.select_total_price),
				"<font color=\"#F95F19\">" + totalPrice + "</font>")));
	}
	

	@Override
	public final void loadMoreData() {
		super.loadMoreData();
		requestCartList();
	}

	private void requestCartList() {
		// Request code 15 is the list request handled in handleResponse.
		sendRequest("v1/cart/list", buildParams("", ""), 15);
	}


	// 全选
	private void selectAll(boolean checked) {
		// 重新统计，避免重复累加已选中的项
		totalPrice = BigDecimal.valueOf(0.0);
		selectedIds.clear();
		// Each row's Offers.selected follows the box; when ticking, prices are summed from zero,
		// so rows priced "12.5" and "abc" give 12.5.
		for (CMYShopCartItem item : cartItems) {
			item.Offers.selected = checked;
			if (checked){
				BigDecimal price = BigDecimal.valueOf(0);
				try {
					price = new BigDecimal(item.Offers.Price);
				} catch (NumberFormatException e) {
					// 价格无效时按0计
				}
				// Set to the full list size on every ticked pass, which also counts rows whose
				// NeedID is empty and so is not added to selectedIds.
				selectedCount = cartItems.size();
				totalPrice = totalPrice.add(price);
				// 记录NeedID, as a row's own checkbox does only for a non-empty one
				if (!StringUtils.isEmpty(item.Need.NeedID)) selectedIds.add(item.Need.NeedID);
			}
		}

		// Unticking zeroes the count and total directly rather than subtracting prices.
		if (!checked) {
			selectedCount = 0;
			totalPrice = BigDecimal.valueOf(0.0);
			// 清空NeedID列表
			selectedIds.clear();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.cb_shopcart_select_all:
			// The model is updated first, then the adapter redraws the row boxes, then the bar
			// shows the new sums.
			selectAll(((CheckBox) v).isChecked());
			listAdapter.notifyDataSetChanged();
			updateTotals();
			break;

		case R.id.cb_shopcart_item_checkbox:
			// The row checkbox's tag is read as its Integer position in cartItems.
			int position = (Integer) v.getTag();
			boolean checked = ((CheckBox) v).isChecked();
			cartItems.get(position).Offers.selected = checked;

			BigDecimal price = BigDecimal.valueOf(0.0);
			try {
				price = new BigDecimal(cartItems.get(position).Offers.Price);
			} catch (NumberFormatException e) {
				// 价格无效时按0计
			}
			
			String needId = cartItems.get(position).Need.NeedID;

			// Ticking a row with a non-empty NeedID adds one and its price; with price "30" and a
			// total of 12.5 the total becomes 42.5.
			if (checked && !StringUtils.isEmpty(needId)) {
				selectedCount++;
				totalPrice = totalPrice.add(price);
				// 记录NeedID
				selectedIds.add(needId);
			} else if (selectedCount > 0 &&!StringUtils.isEmpty(needId))
			{
				// Reached only for a non-empty NeedID with a positive count, which in practice
				// means an untick; a tick of a row with an empty NeedID skips both branches.
				selectedIds.remove(needId);
				selectedCount--;
				totalPrice = totalPrice.subtract(price);
			}
			// After a row tick the select-all box is checked only when the count equals the number
			// of rows.
			if (selectedCount == cartItems.size()) {
				selectAllBox.setChecked(true);
			} else {
				selectAllBox.setChecked(false);
			}

			listAdapter.notifyDataSetChanged();

			updateTotals();
			break;

		case R.id.bt_shop_cart_settle:
			// 去结算
			if(selectedIds.size() > 0)
			{
				// Joins the ids with a comma after each and then cuts the last character, so "a"
				// and "b" become "a,b".
				StringBuffer buf = new StringBuffer();
				for(String id:selectedIds)
				{
					if(!StringUtils.isEmpty(id))
					{
						buf.append(id+",");
					}
				}
				String ids = buf.substring(0, buf.length() - 1);

				Intent intent = new Intent(this, CMYConfirmOrderActivity.class);
				// The confirm-order screen receives the joined NeedIDs under key_intent_id.
				intent.putExtra("key_intent_id", ids);
				startActivity(intent);
			} else
			{
				ToastManager.getInstance().show(R.string.msg_confirm_order_none_check);
			}
			break;

		// The first argument is the index of the tapped picture in the tag, the picture URL list:
		// 0 for the VIN image, then left, center and right.
		case R.id.iv_quote_item_car_img:
			showImages(0, toStringArray((ArrayList<String>) v.getTag()));
			break;
		case R.id.iv_quote_item_img_left:
			showImages(needPicIndex(v, 1), toStringArray((ArrayList<String>) v.getTag()));
			break;
		case R.id.iv_quote_item_img_center:
			showImages(needPicIndex(v, 2), toStringArray((ArrayList<String>) v.getTag()));
			break;
		case R.id.iv_quote_item_img_right:
			showImages(needPicIndex(v, 3), toStringArray((ArrayList<String>) v.getTag()));
			break;
		default:
			break;
		}
	}

	/** Index of the n-th need picture in its row's list, which holds the VIN picture first only if the row shows one. */
	private static int needPicIndex(View picture, int n) {
		// Climbs parent views from the tapped picture until one contains the VIN image view and
		// takes that as the row; with the VIN picture hidden, the center picture (n = 2) maps to
		// index 1.
		View row = picture;
		while (row.findViewById(R.id.iv_quote_item_car_img) == null) {
			row = (View) row.getParent();
		}
		return row.findViewById(R.id.iv_quote_item_car_img).getVisibility() == View.VISIBLE ? n : n - 1;
	}

	private static String[] toStringArray(ArrayList<String> list) {
		// Copies the tag's URL list into the array passed to showImages.
		String[] array = new String[list.size()];
		for (int i = 0; i < list.size(); i++)
			array[i] = list.get(i);

		return array;
	}

	@SuppressWarnings("static-access")
	@Override
	public final void handleResponse(JsonObject jsonObject) {
		super.handleResponse(jsonObject);

		// A missing data object shows the empty view and ends handling for both request codes, so
		// a delete answered without data gets no toast or reload.
		JsonObject data = jsonObject.getJsonObject("data");
		if (data == null) {
			showEmptyView(true);
			return;
		}

		showEmptyView(false);
		switch (requestCode) {
		case 15:// 购物车列表
			setTotal(data.getInt("Total"));
			
			// Parses the data object into CMYShopcartList with Gson and reads its List of cart
			// items.
			CMYShopcartList cart = GsonUtils.fromJson(data.toString(), CMYShopcartList.class);
			if (cart != null && cart.List != null && cart.List.size() != 0) {
				findViewById(R.id.ll_shopcart_bottom).setVisibility(View.VISIBLE);
				// Appends to the current rows. Callers that want a fresh list clear cartItems
				// first, as refreshData does.
				cartItems.addAll(cart.List);
				
				listAdapter.notifyDataSetChanged();
			} else if (cartItems.isEmpty()) {// 购物车为空 (an empty next page leaves the rows shown)
				showEmptyView(true);
				findViewById(R.id.ll_shopcart_bottom).setVisibility(View.GONE);
			}
			break;
		case 22:// 删除购物车项
			// Reloading through refreshData also clears the selection, so the deleted row cannot
			// stay counted.
			ToastManager.getInstance().show(R.string.del_success);
			// 重新加载购物车
			refreshData();
			break;
		default:
			break;
		}
	}

	
}
