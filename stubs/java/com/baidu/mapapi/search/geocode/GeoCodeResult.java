// Stand-in for the Baidu geocoding server: a small replacement over a place table.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK (the geocoding server): the point found for an address.
 */
public class GeoCodeResult extends SearchResult {

    LatLng location;

    /** The point, or null when nothing was found. */
    public LatLng getLocation() {
        return location;
    }
}
