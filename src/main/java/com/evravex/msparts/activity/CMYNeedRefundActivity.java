/*
 * Collects a refund for a need. The need id arrives in the key_intent_id extra, the user enters a
 * quantity, a refund price and an optional remark, and the submit button sends them as request
 * 130. The reply finishes the screen when flag is 1 and otherwise shows the server's msg.
 */
package com.evravex.msparts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evravex.common.json.JsonObject;
import com.evravex.common.util.StringUtils;
import com.evravex.common.view.ToastManager;
import com.evravex.msparts.R;
import com.evravex.msparts.request.CMYNeedRefundRequest;
import com.evravex.msparts.view.EditTextWithDelete;

public class CMYNeedRefundActivity extends CMYActivity {
    public EditTextWithDelete numEdit;
    public EditTextWithDelete priceEdit;
    public EditTextWithDelete remarkEdit;
    public int titleResId;
    public Button submitButton;
    public String needId;

    @Override
    protected void onCreate(Bundle bundle) {
	setContentView(R.layout.need_refund_activity);
	super.onCreate(bundle);
    }

    @Override
    protected final void initView() {

	titleResId = R.string.button_title_step2;
	Intent intent = getIntent();
	if (intent != null) {
	    // Without the extra, needId stays null when the request is built.
	    if (intent.hasExtra("key_intent_id")) {
		needId = intent.getStringExtra("key_intent_id");
	    }
	}
	com.markupartist.ResAction action = new com.markupartist.ResAction(
		com.markupartist.ResType.RES_IV, R.drawable.ic_actionbar_back);
	initTitle(Integer.valueOf(titleResId), action, this);
	// The form layout is set before its fields are looked up in rootView.
	setContentLayout(R.layout.need_refund_layout);
	numEdit = (EditTextWithDelete) rootView.findViewById(R.id.order_num_edt);
	priceEdit = (EditTextWithDelete) rootView
		.findViewById(R.id.order_range_edt);
	remarkEdit = (EditTextWithDelete) rootView
		.findViewById(R.id.refund_remark_edt);
	submitButton = (Button) findViewById(R.id.submit_button);
	numEdit.setOnClickListener(this);
	priceEdit.setOnClickListener(this);
	remarkEdit.setOnClickListener(this);
    }

    @Override
    public final void refreshData() {
	super.refreshData();
    }

    @Override
    public void onClick(View view) {
	super.onClick(view);
	switch (view.getId()) {
	default:
	    break;
	case R.id.submit_button:
	    // Quantity and price are required and checked in that order; the first empty one stops the
	    // submit with its own hint, and the remark may be empty.
	    if(StringUtils.isEmpty(numEdit.getText().toString())){
		ToastManager.getInstance().show(
			R.string.hint_input_refund_num);
		return;
	    }
	    if(StringUtils.isEmpty(priceEdit.getText().toString())){
		ToastManager.getInstance().show(
			R.string.hint_input_refund_price);
		return;
	    }
	    CMYNeedRefundRequest request = new CMYNeedRefundRequest();
	    request.NeedID = needId;
	    request.Num = numEdit.getText().toString();
	    request.RefundPrice = priceEdit.getText().toString();
	    request.BuyerRemark = remarkEdit.getText().toString();
	    sendRequest("v1/need/refund",
		    request, 130);
	    break;
	}
    }

    @Override
    public final void handleResponse(JsonObject jsonObject) {
	super.handleResponse(jsonObject);
	JsonObject data = jsonObject.getJsonObject("data");
	// A reply without a data object is ignored, so neither finish nor the msg toast happens for
	// it.
	if (data != null) {
	    switch (requestCode) {
	    case 130:
		if (jsonObject.optInt("flag") == 1) {
		    finish();
		} else {
		    String msg = jsonObject.optString("msg");
		    ToastManager.getInstance().show(msg);
		}
		break;
	    }
	}
    }

}
