package com.evravex.msparts.application;

import android.text.TextUtils;

import com.evravex.common.util.GsonUtils;
import com.evravex.msparts.bean.car.CMYCarArchives;

/**
 * The car the user's requirements are for. Login stores the default car in the preference
 * "current_car"; start-up reads it back.
 */
public final class CarManager {

	private final CMYApplication app;
	private CMYCarArchives carArchives = new CMYCarArchives();

	CarManager(CMYApplication app) {
		this.app = app;
	}

	public void setCurrentCar(CMYCarArchives car) {
		carArchives = car == null ? new CMYCarArchives() : car;
	}

	/** The current car; an empty one when none is chosen. */
	public CMYCarArchives getCarArchives() {
		return carArchives;
	}

	/** Forgets the chosen car. */
	public void clear() {
		carArchives = new CMYCarArchives();
	}

	/** Reads the car saved at login. */
	void restore() {
		String json = app.getPreferences().get("current_car", "");
		if (!TextUtils.isEmpty(json)) {
			CMYCarArchives car = GsonUtils.fromJson(json, CMYCarArchives.class);
			if (car != null)
				carArchives = car;
		}
	}
}
