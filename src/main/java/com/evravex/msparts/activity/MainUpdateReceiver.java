/*
 * On the update broadcast, this reloads only the main activity's data; unlike the sync receiver,
 * it leaves the menu fragment alone.
 */
package com.evravex.msparts.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MainUpdateReceiver extends BroadcastReceiver {

	final CMYMainActivity activity;
	MainUpdateReceiver(CMYMainActivity activity) {
		this.activity = activity;
			}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.refreshData();
	}

}
