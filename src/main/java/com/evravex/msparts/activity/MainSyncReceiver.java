/*
 * On the sync broadcast, this reloads the main activity's data and then refreshes its menu
 * fragment.
 */
package com.evravex.msparts.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MainSyncReceiver extends BroadcastReceiver {

	final CMYMainActivity activity;
	MainSyncReceiver(CMYMainActivity activity) {
		this.activity = activity;
			}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.refreshData();
		activity.menuFragment.refresh();
	}

}
