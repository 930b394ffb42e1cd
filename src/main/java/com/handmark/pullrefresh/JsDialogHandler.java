/*
 * Answers a WebView's JavaScript alert and confirm calls with native dialogs on the host's
 * context. It also swaps the web view for a full-screen custom view and back, sharing the
 * customView and customViewCallback fields on HTML5WebView.
 */
package com.handmark.pullrefresh;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of HTML5WebView: shows the page's alert and confirm dialogs natively and puts a
 * full-screen custom view (video) into the host layout's custom view container.
 */
final class JsDialogHandler extends WebChromeClient {
	final HTML5WebView webView;

	JsDialogHandler(HTML5WebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		// Returning true means this client shows the dialog itself; because the dialog can't be
		// cancelled, the JsResult is answered through a button's listener.
		new AlertDialog.Builder(webView.context).setMessage(message)
				.setPositiveButton(android.R.string.ok, new JsResultConfirmOnClickListener(this, result))
				.setCancelable(false).show();
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		new AlertDialog.Builder(webView.context).setMessage(message)
				.setPositiveButton(android.R.string.ok, new JsResultConfirmListener(this, result))
				.setNegativeButton(android.R.string.cancel, new JsResultCancelListener(this, result))
				.setCancelable(false).show();
		return true;
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		// Only one custom view at a time: a second request is refused by calling its callback at
		// once.
		if (webView.customView != null) {
			callback.onCustomViewHidden();
			return;
		}
		webView.setVisibility(View.GONE);
		webView.customViewContainer.addView(view, HTML5WebView.fullscreenLayoutParams);
		webView.customViewContainer.setVisibility(View.VISIBLE);
		webView.customView = view;
		webView.customViewCallback = callback;
	}

	@Override
	public void onHideCustomView() {
		// The callback is told only after the view is removed and the field cleared; the web view
		// is shown last.
		if (webView.customView == null)
			return;
		webView.customView.setVisibility(View.GONE);
		webView.customViewContainer.removeView(webView.customView);
		webView.customView = null;
		webView.customViewContainer.setVisibility(View.GONE);
		webView.customViewCallback.onCustomViewHidden();
		webView.setVisibility(View.VISIBLE);
	}
}
