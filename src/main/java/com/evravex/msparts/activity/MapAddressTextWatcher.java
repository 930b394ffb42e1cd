/*
 * Starts a fresh address search with the full text on every edit of the search box.
 */
package com.evravex.msparts.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class MapAddressTextWatcher implements TextWatcher {

	final CMYMapAddressActivity activity;
	MapAddressTextWatcher(CMYMapAddressActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Resetting searchIndex first makes each new query start at index 0 instead of where the
		// last query left off.
		activity.searchIndex = 0;
		activity.searchAddress(s.toString());
	}

}
