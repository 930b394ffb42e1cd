/*
 * Form for a mail address: receiver name, phone, address, detail and a default flag. The address
 * field can be filled in two ways. The map button starts location and onLocationUpdated writes the
 * located address, or a click on llAddress opens a picker for result 114 whose key_intent_addr
 * replaces it. When mailAddress is set, initView copies its name, mobile, detail and default flag
 * into the form.
 */
package com.evravex.msparts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.evravex.common.json.JsonObject;
import com.evravex.common.view.ToastManager;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.util.TextCursorHelper;
import com.evravex.msparts.bean.CMYMailAddress;
import com.evravex.msparts.view.EditTextWithDelete;

public class CMYEditMailAddressActivity extends CMYGeoCoderActivity {

	private TextView addressView;

	private ImageButton mapButton;

	private CheckBox defaultCheckBox;

	private EditTextWithDelete nameInput;	//  姓名

	private EditTextWithDelete mobileInput;	//  联系方式
	
	private EditTextWithDelete addressInput;//  地址

	private EditTextWithDelete detailInput;	//  详细地址

	private String addressText = "";

	private CMYMailAddress mailAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_edit_mail_address);
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void onLocationUpdated() {
		// Writes the address string of the inherited location fix and puts the cursor at its end.
		addressText = location.getAddrStr();
		TextCursorHelper.setTextCursorEnd(addressInput, addressText);
	}

	@Override
	public final void onAddressResolved(GeoCodeResult result) {}

	@Override
	public final void onLocationResolved(ReverseGeoCodeResult result) {}

	@Override
	protected final void initView() {
		getIntent();
		// 右上角
		com.markupartist.ResAction eidtAction = new com.markupartist.ResAction(com.markupartist.ResType.RES_IV, R.drawable.ic_menu_task_add_default);
		initTitle(Integer.valueOf(R.string.conpon_edit), eidtAction, this);
		//  姓名
		nameInput = (EditTextWithDelete) findViewById(R.id.edtReceiver);
		//联系方式
		mobileInput = (EditTextWithDelete) findViewById(R.id.edtPhone);
		// 地址
		addressView = addressInput = (EditTextWithDelete) findViewById(R.id.edtAddress);
		// 详细地址
		detailInput = (EditTextWithDelete) findViewById(R.id.edtAddrDetail);
		defaultCheckBox = (CheckBox) findViewById(R.id.cboDefault);
		// 百度地图
		mapButton = (ImageButton) findViewById(R.id.ibtnToMap);
		mapButton.setOnClickListener(this);
		if(mailAddress != null){
			nameInput.setText(mailAddress.Name);
			mobileInput.setText(mailAddress.Mobile);
			detailInput.setText(mailAddress.Detail);
			// Only an IsDefault of "1" checks the box; any other value leaves it as the layout set
			// it.
			if (mailAddress.IsDefault.equals("1")) {
				defaultCheckBox.setChecked(true);
			}
		}
	}

	@Override
	public final void handleResponse(JsonObject json) {
		super.handleResponse(json);
		int code = requestCode;
	}

	@Override
	public final void onRightActionClick() {
		super.onRightActionClick();
		String name = nameInput.getText().toString();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
		case R.id.ibtnToMap:
			startLocation();
			break;
		case R.id.llAddress:
			try {
				intent = new Intent();
				// Select type 3 and request code 114 go with the picker intent; if opening it
				// throws, a toast shows toast_open_poi_failed instead.
				intent.putExtra("key_intent_select_type", 3);
				openIntentForResult(intent, 114, true);
			} catch (Exception e) {
				ToastManager.getInstance().show(R.string.toast_open_poi_failed);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code with RESULT_OK is accepted; an empty or missing address leaves the
		// field unchanged.
		if (resultCode == Activity.RESULT_OK && data.hasExtra("key_intent_addr")) {
			if (!TextUtils.isEmpty(data.getStringExtra("key_intent_addr"))) {
				addressView.setText(data.getStringExtra("key_intent_addr"));
			}
		}
	}

}
