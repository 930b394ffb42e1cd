package com.evravex.msparts.activity;

import android.os.Handler;
import android.os.Looper;

import com.evravex.msparts.application.AppInitState;

/**
 * Runs after the splash delay. onSplashDelayElapsed waits for the application to finish initializing,
 * so it is called only once AppInitState is ready; until then this task checks again every 100 ms
 * instead of blocking the main thread.
 */
final class SplashDelayTask implements Runnable {

	final CMYSplashActivity activity;

	private final Handler handler = new Handler(Looper.getMainLooper());

	SplashDelayTask(CMYSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.isFinishing()) {
			return;
		}
		if (AppInitState.isReady()) {
			activity.onSplashDelayElapsed();
		} else {
			handler.postDelayed(this, 100);
		}
	}

}
