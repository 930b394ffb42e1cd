/*
 * Form page that either creates a new delivery address or edits an existing one. If the intent
 * carries a serialized address under key_intent_data, the page enters edit mode: it fills the
 * fields and keeps that address's id, region and coordinates. A true key_intent_name flag instead
 * prefills name and phone from stored preferences. The map button opens CMYMapAddressActivity with
 * code 114, and its result replaces province, city, area and coordinates and fills the supplement
 * and detail fields. Saving checks name, phone and detail in turn, then posts everything to the
 * modify-address endpoint under code 121; a flag of 1 closes the page with RESULT_OK.
 */
package com.evravex.msparts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.evravex.common.json.JsonObject;
import com.evravex.common.provider.Constants;
import com.evravex.common.util.DesCipher;
import com.evravex.common.util.StringUtils;
import com.evravex.common.view.ToastManager;
import com.evravex.msparts.R;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.msparts.bean.CMYMailAddress;
import com.evravex.msparts.request.CMYModifyAddressRequest;
import com.evravex.msparts.view.EditTextWithDelete;

/**
 * 新增地址
 */
public class CMYAddMailAddressActivity extends CMYGeoCoderActivity {

	private EditTextWithDelete nameEdit;
	private EditTextWithDelete phoneEdit;
	private EditTextWithDelete supplementEdit;
	private EditText detailEdit;
	private CheckBox defaultCheckBox;
	/**
	 * "1" when the default checkbox is ticked, otherwise "0". It is recomputed on every save.
	 */
	private String isDefault="0";
	private ImageButton mapButton;
	private CMYMailAddress mailAddress;
	/**
	 * coordX and coordY come from the edited address or from the map result. For a new address
	 * that never used the map they are passed to the request as null.
	 */
	private String coordX;
	private String coordY;
	private String province;
	private String city;
	private String area;
	/**
	 * Set only in edit mode, from the address passed in; otherwise null when the request is built.
	 */
	private String addressId;
	/**
	 * Set when the opener passes key_intent_name as true. CMYAddressListActivity does this only
	 * when its list already has entries.
	 */
	private boolean fromAddressList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate because the base onCreate calls initView, which
		// looks up these views.
		setContentView(R.layout.activity_add_mail_address);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initView() {
		
		// Default title, replaced by the edit title when an address is passed in.
		int title = R.string.title_add_address;
		
		Intent intent = getIntent();
		if(intent!=null && intent.getSerializableExtra("key_intent_data")!=null)
		{
			this.mailAddress = (CMYMailAddress)intent.getSerializableExtra("key_intent_data");
			title = R.string.title_edit_address;
		}
		
		if(intent!=null && intent.getBooleanExtra("key_intent_name", false))
		{
			this.fromAddressList = true;
		}
		
		com.markupartist.ResAction rightBtn = new com.markupartist.ResAction(com.markupartist.ResType.RES_TV, R.string.save);
		
		super.initTitle(title, rightBtn, this);
		
		nameEdit = (EditTextWithDelete) findViewById(R.id.consignee);
		phoneEdit = (EditTextWithDelete) findViewById(R.id.consignphone);
		detailEdit = (EditText) findViewById(R.id.addressdetails);
		supplementEdit = (EditTextWithDelete) findViewById(R.id.cmy_address_supplement);
		defaultCheckBox = (CheckBox) findViewById(R.id.defaultaddress_checkbox);
		
		//从选择收货地址页面点击新增地址
		if(fromAddressList)
		{
			// The stored phone is decrypted with DesCipher using Constants.CIPHER_KEY, while the
			// stored name is read as is.
			String phone = DesCipher.decrypt(Constants.CIPHER_KEY, 
					CMYApplication.getInstance().getPreferences().get("user_phone", ""));
			nameEdit.setText(CMYApplication.getInstance().getPreferences().get("user_name", ""));
			// Moves the cursor to the end of the prefilled name.
			nameEdit.setSelection(CMYApplication.getInstance().getPreferences().get("user_name", "").length());
			phoneEdit.setText(phone);
			phoneEdit.setSelection(phone.length());
		}
		mapButton = (ImageButton) findViewById(R.id.cmy_map_search_button);
		mapButton.setOnClickListener(this);
		
		//修改收货地址
		if(mailAddress!=null)
		{
			// This block runs after the prefill block, so an edited address's name and phone
			// replace any prefilled values.
			nameEdit.setText(mailAddress.Name);
			phoneEdit.setText(mailAddress.Mobile);
			detailEdit.setText(mailAddress.Detail);
			supplementEdit.setText(mailAddress.Supplement);
			// These setSelection calls read each field's length, so Name, Mobile, Detail and
			// Supplement must all be non-null in edit mode.
			nameEdit.setSelection(mailAddress.Name.length());
			phoneEdit.setSelection(mailAddress.Mobile.length());
			detailEdit.setSelection(mailAddress.Detail.length());
			supplementEdit.setSelection(mailAddress.Supplement.length());
			this.coordX = mailAddress.CoordX;
			this.coordY = mailAddress.CoordY;
			this.addressId = mailAddress.AddressID;
			this.province = mailAddress.Province;
			this.city = mailAddress.City;
			this.area = mailAddress.Area;
			// Only the exact value "1" ticks the box; any other value leaves it unticked.
			if(mailAddress.IsDefault.equals("1"))
			{
				defaultCheckBox.setChecked(true);
			}
			
		}
	}

	@Override
	public final void handleResponse(JsonObject response) {
		
		super.handleResponse(response);
		
		switch (requestCode) {
			
			case 121:
				
				
				int result = response.optInt("flag");
				
				// On success, the page shows the server message, returns RESULT_OK and closes; the
				// address list reloads when it sees that result. Any other flag shows the message
				// and keeps the page open.
				if (result == 1) {
					
					String msg = response.optString("msg");
					ToastManager.getInstance().show(msg);
					setResult(RESULT_OK);
					this.finish();
				}else
				{
					String msg = response.optString("msg");
					ToastManager.getInstance().show(msg);
				}
				break;
		}
	}

	@Override
	public final void onRightActionClick() {
		
		super.onRightActionClick();
		
		String name = nameEdit.getText().toString();
		
		// Checking stops at the first empty required field. Supplement and the default flag are
		// optional.
		if (StringUtils.isEmpty(name)) {

			ToastManager.getInstance().show(R.string.toast_input_consignee);
		} else {
			
			String phone = phoneEdit.getText().toString();
			
			if (StringUtils.isEmpty(phone)) {

				ToastManager.getInstance().show(R.string.toast_input_consignee_phone);
			} else {
				
				String detail = detailEdit.getText().toString();
				
				if (StringUtils.isEmpty(detail)) {
	
					ToastManager.getInstance().show(R.string.toast_input_address_detail);
				} else {
					
					String supplement = supplementEdit.getText().toString();
					isDefault = "0";
					if(defaultCheckBox.isChecked())
					{
						isDefault = "1";
					}
					
					CMYModifyAddressRequest request = new CMYModifyAddressRequest(this.addressId, name, phone, 
							this.province, this.city, this.area, detail, this.coordX, this.coordY, isDefault, supplement);
					
					// Code 121 matches the case in handleResponse.
					sendRequest("v1/address/modify-address", request, 121);
				}
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		
		super.onClick(view);
		
		switch (view.getId()) {
		case R.id.cmy_map_search_button:
			Intent intent = new Intent();
			intent.setClass(activity, CMYMapAddressActivity.class);
			// Code 114 is matched in onActivityResult below.
			openIntentForResult(intent, 114, true);
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				
				case 114:
					//省份
					if(intent.hasExtra("key_intent_addressprovince"))
					{
						this.province = intent.getStringExtra("key_intent_addressprovince");
						//城市
						this.city = intent.getStringExtra("key_intent_addresscity");
						//区域
						this.area = intent.getStringExtra("key_intent_addressdistrict");
						
						//坐标
						this.coordX = intent.getStringExtra("key_intent_addresslait");
						// The key_intent_addresslait value goes to coordX and
						// key_intent_addresslonggit goes to coordY.
						this.coordY = intent.getStringExtra("key_intent_addresslonggit");
						
						if(resultCode==RESULT_OK)
						{
							//详细地址
							if(intent.hasExtra("key_intent_data") 
									&& !TextUtils.isEmpty(intent.getStringExtra("key_intent_data")))
							{
								// The supplement field gets the province prepended to the returned
								// text. For example, province "P" and data "X" give "PX".
								supplementEdit.setText(province+intent.getStringExtra("key_intent_data"));
							}
							if(intent.hasExtra("key_intent_addressname"))
							{
								detailEdit.setText(intent.getStringExtra("key_intent_addressname"));
							}
						}
					}
					
					break;

				default:
					break;
			}
		}
	}

	/**
	 * The geocoding callbacks from CMYGeoCoderActivity are left empty; this page takes its
	 * location only from the map page result.
	 */
	@Override
	public final void onAddressResolved(GeoCodeResult result) {}

	@Override
	public final void onLocationResolved(ReverseGeoCodeResult result) {}

	@Override
	public final void onLocationUpdated() {}
}
