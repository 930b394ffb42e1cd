package com.evravex.msparts.application;

/**
 * Marks when the car categories were last synchronised with the server.
 */
public final class CarCategoryCache {

	private long refreshTime;

	public void refresh() {
		refreshTime = System.currentTimeMillis();
	}
}
