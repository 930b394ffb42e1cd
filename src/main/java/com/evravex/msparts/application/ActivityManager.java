package com.evravex.msparts.application;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens, oldest first. Screens add themselves when created and remove
 * themselves (by class name) when they exit.
 */
public final class ActivityManager {

	private static final ActivityManager instance = new ActivityManager();

	private final List<Activity> activities = new ArrayList<Activity>();

	private ActivityManager() {
	}

	public static ActivityManager getInstance() {
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * Removes the latest screen of that class.
	 */
	public synchronized void removeActivity(String className) {
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).getClass().getName().equals(className)) {
				activities.remove(i);
				return;
			}
		}
	}

	/**
	 * Closes every listed screen. The code is not used: the process is left to the system.
	 */
	public synchronized void finishAll(int code) {
		for (Activity activity : activities) {
			if (!activity.isFinishing())
				activity.finish();
		}
		activities.clear();
	}

	/**
	 * Closes the latest listed screen and takes it off the list.
	 */
	public static void finishTopActivity() {
		synchronized (instance) {
			List<Activity> list = instance.activities;
			if (!list.isEmpty()) {
				Activity top = list.remove(list.size() - 1);
				if (!top.isFinishing())
					top.finish();
			}
		}
	}

	/**
	 * The latest listed screen of that class, or null.
	 */
	public static Activity getActivity(String className) {
		synchronized (instance) {
			List<Activity> list = instance.activities;
			for (int i = list.size() - 1; i >= 0; i--) {
				if (list.get(i).getClass().getName().equals(className))
					return list.get(i);
			}
			return null;
		}
	}
}
