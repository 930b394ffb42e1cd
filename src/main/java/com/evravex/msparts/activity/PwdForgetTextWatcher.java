/*
 * Checks the forgot-password input as it changes: any edit hides the error text, and the button is
 * enabled only at exactly 11 characters.
 */
package com.evravex.msparts.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PwdForgetTextWatcher implements TextWatcher {

	final CMYPwdForgetActivity activity;
	PwdForgetTextWatcher(CMYPwdForgetActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		activity.errorText.setVisibility(View.GONE);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {

		// With 10 or 12 characters the button stays disabled; 11 enables it.
		if (s.length() == 11) {
			activity.loginButton.setEnabled(true);
		} else {
			activity.loginButton.setEnabled(false);
		}
	}

}
