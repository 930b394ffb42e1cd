/*
 * Single-field editor for one user detail: nickname, company, mileage, last mileage, driving age,
 * phone or address. initView picks the field from the first matching intent extra, which sets
 * editKind, the title, hint, input type, maxLength and resultKey, and it fills in the original
 * value. The title's confirm action calls submitInput(true), which validates and returns the
 * trimmed text under resultKey. Leaving calls submitInput(false), which returns the original
 * value. Both paths return RESULT_OK.
 */
package com.evravex.msparts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evravex.common.json.JsonObject;
import com.evravex.common.util.StringUtils;
import com.evravex.common.view.ToastManager;
import com.evravex.msparts.R;

public class CMYEditActivity extends CMYActivity {
	private Button clearButton = null;

	TextView countView = null;

	EditText inputView = null;

	/**
	 * Stays 0 when no known extra is present; otherwise it is MAKEUSERINFO plus a per-field
	 * offset, which submitInput and isOutOfRange switch on.
	 */
	private int editKind = 0;

	private String originalValue = "";

	/**
	 * 16 is the nickname limit; other kinds set 30, 7, 3 or 11 in initView.
	 */
	int maxLength = 16;

	/**
	 * The extra key the result is returned under; it matches the extra that chose the field.
	 */
	private String resultKey = "";

	View.OnKeyListener keyListener = new EditKeyListener(this);

	@Override
	public final void handleResponse(JsonObject json) {}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_edit);
		super.onCreate(savedInstanceState);
		// These run after super.onCreate because initView, reached from it, assigns clearButton
		// and inputView; before that both are null.
		clearButton.setOnClickListener(this);
		inputView.setOnKeyListener(keyListener);
	}

	@Override
	public final void initView() {
		clearButton = (Button) findViewById(R.id.btn_clear);
		countView = (TextView) findViewById(R.id.txt_count);
		inputView = (EditText) findViewById(R.id.edt_input);
		inputView.requestFocus();
		com.markupartist.ResAction action = null;
		Intent intent = getIntent();
		int titleRes = R.string.title_info;
		// Extras are tested in this order and the first present one wins, so an intent with
		// several keys edits only the first.
		if (intent.hasExtra("intent_key_nickname")) {
			originalValue = intent.getExtras().getString("intent_key_nickname");
			editKind = CMYRequestCode.MAKEUSERINFO;
			titleRes = R.string.user_nickname;
			inputView.setHint(R.string.hint_user_nickname);
			resultKey = "intent_key_nickname";
		} else if (intent.hasExtra("key_intent_company")) {
			originalValue = intent.getExtras().getString("key_intent_company");
			editKind = CMYRequestCode.MAKEUSERINFO + 30;
			titleRes = R.string.title_input_company;
			inputView.setHint(R.string.hint_input_company);
			resultKey = "key_intent_company";
			maxLength = 30;
		} else if (intent.hasExtra("key_intent_km")) {
			originalValue = intent.getExtras().getString("key_intent_km");
			editKind = CMYRequestCode.MAKEUSERINFO + 19;
			titleRes = R.string.title_input_km;
			inputView.setHint(R.string.hint_input_km);
			inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
			maxLength = 7;
			resultKey = "key_intent_km";
		} else if (intent.hasExtra("key_intent_lastkm")) {
			originalValue = intent.getExtras().getString("key_intent_lastkm");
			editKind = CMYRequestCode.MAKEUSERINFO + 28;
			titleRes = R.string.title_input_lastkm;
			inputView.setHint(R.string.hint_input_lastkm);
			inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
			maxLength = 7;
			resultKey = "key_intent_lastkm";
		}
		// 驾龄
		else if (intent.hasExtra("key_intent_driving_age")) {
			originalValue = intent.getExtras().getString("key_intent_driving_age");
			editKind = CMYRequestCode.MAKEUSERINFO + 25;
			titleRes = R.string.user_driving_age;
			inputView.setHint(R.string.hint_input_driving_age);
			inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
			maxLength = 3;
			resultKey = "key_intent_driving_age";
		}
		// 手机号码
		else if (intent.hasExtra("key_intent_phone")) {
			originalValue = intent.getExtras().getString("key_intent_phone");
			editKind = CMYRequestCode.MAKEUSERINFO + 11;
			titleRes = R.string.user_driving_phone;
			inputView.setHint(R.string.hint_input_driving_phone);
			inputView.setInputType(InputType.TYPE_CLASS_PHONE);
			maxLength = 11;
			resultKey = "key_intent_phone";
		}
		// 地址信息
		else if (intent.hasExtra("key_intent_addr")) {
			originalValue = intent.getExtras().getString("key_intent_addr");
			editKind = CMYRequestCode.MAKEUSERINFO + 12;
			titleRes = R.string.user_driving_addr;
			inputView.setHint(R.string.hint_input_driving_addr);
			// The address field is multi-line: turning off horizontal scrolling and single-line
			// mode lets long text wrap.
			inputView.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			inputView.setHorizontallyScrolling(false);
			inputView.setSingleLine(false);
			maxLength = 30;
			resultKey = "key_intent_addr";
		}
		action = new com.markupartist.ResAction(com.markupartist.ResType.RES_TV, R.string.confirm);
		initTitle(Integer.valueOf(titleRes), action, this);
		if (!StringUtils.isEmpty(originalValue)) {
			inputView.setText(originalValue);
		}
		CharSequence text = inputView.getText();
		// Places the cursor after any pre-filled text.
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
		// Shows characters left out of the limit; for example, maxLength 16 with "Tom" gives
		// "13/16".
		countView.setText((maxLength - text.length()) + "/" + maxLength);
		// The watcher is added after the original value is set, so that initial fill does not pass
		// through it.
		inputView.addTextChangedListener(new EditLengthLimitWatcher(this));
	}

	private void submitInput(boolean confirm) {
		Intent intent = new Intent();
		// Because of trimming, input of only spaces counts as empty on confirm.
		String value = inputView.getText().toString().trim();
		if (!confirm) {
			// Leaving without confirming skips all checks and returns the original value
			// unchanged.
			value = originalValue;
		}
		// Runs on confirm for empty input, and for a number out of its range. Every branch only
		// shows a toast, and the method returns without setting a result.
		if (confirm && (TextUtils.isEmpty(value) || isOutOfRange(value))) {
			switch (editKind) {
			case CMYRequestCode.MAKEUSERINFO:
				ToastManager.getInstance().show(R.string.toast_input_nickname);
				break;
			case CMYRequestCode.MAKEUSERINFO + 11:
				ToastManager.getInstance().show(R.string.toast_input_phone);
				break;
			case CMYRequestCode.MAKEUSERINFO + 12:
				ToastManager.getInstance().show(R.string.toast_input_addr);
				break;
			case CMYRequestCode.MAKEUSERINFO + 30:
				ToastManager.getInstance().show(R.string.toast_input_company);
				break;
			// A mileage outside 1..600000, such as "700000" or "0", shows toast_input_km; text
			// that won't parse, such as "12a", shows toast_input_km_num.
			case CMYRequestCode.MAKEUSERINFO + 19:
				try {
					float km = Float.parseFloat(value);
					if (km > 600000 || km <= 0)
						ToastManager.getInstance().show(R.string.toast_input_km);
				} catch (Exception e) {
					ToastManager.getInstance().show(R.string.toast_input_km_num);
				}
				break;
			case CMYRequestCode.MAKEUSERINFO + 28:
				try {
					float km = Float.parseFloat(value);
					if (km > 600000 || km <= 0)
						ToastManager.getInstance().show(R.string.toast_input_km);
				} catch (Exception e) {
					ToastManager.getInstance().show(R.string.toast_input_km_num);
				}
				break;
			// 驾龄
			case CMYRequestCode.MAKEUSERINFO + 25:
				boolean isNumber = false;
				int driving_age = 0;
				try {
					driving_age = Integer.parseInt(value);
					isNumber = true;
				} catch (Exception e) {
					
				}
				if (isNumber) {
					if (driving_age >= 0 && driving_age <= 70)
						;
					else
						ToastManager.getInstance().show(R.string.toast_input_driving_age_err);
				} else {
					ToastManager.getInstance().show(R.string.toast_input_driving_age_num);
				}
				break;
			}
			return;
		}
		// 昵称，单位，公里，上次保养
		intent.putExtra(resultKey, value);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * A mileage outside 1..600000 or a driving age outside 0..70, or no number (the checks of
	 * submitInput); false for the other kinds.
	 */
	private boolean isOutOfRange(String value) {
		try {
			switch (editKind) {
			case CMYRequestCode.MAKEUSERINFO + 19:
			case CMYRequestCode.MAKEUSERINFO + 28:
				float km = Float.parseFloat(value);
				return km > 600000 || km <= 0;
			case CMYRequestCode.MAKEUSERINFO + 25:
				int age = Integer.parseInt(value);
				return age < 0 || age > 70;
			default:
				return false;
			}
		} catch (NumberFormatException e) {
			// Text that doesn't parse counts as out of range, so submitInput blocks it.
			return true;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_clear:
			inputView.setText("");
			break;
		}
	}

	@Override
	public final void exitActivity() {
		submitInput(false);
	}

	@Override
	public final void onRightActionClick() {
		super.onRightActionClick();
		submitInput(true);
	}

	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		return super.onKeyMultiple(keyCode, repeatCount, event);
	}

}
