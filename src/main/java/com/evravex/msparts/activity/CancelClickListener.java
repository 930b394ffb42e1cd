package com.evravex.msparts.activity;

import android.view.View;

/**
 * The photo dialog's cancel button: closes the dialog.
 */
final class CancelClickListener implements View.OnClickListener {

	final CMYUpPhotoActivity activity;

	CancelClickListener(CMYUpPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.pickerDialog.dismiss();
	}

}
