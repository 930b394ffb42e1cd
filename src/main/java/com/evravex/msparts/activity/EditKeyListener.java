package com.evravex.msparts.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Treats Enter in the edit field as "done".
 */
final class EditKeyListener implements View.OnKeyListener {

	final CMYEditActivity activity;
	EditKeyListener(CMYEditActivity activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Both the press and the release of Enter get here; only the press saves. Returning true
        // consumes every Enter event.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Saving happens only while the input method reports itself active.
            if (event.getAction() == KeyEvent.ACTION_DOWN && imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                activity.onRightActionClick();
            }
            return true;
        }
        return false;
    }

}
