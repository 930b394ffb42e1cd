package com.evravex.msparts.application;

import android.content.Intent;

/**
 * Tells the running screens that a user logged in.
 */
public final class LoginObserver {

	/** Broadcast sent after a login. */
	public static final String ACTION_ACCOUNT_CHANGED = "android.intent.action.account.changed";

	private final CMYApplication app;

	LoginObserver(CMYApplication app) {
		this.app = app;
	}

	public void notifyLogin() {
		Intent intent = new Intent(ACTION_ACCOUNT_CHANGED);
		intent.setPackage(app.getPackageName());
		app.sendBroadcast(intent);
	}
}
