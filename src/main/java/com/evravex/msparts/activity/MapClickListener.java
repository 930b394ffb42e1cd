/*
 * Treats any tap on the map as a location update, ignoring the tapped point.
 */
package com.evravex.msparts.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

final class MapClickListener implements BaiduMap.OnMapClickListener {

	final CMYMapActivity activity;
	MapClickListener(CMYMapActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onMapClick(LatLng point) {
		activity.onLocationUpdated();
	}

	@Override
	public final boolean onMapPoiClick(MapPoi poi) {
		// Taps on points of interest are not handled here.
		return false;
	}

}
