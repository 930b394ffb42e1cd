/*
 * Form page for creating or editing invoice (tax) details. A serialized CMYTaxList under
 * key_intent_data switches it to edit mode and fills every field. Otherwise only the mobile field
 * is prefilled with the decrypted stored phone. Saving checks name, number, bank, account, mobile
 * and address in that order and shows a toast for the first empty one. It then sends the existing
 * TaxID, or null for a new entry, to the modify-tax endpoint under request code 120. A flag of 1
 * returns RESULT_OK and closes the page; any other flag shows the server message.
 */
package com.evravex.msparts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.evravex.common.json.JsonObject;
import com.evravex.common.provider.Constants;
import com.evravex.common.util.DesCipher;
import com.evravex.common.util.StringUtils;
import com.evravex.common.view.ToastManager;
import com.evravex.msparts.R;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.msparts.bean.CMYTaxList;
import com.evravex.msparts.request.CMYTaxInfoListRequest;
import com.evravex.msparts.view.EditTextWithDelete;

/**
 * 新增发票
 * 
 */
public class CMYAddTaxActivity extends CMYActivity {
	
	private EditTextWithDelete taxNameEdit;
	private EditTextWithDelete taxNumEdit;
	private EditTextWithDelete taxBankEdit;
	private EditTextWithDelete taxAccountEdit;
	private EditTextWithDelete mobileEdit;
	private EditTextWithDelete addressEdit;
	private CheckBox defaultCheckBox;
	private CMYTaxList taxInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The layout comes before super.onCreate because the base onCreate calls initView, which
		// finds these views.
		setContentView(R.layout.activity_add_tax);
		
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initView() {
		
		int title = R.string.title_add_tax;
		
		Intent intent = getIntent();
		
		if(intent!=null && intent.getSerializableExtra("key_intent_data")!=null)
		{
			this.taxInfo = (CMYTaxList)intent.getSerializableExtra("key_intent_data");
			title = R.string.title_edit_tax;
		}
		
		com.markupartist.ResAction rightBtn = new com.markupartist.ResAction(com.markupartist.ResType.RES_TV, R.string.save);
		
		super.initTitle(title, rightBtn, this);
		
		taxNameEdit = (EditTextWithDelete) findViewById(R.id.cmy_tax_name);
		taxNumEdit = (EditTextWithDelete) findViewById(R.id.cmy_tax_num);
		taxBankEdit = (EditTextWithDelete) findViewById(R.id.cmy_tax_bank);
		taxAccountEdit = (EditTextWithDelete) findViewById(R.id.cmy_tax_account);
		mobileEdit = (EditTextWithDelete) findViewById(R.id.cmy_tax_mobile);
		addressEdit = (EditTextWithDelete) findViewById(R.id.cmy_tax_address);
		
		// The prefill always runs, but in edit mode the stored TaxMobile overwrites it a few lines
		// later.
		String phone = DesCipher.decrypt(Constants.CIPHER_KEY, 
				CMYApplication.getInstance().getPreferences().get("user_phone", ""));
		mobileEdit.setText(phone);
		
		defaultCheckBox = (CheckBox) findViewById(R.id.defaultaddress_checkbox);
		
		if(taxInfo!=null)
		{
			taxNameEdit.setText(taxInfo.TaxName);
			taxNumEdit.setText(taxInfo.TaxNum);
			taxBankEdit.setText(taxInfo.TaxBank);
			taxAccountEdit.setText(taxInfo.TaxAccount);
			mobileEdit.setText(taxInfo.TaxMobile);
			addressEdit.setText(taxInfo.TaxAddress);
			// Only the name field moves its cursor to the end, so TaxName must be non-null in edit
			// mode.
			taxNameEdit.setSelection(taxInfo.TaxName.length());
			
			// Only the exact value "1" ticks the box.
			if(taxInfo.IsDefault.equals("1"))
			{
				defaultCheckBox.setChecked(true);
			}
		}
	}

	@Override
	public final void handleResponse(JsonObject response) {
		
		super.handleResponse(response);
		
		switch (requestCode) {
			
			case 120:
				
				int result = response.optInt("flag");
				
				// On success the page closes silently, unlike the address page, which shows the
				// server message first.
				if (result == 1) {
					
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
		
		String taxName = taxNameEdit.getText().toString();
		
		if (StringUtils.isEmpty(taxName)) {

			ToastManager.getInstance().show(R.string.toast_input_tax_name);
		} 
		else {

			String taxNum = taxNumEdit.getText().toString();
			
			if (StringUtils.isEmpty(taxNum)) {

				ToastManager.getInstance().show(R.string.toast_input_tax_num);
			} else {

				String taxBank = taxBankEdit.getText().toString();
				
				if (StringUtils.isEmpty(taxBank)) {
	
					ToastManager.getInstance().show(R.string.toast_input_tax_bank);
				} else {
	
					String taxAccount = taxAccountEdit.getText().toString();
					
					if (StringUtils.isEmpty(taxAccount)) {
	
						ToastManager.getInstance().show(R.string.toast_input_tax_account);
					} else {
	
						String mobile = mobileEdit.getText().toString();
						
						if (StringUtils.isEmpty(mobile)) {
		
							ToastManager.getInstance().show(R.string.toast_input_tax_mobile);
						} else {
							String isDefault = "0";
							if(defaultCheckBox.isChecked())
							{
								isDefault = "1";
							}
							
							// Stays null when creating; edit mode reuses the TaxID of the entry
							// passed in.
							String id = null;
							if(this.taxInfo != null)
							{
								id = this.taxInfo.TaxID;
							}
							// The address is checked last, after the default flag and id are
							// already worked out, so an empty address stops the save at this
							// point.
							String address = addressEdit.getText().toString();
							if(StringUtils.isEmpty(address))
							{
								ToastManager.getInstance().show(R.string.toast_input_tax_address);
							}else
							{
								CMYTaxInfoListRequest request = new CMYTaxInfoListRequest(id, taxName, taxNum, taxBank, taxAccount, mobile, isDefault, address);
								
								// Code 120 matches the case in handleResponse.
								sendRequest("v2/tax/modify-tax", request, 120);
							}
						}
					}
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK && intent.hasExtra("key_intent_addr")) {
			String addr = intent.getStringExtra("key_intent_addr");
			TextUtils.isEmpty(addr);
		}
	}
}
