/*
 * Routes the replies of a CMYFragment's requests back to that fragment. Both paths first end the
 * loading state and pass the reply to CMYActivity.checkResponse. A success with a non-empty body
 * and a flag of 0 or more goes to handleResponse. Any other reply, success or failure, shows the
 * empty state and calls onFailure with the reply's msg, or with null for an empty body.
 */
package com.evravex.msparts.fragment;

import com.evravex.common.activity.stats.LoadingHelper;
import com.evravex.common.json.JsonObject;
import com.evravex.common.net.ResponseListener;
import com.evravex.msparts.activity.CMYActivity;

import org.apache.http.Header;

/**
 * The CMYFragment counterpart of the activities' reply handler.
 */
final class CMYFragmentResponseListener extends ResponseListener {

	final CMYFragment fragment;

	CMYFragmentResponseListener(CMYFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JsonObject response) {
		finishRequest();
		CMYActivity.checkResponse(response);
		if (response.length() != 0 && response.getInt("flag") >= 0) {
			fragment.handleResponse(response);
		} else {
			fragment.showEmptyState();
			fragment.onFailure(response.length() == 0 ? null : response.getString("msg"));
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JsonObject response) {
		finishRequest();
		CMYActivity.checkResponse(response);
		fragment.showEmptyState();
		fragment.onFailure(response.length() == 0 ? null : response.getString("msg"));
	}

	private void finishRequest() {
		LoadingHelper.dismissProgress();
		fragment.isRefreshing = false;
		fragment.onRefreshComplete(fragment.pullListView);
		fragment.onRefreshComplete(fragment.pullScrollView);
	}
}
