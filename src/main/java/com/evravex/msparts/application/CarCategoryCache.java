package com.evravex.msparts.application;

import com.evravex.msparts.bean.car.CMYCarCategory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The car categories synchronised from the server (BkdService), by CarID, and when they were last
 * refreshed.
 */
public final class CarCategoryCache {

	private final Map<String, CMYCarCategory> categories = new HashMap<String, CMYCarCategory>();
	private long refreshTime;

	/** Adds the changed categories, replacing those with the same CarID. */
	public synchronized void refresh(List<CMYCarCategory> changed) {
		for (CMYCarCategory category : changed) {
			categories.put(category.CarID, category);
		}
		refreshTime = System.currentTimeMillis();
	}

	public synchronized CMYCarCategory get(String carId) {
		return categories.get(carId);
	}
}
