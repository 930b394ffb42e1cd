package com.evravex.msparts.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the register screen's verification code field: submitting is possible once a code is there.
 * It leaves the message line alone, which tells that the code was sent when the code arrives.
 */
final class RegisterPhoneWatcher implements TextWatcher {

	final CMYRegisterActivity activity;

	RegisterPhoneWatcher(CMYRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		if (activity.loginButton != null) {
			activity.loginButton.setEnabled(s.length() > 0);
		}
	}

}
