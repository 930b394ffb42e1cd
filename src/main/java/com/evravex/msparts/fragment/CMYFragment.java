package com.evravex.msparts.fragment;

import android.content.Intent;

import com.evravex.common.activity.LXFragment;
import com.evravex.common.activity.stats.LoadingHelper;
import com.evravex.common.net.ResponseListener;
import com.evravex.common.request.ApiRequest;
import com.evravex.msparts.activity.CMYActivity;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.msparts.net.ApiClient;

/**
 * Base of the app's fragments; they live in CMYActivity screens and send requests like them.
 */
public abstract class CMYFragment extends LXFragment {

	/** Code of the latest request; handleResponse switches on it. */
	protected int requestCode = 0;

	protected ResponseListener responseListener = new CMYFragmentResponseListener(this);

	/**
	 * Sends a request; the reply goes to handleResponse or onFailure.
	 */
	protected final void sendRequest(String method, ApiRequest apiRequest, int requestCode) {
		LoadingHelper.showProgress(getActivity(), false, lastRefreshTime);
		this.requestCode = requestCode;
		ApiClient.request(method, CMYApplication.getInstance().getParamsBuilder().build(apiRequest),
				responseListener);
	}

	public final void openIntent(Intent intent) {
		((CMYActivity) getActivity()).openIntent(intent);
	}

	public final void showImages(int position, String[] imageUrls) {
		((CMYActivity) getActivity()).showImages(position, imageUrls);
	}
}
