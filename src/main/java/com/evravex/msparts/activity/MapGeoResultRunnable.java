/*
 * Carries a geocoding result to be applied later; when run, the activity reverse-geocodes the
 * location of a non-null result, and a null result is ignored.
 */
package com.evravex.msparts.activity;

import com.baidu.mapapi.search.geocode.GeoCodeResult;

final class MapGeoResultRunnable implements Runnable {

	final CMYMapAddressActivity activity;
	final GeoCodeResult result;
	MapGeoResultRunnable(CMYMapAddressActivity activity,
			GeoCodeResult result) {
		this.activity = activity;
		this.result = result;
	}

	public final void run() {
		if (result != null) {
			activity.reverseGeocode(result.getLocation());
		}
	}

}
