// Stand-in for the Baidu geocoding server: a small replacement over a place table.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the Baidu search SDK (the geocoding server), answering from PlaceTable.
 * geocode: the place whose name or address the query names, else the first place of a district
 * or city the query names (within the option's city when that names a known city).
 * reverseGeoCode: the province, city and district of the nearest place, and the places within
 * 20 km, nearest first (at most 10); nothing within 100 km gives RESULT_NOT_FOUND.
 * Results reach the listener on the main thread, after the call returns.
 */
public class GeoCoder {

    private static final double NEARBY_METRES = 20000;
    private static final double MAX_METRES = 100000;
    private static final int MAX_POIS = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        final GeoCodeResult result = new GeoCodeResult();
        PlaceTable.Place place = findPlace(option.city, option.address);
        if (place == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.location = place.location;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        final LatLng point = option.location;
        result.location = point;
        List<PlaceTable.Place> byDistance = new ArrayList<PlaceTable.Place>();
        if (point != null) {
            // Only the rows of PlaceTable are searched. Any point more than 100 km from those
            // cities gives RESULT_NOT_FOUND, where the real geocoding server would still return an
            // address.
            Collections.addAll(byDistance, PlaceTable.PLACES);
            Collections.sort(byDistance, new Comparator<PlaceTable.Place>() {
                @Override
                public int compare(PlaceTable.Place a, PlaceTable.Place b) {
                    return Double.compare(distance(point, a.location), distance(point, b.location));
                }
            });
        }
        if (byDistance.isEmpty() || distance(point, byDistance.get(0).location) > MAX_METRES) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            PlaceTable.Place nearest = byDistance.get(0);
            result.addressDetail.province = nearest.province;
            result.addressDetail.city = nearest.city;
            result.addressDetail.district = nearest.district;
            for (PlaceTable.Place place : byDistance) {
                if (result.poiList.size() == MAX_POIS
                        || (place != nearest && distance(point, place.location) > NEARBY_METRES)) {
                    break;
                }
                PoiInfo poi = new PoiInfo();
                poi.name = place.name;
                poi.address = place.address;
                result.poiList.add(poi);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    private static PlaceTable.Place findPlace(String city, String query) {
        if (query == null || query.trim().length() == 0) {
            return null;
        }
        query = query.trim();
        String cityFilter = null;
        if (city != null) {
            for (PlaceTable.Place place : PlaceTable.PLACES) {
                if (city.contains(shortCity(place.city))) {
                    cityFilter = place.city;
                    break;
                }
            }
        }
        PlaceTable.Place best = null;
        int bestScore = 0;
        for (PlaceTable.Place place : PlaceTable.PLACES) {
            if (cityFilter != null && !cityFilter.equals(place.city)) {
                continue;
            }
            int score = 0;
            if (query.contains(place.name) || (query.length() >= 2 && place.name.contains(query))) {
                score = 4;
            } else if (query.contains(place.address) || (query.length() >= 2 && place.address.contains(query))) {
                score = 3;
            } else if (query.contains(place.district)) {
                score = 2;
            } else if (query.contains(shortCity(place.city))) {
                score = 1;
            }
            if (score > bestScore) {
                best = place;
                bestScore = score;
            }
        }
        return best;
    }

    private static String shortCity(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
