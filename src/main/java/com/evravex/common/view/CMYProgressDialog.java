/*
 * An untitled dialog whose only content is a ProgressBar and which a touch outside it does not
 * close.
 */
package com.evravex.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The spinner shown while a request runs.
 */
public class CMYProgressDialog extends Dialog {

	public CMYProgressDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new ProgressBar(context));
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void dismiss() {
		// Dialog.dismiss is called only while the dialog is showing, so dismissing one that is
		// already hidden does nothing.
		if (isShowing())
			super.dismiss();
	}
}
