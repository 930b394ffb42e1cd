/*
 * Adds a web view to the common layout's content container at run time and loads the url from the
 * intent into it. Back steps through the pages opened in the web view before it leaves the screen.
 * The web view is destroyed with the screen.
 */
package com.evravex.msparts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.evravex.msparts.R;
import com.handmark.pullrefresh.HTML5WebView;

/**
 * 网页页面：显示key_intent_url的网页，标题为key_intent_title。
 * Opened from a WeChat message (key_from "wx") there is no screen below it, so leaving it goes
 * home.
 */
public class CMYWebActivity extends CMYActivity {

	private HTML5WebView webView;

	/** 来源 */
	private String from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so that its views already exist when the
		// screen's setup runs.
		setContentView(R.layout.activity_common);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		Intent intent = getIntent();
		String title = intent.getStringExtra("key_intent_title");
		String url = intent.getStringExtra("key_intent_url");
		from = intent.getStringExtra("key_from");
		initTitle(title == null ? "" : title, this);
		// A missing or empty url shows the load failure and leaves webView null, so onKeyDown and
		// onDestroy skip it.
		if (TextUtils.isEmpty(url)) {
			showLoadFailure();
			return;
		}
		webView = new HTML5WebView(this);
		((ViewGroup) findViewById(R.id.content_container)).addView(webView.getHostLayout(),
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
		webView.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first goes back through the pages opened inside the web view.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void exitActivity() {
		// goHome runs before super.exitActivity, so a screen opened from a message opens home and
		// still closes itself.
		if ("wx".equals(from)) {
			goHome();
		}
		super.exitActivity();
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}
}
