package com.evravex.msparts.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches the reset screen's confirm password field: submitting is possible once it is filled in.
 */
final class ConfirmPasswordWatcher implements TextWatcher {

	final CMYPwdResetActivity activity;

	ConfirmPasswordWatcher(CMYPwdResetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Any edit hides the previous error.
		if (activity.errorText != null) {
			activity.errorText.setVisibility(View.GONE);
		}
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
