package com.evravex.msparts.application;

import android.content.Intent;

import com.evravex.msparts.service.BkdService;
import com.evravex.msparts.service.UpdateService;

/**
 * Work started once the home screen opens: a silent check for a newer app version and the
 * car-category sync.
 */
public final class StartupManager {

	private final CMYApplication app;
	private boolean started = false;

	StartupManager(CMYApplication app) {
		this.app = app;
	}

	public void init() {
		if (started)
			return;
		started = true;
		// A home screen restored without the splash: the car-category sync waits for this start.
		if (!AppInitState.isReady())
			app.getSessionManager().start();
		app.startService(new Intent(app, UpdateService.class));
		app.startService(new Intent(app, BkdService.class));
	}
}
