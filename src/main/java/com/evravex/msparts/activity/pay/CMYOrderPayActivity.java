package com.evravex.msparts.activity.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evravex.common.json.JsonObject;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYActivity;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.msparts.request.pay.CMYOrderPayRequest;
import com.evravex.stub.pay.PayProvider;

/**
 * 订单支付：显示应付金额，向服务器发起支付请求，再交给支付服务商完成支付并显示结果。
 * Extras: key_intent_unitepayid (the payment of one or more orders) and key_intent_data (the
 * amount). Until the payment provider says paid, the orders stay "to pay".
 */
public class CMYOrderPayActivity extends CMYActivity {

	private String unitePayId;
	private String payMoney;
	private TextView statusText;
	private View payButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_order_pay);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initView() {
		initTitle(R.string.title_order_pay, this);
		unitePayId = getIntent().getStringExtra("key_intent_unitepayid");
		payMoney = getIntent().getStringExtra("key_intent_data");
		if (TextUtils.isEmpty(unitePayId)) {
			showLoadFailure();
			return;
		}
		((TextView) findViewById(R.id.pay_money_text)).setText(getString(R.string.pay_money, payMoney));
		statusText = (TextView) findViewById(R.id.pay_status_text);
		payButton = findViewById(R.id.btn_pay_confirm);
		payButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view.getId() == R.id.btn_pay_confirm) {
			// The stored location is "lat,lng"; the current car's id goes along, the coupon was
			// already taken when the order was made.
			String[] location = CMYApplication.getInstance().getPreferences().get("location", "").split(",");
			String lat = location.length == 2 ? location[0] : "";
			String lng = location.length == 2 ? location[1] : "";
			String carRepoId = CMYApplication.getInstance().getCarManager().getCarArchives().RepoID;
			sendRequest("v1/order/pay", new CMYOrderPayRequest(unitePayId, "", carRepoId, "", "0",
					"1", lat, lng), 24);
		}
	}

	@Override
	public void handleResponse(JsonObject result) {
		super.handleResponse(result);
		if (requestCode == 24) {
			JsonObject data = result.getJsonObject("data");
			String money = data.optString("PayMoney", payMoney);
			// The server has the payment; the payment provider now pays it, or not.
			if (PayProvider.pay(unitePayId, money) == PayProvider.PAID) {
				statusText.setText(R.string.pay_state_paid);
				payButton.setEnabled(false);
				setResult(RESULT_OK);
			} else {
				statusText.setText(R.string.pay_state_unpaid);
			}
			statusText.setVisibility(View.VISIBLE);
		}
	}
}
