/*
 * Posts a follow-up comment for the order whose id arrives in the key_intent_id extra. The submit
 * click logs an event and sends the text under code 127. handleResponse closes the screen with
 * RESULT_OK when flag is 1 and otherwise shows the server's msg.
 */
package com.evravex.msparts.activity.comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evravex.common.activity.stats.PageTracker;
import com.evravex.common.json.JsonObject;
import com.evravex.common.view.ToastManager;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYActivity;
import com.evravex.msparts.request.CMYAppendRequest;

/**
 * 描述：订单追评功能的界面和逻辑实现类
 */
public class CMYAppendActivity extends CMYActivity {

	public EditText contentEdit;
	public Button submitButton;
	public String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_append_comment);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initView() {
		initTitle(R.string.title_comment, null, this);
		Intent intent = getIntent();
		// A missing extra leaves orderId null in the request.
		if (intent != null && intent.hasExtra("key_intent_id")) {
			orderId = intent.getStringExtra("key_intent_id");
		}
		contentEdit = (EditText) findViewById(R.id.content_edit);
		submitButton = (Button) findViewById(R.id.submit_btn);

		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.submit_btn:
			PageTracker.onCustomEvent(context, "click_zhuiping");
			CMYAppendRequest request = new CMYAppendRequest();
			request.OrderID = orderId;
			request.Content = contentEdit.getText().toString();
			sendRequest("v1/comment/append", request, 127);
			break;
		}
	}

	@Override
	public final void handleResponse(JsonObject response) {
		super.handleResponse(response);
		JsonObject data = response.getJsonObject("data");
		// A reply without a data object shows the empty view and skips the flag check, so neither
		// the close nor the message toast happens.
		if (data == null) {
			showEmptyView(true);
		} else {
			showEmptyView(false);
			int flag = 0;
			String msg = "";
			switch (requestCode) {
			case 127:
				flag = response.optInt("flag");
				// Success closes the screen without showing the server's message.
				if (flag == 1) {
					setResult(RESULT_OK);
					finish();
				} else {
					msg = response.optString("msg");
					ToastManager.getInstance().show(msg);
				}
				break;
			}
		}
	}
}
