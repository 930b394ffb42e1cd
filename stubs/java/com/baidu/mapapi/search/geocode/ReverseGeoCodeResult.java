// Stand-in for the Baidu geocoding server: a small replacement over a place table.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu search SDK (the geocoding server): what lies at a point, with the
 * places near it, nearest first.
 */
public class ReverseGeoCodeResult extends SearchResult {

    /** Province, city and district of the point. */
    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
    }

    LatLng location;
    final List<PoiInfo> poiList = new ArrayList<PoiInfo>();
    final AddressComponent addressDetail = new AddressComponent();

    /** The point asked about. */
    public LatLng getLocation() {
        return location;
    }

    /** The places near the point; empty when nothing was found. */
    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }
}
