package com.evravex.msparts.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushManager;
import com.evravex.common.util.LogUtils;
import com.evravex.msparts.application.CMYApplication;

/**
 * Receives the push service's bind result (the reply to PushManager.startWork) and keeps the ids
 * that login and register send, so the home screen binds only once.
 */
public class PushBindReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!PushManager.METHOD_BIND.equals(intent.getStringExtra(PushManager.EXTRA_METHOD))) {
			return;
		}
		int errorCode = intent.getIntExtra(PushManager.EXTRA_ERROR_CODE, -1);
		if (errorCode != 0) {
			LogUtils.logInfo("push bind failed: " + errorCode);
			return;
		}
		CMYApplication.getInstance().getPreferences().put("push_user_id",
				intent.getStringExtra(PushManager.EXTRA_USER_ID));
		CMYApplication.getInstance().getPreferences().put("push_channel_id",
				intent.getStringExtra(PushManager.EXTRA_CHANNEL_ID));
		CMYApplication.getInstance().getPreferences().put("baidu_binded", Boolean.TRUE);
	}

}
