/*
 * WebView that, when constructed, inflates a host frame and installs its own chrome and page
 * clients. It turns on JavaScript, geolocation, DOM storage, databases and the app cache under the
 * application cache directory. It then adds itself into the frame's main content area, so callers
 * display getHostLayout() rather than this view itself. The back key steps back through page
 * history when that is allowed.
 */
package com.handmark.pullrefresh;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.evravex.common.R;

public class HTML5WebView extends WebView {

	private JsDialogHandler chromeClient;
	/**
	 * Shared layout params that fill their container in both directions.
	 */
	final static FrameLayout.LayoutParams fullscreenLayoutParams = new FrameLayout.LayoutParams(
			LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	/**
	 * While this is non-null, onKeyDown leaves the back key to default handling instead of going
	 * back in history.
	 */
	View customView;
	FrameLayout customViewContainer;
	WebChromeClient.CustomViewCallback customViewCallback;

	private FrameLayout mainContentView;
	private FrameLayout rootView;
	Context context;

	/**
	 * Defaults to true. When false, this class never turns the back key into history navigation.
	 */
	private boolean backEnabled = true;

	private void initWebView(Context context) {
		
		this.context = context;

		// The context is cast to Activity, so building this view from any other context throws
		// ClassCastException.
		rootView = (FrameLayout) LayoutInflater.from((Activity) this.context)
				.inflate(R.layout.h5_screen, null);

		mainContentView = (FrameLayout) rootView
				.findViewById(R.id.main_content);
		customViewContainer = (FrameLayout) rootView
				.findViewById(R.id.fullscreen_custom_content);

		chromeClient = new JsDialogHandler(this);
		setWebChromeClient(chromeClient);

		setWebViewClient(new HTML5WebViewClient(this));
		WebSettings settings = getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setUseWideViewPort(false);
		settings.setLoadWithOverviewMode(true);

		settings.setSavePassword(true);
		settings.setSaveFormData(true);
		settings.setJavaScriptEnabled(true);
		settings.setGeolocationEnabled(true); //启用地理定位
		// Geolocation and database files go in the geo and db subfolders of the application cache
		// directory. The app cache itself sits at that directory's root.
		settings.setGeolocationDatabasePath(context.getApplicationContext().getCacheDir().getAbsolutePath() + "/geo/");
		settings.setDomStorageEnabled(true);  //启用 DOM Storage API
		settings.setDatabaseEnabled(true);    //启动数据库存储
		settings.setDatabasePath(context.getApplicationContext().getCacheDir().getAbsolutePath() + "/db/");
		settings.setAppCacheEnabled(true);    //启动缓存
		settings.setAppCachePath(context.getApplicationContext().getCacheDir().getAbsolutePath());
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setSupportZoom(false); 
		settings.setBuiltInZoomControls(false);
		settings.setDefaultTextEncodingName("utf-8");

		// From here on the view has a parent, and adding it to a second parent throws
		// IllegalStateException. Callers place the host layout instead.
		mainContentView.addView(this);
	}

	public HTML5WebView(Context context) {
		super(context);
		initWebView(context);
	}

	public HTML5WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWebView(context);
	}

	public HTML5WebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWebView(context);
	}

	/**
	 * 获取承载H5的容器
	 */
	public final FrameLayout getHostLayout() {
		// Returns the inflated root, which already holds this view inside its main content frame.
		return rootView;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed only when it is enabled, no custom view is shown and there is
		// history to go back to. In every other case the default handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && backEnabled && customView == null && canGoBack()) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
