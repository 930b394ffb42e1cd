/*
 * Sets a TextView's text and moves the cursor to its end; the class extends LoadingHelper but adds
 * only this static method.
 */
package com.evravex.msparts.activity.util;

import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

import com.evravex.common.activity.stats.LoadingHelper;

public final class TextCursorHelper extends LoadingHelper {

	/**
	 * 让光标始终在最后
	 */
	public static void setTextCursorEnd(TextView textView, String text) {
		textView.setText(text);

		CharSequence charSequence = textView.getText();
		// Only spannable text can hold a selection; other text is just set.
		if (charSequence instanceof Spannable) {
			Selection.setSelection((Spannable) charSequence, charSequence.length());
		}
	}
}
