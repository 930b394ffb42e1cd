/*
 * Pressing Enter in the search box returns the typed text as the picked address and closes the
 * screen.
 */
package com.evravex.msparts.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

final class MapAddressKeyListener implements View.OnKeyListener {

	final CMYMapAddressActivity activity;
	MapAddressKeyListener(CMYMapAddressActivity activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// Any Enter event, press or release, ends the screen; only key_intent_data is set, with no
		// name or coordinates.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
            Intent data = new Intent();
    		data.putExtra("key_intent_data", activity.searchEdit.getText().toString());
    		activity.setResult(Activity.RESULT_OK, data);
    		activity.exitActivity();
            return true;
        }
        return false;
	}

}
