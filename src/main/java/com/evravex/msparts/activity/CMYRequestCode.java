package com.evravex.msparts.activity;

/**
 * Request codes shared by screens.
 */
public final class CMYRequestCode {

	/**
	 * Base of the CMYEditActivity field kinds (nickname; +11 phone, +12 address, +19 km, +25
	 * driving age, +28 last km, +30 company = 101).
	 */
	public static final int MAKEUSERINFO = 71;

	private CMYRequestCode() {
	}
}
