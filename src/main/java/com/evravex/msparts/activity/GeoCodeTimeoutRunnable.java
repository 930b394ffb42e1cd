/*
 * Runs later as a timeout: if the activity's resultReceived flag is still false, it reports a null
 * address to onAddressResolved.
 */
package com.evravex.msparts.activity;

final class GeoCodeTimeoutRunnable implements Runnable {

	final CMYGeoCoderActivity activity;
	GeoCodeTimeoutRunnable(CMYGeoCoderActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		if (!activity.resultReceived)
		{
			activity.onAddressResolved(null);
		}
	}

}
