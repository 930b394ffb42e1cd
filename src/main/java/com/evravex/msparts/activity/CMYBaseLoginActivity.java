/*
 * Shared login flow for subclasses. initView pre-fills the phone field, and onClick checks the
 * phone and code before calling requestVerifyCode or the subclass's submitLogin. handleResponse
 * takes the request-85 reply: it fills the code, locks the phone field and code button, and starts
 * CountdownTask. SMS text can also reach the code field through onMessage type 1, and
 * registerSmsReceiver listens for incoming SMS until onDestroy unregisters it. Errors appear in
 * errorText through showError.
 */
package com.evravex.msparts.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evravex.common.activity.stats.PageTracker;
import com.evravex.common.application.LXApplication;
import com.evravex.common.json.JsonObject;
import com.evravex.common.provider.Constants;
import com.evravex.common.util.CommonUtils;
import com.evravex.common.util.DesCipher;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.util.TextCursorHelper;
import com.evravex.msparts.request.CMYVerifycodeRequest;
import com.evravex.msparts.view.EditTextWithDelete;

import java.util.regex.Pattern;

/**
 * Base for login screens; subclasses supply submitLogin. getCodeButton and verifyCodeInput are not
 * looked up here, so subclasses must assign them.
 */
public abstract class CMYBaseLoginActivity extends CMYLocationActivity {

	protected EditTextWithDelete phoneInput;

	protected EditTextWithDelete verifyCodeInput;

	protected Button getCodeButton;
	
	protected Button loginButton;

	protected TextView errorText;

	protected String phoneNumber;
	
	protected final int codeLength = 6;

	int countdown = 60;

	protected boolean codeSent = false;
	
	private BroadcastReceiver smsReceiver;
	
	@Override
	public final boolean onMessage(int type, Object data) {
		super.onMessage(type, data);
		// Type 1 carries SMS text as a String, which is copied into the code field with the
		// cursor at the end. Every type returns true.
		if(type == 1){
			String code = (String)data;
			if(verifyCodeInput != null){
				verifyCodeInput.setText(code);
				verifyCodeInput.setSelection(code.length());
			}
		}
		return true;
	}
	
	@Override
	protected void initView() {
		phoneInput = (EditTextWithDelete) findViewById(R.id.edt_phone);
		loginButton = (Button) findViewById(R.id.btn_login);
		errorText = (TextView) findViewById(R.id.txt_error);
		loginButton.setOnClickListener(this);
		
		// The phone comes first from the SIM line number. If that is empty, the saved "user_phone"
		// preference is decrypted and kept only when it is exactly 11 digits; otherwise it becomes
		// empty.
		TelephonyManager tm = (TelephonyManager) LXApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);    
		String phone = tm.getLine1Number();
		if(TextUtils.isEmpty(phone)){
			phone = LXApplication.getInstance().getPreferences().get("user_phone", "");
			if(!TextUtils.isEmpty(phone))
				phone = DesCipher.decrypt(Constants.CIPHER_KEY, phone);
			// 判断是否是数字
			if(phone.length() == 11 && Pattern.compile("[0-9]*").matcher(phone).matches())
				;
			else
				phone = "";
		}
		
		if(!TextUtils.isEmpty(phone)){
			// 以+开头的号码去掉前三位国家代码
			if(phone.length() > 11 && phone.substring(0, 1).equals("+")){
				phone = phone.substring(3, phone.length());
			}
			// When a number is found, the field is filled with the cursor at its end and the
			// buttons are enabled. When none is found, their states are left as the layout sets
			// them.
			phoneInput.setText(phone);
			phoneInput.setSelection(phone.length());
			phoneInput.setEnabled(true);
			loginButton.setEnabled(true);
			if (getCodeButton != null) {
				getCodeButton.setEnabled(true);
			}
		}
		
	}
	
	public final void registerSmsReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// Highest priority asks for the SMS broadcast before other receivers; smsReceiver is kept
		// so onDestroy can unregister it.
		intentFilter.setPriority(Integer.MAX_VALUE);
		smsReceiver = new SmsReceiver(this);
		this.registerReceiver(smsReceiver, intentFilter);
	}
	
	@Override
	public void handleResponse(JsonObject json) {
		super.handleResponse(json);
		switch (requestCode) {
		// 85 is the request code sent by requestVerifyCode. On a reply, the returned verifyCode
		// fills the code field. The code button and the phone field are then locked before
		// CountdownTask starts.
		case 85: {
			codeSent = true;
			showError(R.string.reg_login_codesend);
			JsonObject data = json.getJsonObject("data");
			String verifycode = data.getString("verifyCode");
			TextCursorHelper.setTextCursorEnd(verifyCodeInput, verifycode);
			getCodeButton.setEnabled(false);
			if(phoneInput != null){
				phoneInput.setEnabled(false);
				phoneInput.hideDeleteIcon();
			}
			new CountdownTask(this).execute(1000);
		}break;
		}
	}
	
	protected final void closeActivity() {
		goHome();
		finish();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_reg_getcode:		// 获得验证码
		case R.id.get_code_btn:
			// When phoneInput is null these checks are skipped and phoneNumber keeps its last
			// value.
			if (phoneInput != null) {
				phoneNumber = phoneInput.getText().toString();
				if (TextUtils.isEmpty(phoneNumber)) {
					showError(R.string.reg_input_phone);
					break;
				} else if (!CommonUtils.isPhoneNumber(phoneNumber)) {
					showError(R.string.reg_error_phone);
					break;
				}
			}
			verifyCodeInput.setText("");
			requestVerifyCode();
			break;
		case R.id.btn_login:		// 登录
		case R.id.login_submit_button:
			if (phoneInput != null) {
				phoneNumber = phoneInput.getText().toString();
				if (TextUtils.isEmpty(phoneNumber)) {
					showError(R.string.reg_input_phone);
					break;
				} else if (!CommonUtils.isPhoneNumber(phoneNumber)) {
					showError(R.string.reg_error_phone);
					break;
				}
			}
			// The code must be 6 to 12 characters; a shorter or longer one shows
			// reg_error_password and submitLogin is not called.
			if (verifyCodeInput != null) {
				String verifyCode = verifyCodeInput.getText().toString();
				if (TextUtils.isEmpty(verifyCode)) {
					showError(R.string.reg_input_verifycode);
					break;
				} else if(verifyCode.length()<6 || verifyCode.length()>12){
					showError(R.string.reg_error_password);
					break;
				}
			}
			submitLogin();
			break;
		case R.id.txtProtocol:		// 用户协议
		case R.id.login_agreement_txt:
			// Opens CMYWebActivity with the agreement page's title and URL passed as extras.
			intent = new Intent();
			intent.putExtra("key_intent_title", "示例应用用户协议");
			intent.putExtra("key_intent_url", "http://www.agreement.example/operation.html");
			intent.setClass(context, CMYWebActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	protected final void requestVerifyCode() {
		// The 85 passed here is the requestCode that handleResponse matches.
		sendRequest("v1/login/get-verify-code", new CMYVerifycodeRequest(phoneNumber), 85);
		PageTracker.onCustomEvent(context, "click_verify_code");
	}

	public abstract void submitLogin();
	@Override
	public final void exitActivity() {
		// Leaving without logging in reports RESULT_CANCELED to the caller.
		setResult(Activity.RESULT_CANCELED);
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (smsReceiver != null)
		{
			unregisterReceiver(smsReceiver);
		}
	}
	
	protected void showError(int resid) {
		// errorText is looked up in initView, so this needs initView to have run.
		errorText.setVisibility(View.VISIBLE);
		errorText.setText(resid);
	}

}
