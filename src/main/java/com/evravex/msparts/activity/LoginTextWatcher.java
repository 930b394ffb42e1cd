/*
 * Enables the login button after any edit to the watched text, even one that empties it; nothing
 * here disables it again.
 */
package com.evravex.msparts.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class LoginTextWatcher implements TextWatcher {

	final CMYBaseLoginActivity activity;

	LoginTextWatcher(CMYBaseLoginActivity activity) {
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
		activity.loginButton.setEnabled(true);

	}

}
