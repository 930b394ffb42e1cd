/*
 * Dialog button handler that cancels the JsResult it was built with, so the script blocked on that
 * JavaScript dialog resumes with the cancel outcome; the button index is ignored.
 */
package com.handmark.pullrefresh;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * 
 * 用于包装{@JsResult} 的cancel 方法
 *
 */
final class JsResultCancelListener implements
		DialogInterface.OnClickListener {
	final JsDialogHandler outer;
	final JsResult result;

	JsResultCancelListener(JsDialogHandler outer,
			JsResult result) {
		this.outer = outer;
		this.result = result;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		this.result.cancel();
	}
}
