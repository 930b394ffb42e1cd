/*
 * Lists the coupons the server offers for the order amount passed in key_intent_data, in a pull
 * list, and returns the tapped one as key_intent_data with RESULT_OK. refreshData empties the list
 * before loading, while loadMoreData loads again without emptying it. Both send the same request,
 * whose replies handleResponse appends to coupons.
 */
package com.evravex.msparts.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evravex.common.json.JsonArray;
import com.evravex.common.json.JsonObject;
import com.evravex.common.request.LXPerPageRequest;
import com.evravex.common.util.GsonUtils;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYActivity;
import com.evravex.msparts.adapter.CouponAdapter;
import com.evravex.msparts.bean.CMYCoupon;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择优惠券：列出可用于key_intent_data金额的优惠券，点选后以key_intent_data返回所选CMYCoupon。
 */
public class CMYCouponActivity extends CMYActivity implements AdapterView.OnItemClickListener {

	/**
	 * 优惠券列表请求：分页，加上订单金额（只列出可用于该金额的优惠券）
	 */
	public static final class CouponListRequest extends LXPerPageRequest {

		/**
		 * ParamsBuilder sends every public non-null field under its own name, so this goes out as
		 * "Total" next to the paging fields.
		 */
		public String Total;

		public CouponListRequest(LXPerPageRequest page, String total) {
			super(page.Page, page.Limit);
			this.Total = total;
		}
	}

	private final List<CMYCoupon> coupons = new ArrayList<CMYCoupon>();
	private CouponAdapter adapter;
	private String total;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_coupon);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initView() {
		initTitle(R.string.title_coupon, this);
		total = getIntent().getStringExtra("key_intent_data");
		initListView();
		adapter = new CouponAdapter(this);
		adapter.setData(coupons);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		refreshData();
	}

	@Override
	public void refreshData() {
		super.refreshData();
		coupons.clear();
		adapter.notifyDataSetChanged();
		loadCoupons();
	}

	@Override
	public void loadMoreData() {
		loadCoupons();
	}

	private void loadCoupons() {
		// Code 131 is the only one handleResponse acts on.
		sendRequest("v1/bonus/list", new CouponListRequest(buildParams("", ""), total), 131);
	}

	@Override
	public void handleResponse(JsonObject result) {
		super.handleResponse(result);
		if (requestCode == 131) {
			JsonObject data = result.getJsonObject("data");
			setTotal(data.getInt("Total"));
			JsonArray list = data.getJsonArray("List");
			for (int i = 0; i < list.length(); i++) {
				CMYCoupon coupon = GsonUtils.fromJson(list.get(i).toString(), CMYCoupon.class);
				if (coupon != null) {
					coupons.add(coupon);
				}
			}
			// Replies are only appended here; only refreshData empties the list.
			adapter.setData(coupons);
			showEmptyView(coupons.isEmpty());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The pull list may put a header row before the coupons.
		int index = position - listView.getHeaderViewsCount();
		// Taps on a header or on any row past the coupons are ignored.
		if (index < 0 || index >= coupons.size()) {
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("key_intent_data", coupons.get(index));
		setResult(RESULT_OK, intent);
		exitActivity();
	}
}
