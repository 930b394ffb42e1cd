/*
 * Passes each successful reply of BkdService's requests to its handleData. A failure is only
 * logged with its status code, so nothing reaches the service.
 */
package com.evravex.msparts.service;

import com.evravex.common.json.JsonObject;
import com.evravex.common.net.ResponseListener;
import com.evravex.common.util.LogUtils;

import org.apache.http.Header;

/**
 * Reply handler of BkdService's requests: the reply goes to BkdService.handleData.
 */
final class BkdResponseHandler extends ResponseListener {

	final BkdService service;

	BkdResponseHandler(BkdService service) {
		this.service = service;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, JsonObject response) {
		// No flag or empty check is made here, so handleData gets the reply as it came.
		service.handleData(response);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JsonObject response) {
		LogUtils.logInfo("BkdService request failed: " + statusCode);
	}

}
