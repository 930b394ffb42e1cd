// Stand-in for the Baidu geocoding server: a small replacement over a place table.
package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for the Baidu search SDK (the geocoding server): receives GeoCoder results.
 */
public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
