package com.evravex.common.view;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.evravex.common.application.LXApplication;

/**
 * Shows short toasts with the application context; calls from other threads are moved to the main
 * thread.
 */
public final class ToastManager {

	private static ToastManager instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private ToastManager() {
	}

	public static synchronized ToastManager getInstance() {
		if (instance == null)
			instance = new ToastManager();
		return instance;
	}

	/**
	 * Shows text; null shows nothing.
	 */
	public void show(final String text) {
		if (text == null)
			return;
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					show(text);
				}
			});
			return;
		}
		Toast.makeText(LXApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shows a string resource.
	 */
	public void show(int resId) {
		show(LXApplication.getInstance().getString(resId));
	}
}
