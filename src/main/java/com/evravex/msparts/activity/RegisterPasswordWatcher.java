package com.evravex.msparts.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches the register screen's phone field: a code can be asked for once the number has 11 digits.
 */
final class RegisterPasswordWatcher implements TextWatcher {

	final CMYRegisterActivity activity;

	RegisterPasswordWatcher(CMYRegisterActivity activity) {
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
		if (activity.getCodeButton != null) {
			activity.getCodeButton.setEnabled(s.length() == 11);
		}
	}

}
