package com.evravex.common.net;

import com.evravex.common.json.JsonObject;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reply handler of a server request. The reply is handed on as a {@link JsonObject}; a reply that
 * is not a JSON object (an array, plain text, no body) is handed on as an empty object.
 */
public class ResponseListener extends JsonHttpResponseHandler {

	public ResponseListener() {
		super();
	}

	/**
	 * Called on the thread that created the listener for a reply with a 2xx status.
	 */
	public void onSuccess(int statusCode, Header[] headers, JsonObject response) {
	}

	/**
	 * Called when the request failed (no connection, error status, unreadable reply).
	 */
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JsonObject response) {
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		onSuccess(statusCode, headers, new JsonObject(response));
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		onSuccess(statusCode, headers, new JsonObject());
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String responseString) {
		onSuccess(statusCode, headers, new JsonObject(responseString));
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
		onFailure(statusCode, headers, throwable, new JsonObject(response));
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray response) {
		onFailure(statusCode, headers, throwable, new JsonObject());
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		onFailure(statusCode, headers, throwable, new JsonObject(responseString));
	}
}
