package com.evravex.msparts.net;

import com.evravex.common.net.ResponseListener;
import com.evravex.msparts.R;
import com.evravex.msparts.application.CMYApplication;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * The app's one HTTP client: every request is a form POST to the server's base URL plus a path.
 */
public final class ApiClient {

	/** Setting that points the app at its server; it defaults to the string resource of the same name. */
	public static final String KEY_BASE_URL = "api_base_url";

	private static final AsyncHttpClient client = new AsyncHttpClient();

	private ApiClient() {
	}

	/**
	 * Posts params to getBaseUrl() + path; the reply goes to listener.
	 */
	public static void request(String path, RequestParams params, ResponseListener listener) {
		client.post(getBaseUrl() + path, params, listener);
	}

	/**
	 * The server's base URL, ending in "/".
	 */
	public static String getBaseUrl() {
		CMYApplication app = CMYApplication.getInstance();
		return app.getPreferences().get(KEY_BASE_URL, app.getString(R.string.api_base_url));
	}
}
