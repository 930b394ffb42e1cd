/*
 * A form for requesting a refund on one cart item, which it takes from the application's data
 * cache rather than the intent. Tapping btn_toback checks that the quantity is no more than the
 * need's count and the unit price is no more than the offer price. Only then does it post to the
 * refund endpoint. A reply sets RESULT_OK and opens the refund detail screen for the item's need.
 */
package com.evravex.msparts.activity.aftersales;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.evravex.common.json.JsonObject;
import com.evravex.common.util.StringUtils;
import com.evravex.common.view.ToastManager;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYActivity;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.msparts.bean.CMYShopCartItem;
import com.evravex.msparts.request.CMYRefundNowRequest;
import com.evravex.msparts.view.EditTextWithDelete;

public class CMYRefundNowActivity extends CMYActivity {

	private CMYShopCartItem cartItem;
	private EditTextWithDelete amountInput; // 退款数量输入
	private EditTextWithDelete priceInput; // 退款单价
	private EditTextWithDelete remarkInput; // 退款说明
	private TextView totalText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_refund_now);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initView() {
		initTitle(R.string.title_refund_now, this);

		// When the cache holds no item, only the failure view is shown and no input is bound.
		cartItem = (CMYShopCartItem) CMYApplication.getInstance().getDataCache().get("key_intent_data");

		if (cartItem == null) {
			showLoadFailure();
		} else {
			amountInput = (EditTextWithDelete) findViewById(R.id.amount_input);
			priceInput = (EditTextWithDelete) findViewById(R.id.price_input);
			totalText = (TextView) findViewById(R.id.text_total_price);
			// The total starts as the null_total text in orange; no code here updates it as the
			// inputs change.
			String html = getString(R.string.label_total) + "<font color=\"#F5A623\">" + getString(R.string.null_total) + "</font>";
			totalText.setText(Html.fromHtml(html));
			remarkInput = (EditTextWithDelete) findViewById(R.id.remark_input);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.btn_toback:
			requestRefund();

			break;
		}
	}

	/**
	 * 退款
	 */
	private void requestRefund() {
		String amountString = amountInput.getText().toString().trim();
		if (!StringUtils.isEmpty(amountString)) {
			int amount = Integer.parseInt(amountString);
			// Example: NeedNum "3" with an input of 4 shows the too-large toast, while 3 passes.
			int needNum = Integer.parseInt(cartItem.Need.NeedNum);
			if (amount > needNum) {
				ToastManager.getInstance().show(R.string.tip_large_refund_amount);
			} else {
				String priceString = priceInput.getText().toString().trim();
				if (!StringUtils.isEmpty(priceString)) {
					double price = Double.parseDouble(priceString);
					// Prices compare as doubles, so "12.5" against an offer price of "12.00" is
					// rejected.
					double offerPrice = Double.parseDouble(cartItem.Offers.Price);

					if (price > offerPrice) {
						ToastManager.getInstance().show(R.string.tip_large_refund_price);
					} else {
						CMYRefundNowRequest request = new CMYRefundNowRequest();
						request.NeedID = cartItem.Need.NeedID;
						// The trimmed strings are sent as typed, not the parsed numbers.
						request.Num = amountString;
						request.RefundPrice = priceString;
						// The remark is not trimmed and may be empty; it is the only optional
						// field.
						request.BuyerRemark = remarkInput.getText().toString();

						sendRequest("v1/need/refund", request, 0);
					}
				} else {
					ToastManager.getInstance().show(R.string.tip_refund_input_empty);
				}
			}
		} else {
			ToastManager.getInstance().show(R.string.tip_refund_input_empty);
		}
	}

	@Override
	public final void handleResponse(JsonObject jsonObject) {
		super.handleResponse(jsonObject);

		Intent intent = new Intent(this, CMYRefundDetailActivity.class);
		// The need goes under the same key the detail screen reads its requirement from.
		intent.putExtra("key_intent_data", cartItem.Need);
		// The order detail that opened this form reloads the part's state.
		setResult(RESULT_OK);

		openIntent(intent);
	}
}
