/*
 * Answers whether the device has a connected active network, asking the platform's
 * ConnectivityManager on every call instead of keeping a result.
 */
package com.evravex.common.application;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection.
 */
public final class NetProvider {

	private final Context context;

	public NetProvider(Context context) {
		this.context = context;
	}

	public boolean isAvailable() {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and no active network both count as unavailable.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
