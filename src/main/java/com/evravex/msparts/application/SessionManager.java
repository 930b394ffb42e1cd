package com.evravex.msparts.application;

import android.content.Context;
import android.text.TextUtils;

/**
 * The login session: a user is logged in while a login token is stored. start() runs the
 * start-up work and then marks the application ready.
 */
public final class SessionManager {

	private final CMYApplication app;
	private Context context;

	SessionManager(CMYApplication app) {
		this.app = app;
		this.context = app;
	}

	public boolean isLoggedIn() {
		return !TextUtils.isEmpty(app.getPreferences().get("user_token", ""));
	}

	public SessionManager init(Context context) {
		this.context = context;
		return this;
	}

	/**
	 * Restores the current car of the last login, then marks the application ready.
	 */
	public void start() {
		app.getCarManager().restore();
		AppInitState.setReady(true);
	}
}
