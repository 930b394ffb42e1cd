/*
 * Caps an edit box at the activity's maxLength and keeps a live remaining-characters counter in
 * countView.
 */
package com.evravex.msparts.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;

final class EditLengthLimitWatcher implements TextWatcher {

	final CMYEditActivity activity;
	EditLengthLimitWatcher(CMYEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		int editStart = activity.inputView.getSelectionStart();
		int editEnd = activity.inputView.getSelectionEnd();
		CharSequence character = activity.inputView.getText();
		// Over the limit, the span from one before the cursor to the selection end is removed. For
		// example, with maxLength 10, typing an 11th character at the end puts the cursor at 11
		// and deletes 10 to 11.
		if (character.length() > activity.maxLength) {
			s.delete(
			editStart - 1, editEnd);
			activity.inputView.setText(s);
		}

		// setting the cursor to the end of the string
		if (character instanceof Spannable) {
			Spannable spanText = (Spannable) character;
			Selection.setSelection(spanText, character.length());

		}

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Shows the characters left under the cap, so 12 typed with maxLength 50 reads "38/50".
		activity.countView.setText((activity.maxLength - s.length())
				+ "/" + activity.maxLength);
	}

}
