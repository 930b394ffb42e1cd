package com.evravex.msparts.activity;

import com.evravex.common.activity.stats.LoadingHelper;
import com.evravex.common.json.JsonObject;
import com.evravex.common.net.ResponseListener;

import org.apache.http.Header;

/**
 * Hands the replies of a screen's requests to the screen: ends the progress dialog and a running
 * pull-to-refresh, shows the server's error text, then calls handleResponse (flag >= 0) or
 * showEmptyState and onFailure (flag < 0, empty reply, failed request).
 */
final class CMYResponseListener extends ResponseListener {

	final CMYActivity activity;

	CMYResponseListener(CMYActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JsonObject response) {
		finishRequest();
		CMYActivity.checkResponse(response);
		if (response.length() != 0 && response.getInt("flag") >= 0) {
			activity.handleResponse(response);
		} else {
			activity.showEmptyState();
			activity.onFailure(response.length() == 0 ? null : response.getString("msg"));
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JsonObject response) {
		finishRequest();
		CMYActivity.checkResponse(response);
		activity.showEmptyState();
		activity.onFailure(response.length() == 0 ? null : response.getString("msg"));
	}

	private void finishRequest() {
		LoadingHelper.dismissProgress();
		activity.isRefreshing = false;
		activity.onRefreshComplete(activity.pullListView);
		activity.onRefreshComplete(activity.pullScrollView);
	}
}
