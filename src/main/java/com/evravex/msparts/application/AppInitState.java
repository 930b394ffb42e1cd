package com.evravex.msparts.application;

/**
 * Whether the application's start-up work has finished; read from any thread.
 */
public final class AppInitState {

	private static volatile boolean ready = false;

	private AppInitState() {
	}

	public static boolean isReady() {
		return ready;
	}

	static void setReady(boolean value) {
		ready = value;
	}
}
