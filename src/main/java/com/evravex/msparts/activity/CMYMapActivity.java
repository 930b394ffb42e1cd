/*
 * Builds a Baidu map view centred on the last stored position, shows the device location with a
 * marker icon, and keeps the map's lifecycle in step with the activity. onLocationUpdated writes
 * the current city and a latitude,longitude location setting, which the next initView reads to
 * centre the new map, and it animates to the first fix only. A reverse-geocode result draws a
 * single position marker and pans to it; failed lookups show a toast.
 */
package com.evravex.msparts.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.evravex.common.view.ToastManager;
import com.evravex.msparts.R;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.common.util.StringUtils;

/**
 * Base for map screens. The map is centred on the stored "location" setting ("latitude,longitude")
 * when it holds two non-empty comma-separated parts.
 */
public abstract class CMYMapActivity extends CMYGeoCoderActivity {

    /**
     * Cleared after the first fix so later updates move the location dot without centring the map
     * again.
     */
    private boolean firstLocate = true;
    protected MapView mapView;
    protected BaiduMap baiduMap;
    protected LocationMode locationMode = LocationMode.NORMAL;
    protected BitmapDescriptor markerIcon = BitmapDescriptorFactory
	    .fromResource(R.drawable.marker_selecting);

    @Override
    protected void initView() {
	super.initView();
	String locationValue = CMYApplication.getInstance().getPreferences()
		.get("location", "");
	BaiduMapOptions baiduMapOptions = new BaiduMapOptions();
	if (!TextUtils.isEmpty(locationValue)) {
	    // Example: 31.2,121.5 gives latitude 31.2 and longitude 121.5 as the initial map target.
	    String[] latAndLng = locationValue.split(",");
	    if (!StringUtils.isEmpty(latAndLng[0])
		    && !StringUtils.isEmpty(latAndLng[1])) {
		double latitude = Double.parseDouble(latAndLng[0]);
		double longitude = Double.parseDouble(latAndLng[1]);
		LatLng latLng = new LatLng(latitude, longitude);
		baiduMapOptions
			.mapStatus(new MapStatus.Builder().target(latLng)
				.build());
	    }
	}
	// The MapView is created in code and not attached here; a subclass must add it to its layout.
	mapView = new MapView(this.context, baiduMapOptions);
	baiduMap = mapView.getMap();
	baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
	baiduMap.setTrafficEnabled(false);

	baiduMap.setMyLocationEnabled(true);
	MyLocationConfiguration config = new MyLocationConfiguration(
		locationMode, true, markerIcon);
	baiduMap.setMyLocationConfigeration(config);
	baiduMap.setOnMapClickListener(new MapClickListener(this));
    }

    @Override
    protected void onPause() {
	super.onPause();
	// Pause, resume and destroy are forwarded to the MapView, which needs them; mapView must
	// already exist, so initView has to run before these.
	mapView.onPause();
    }

    @Override
    protected void onResume() {
	super.onResume();
	mapView.onResume();
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	mapView.onDestroy();
    }

    @Override
    public void onLocationResolved(ReverseGeoCodeResult result) {
	if (result == null
		|| result.error != SearchResult.ERRORNO.NO_ERROR) {
	    Toast.makeText(context,
		    "抱歉，未能定位到此城市", Toast.LENGTH_LONG)
		    .show();
	    return;
	}
	// clear removes all overlays first, so only the newest resolved point keeps a marker.
	baiduMap.clear();
	baiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
		.icon(BitmapDescriptorFactory
			.fromResource(R.drawable.ic_map_position)));
	MapStatusUpdate update = MapStatusUpdateFactory
		.newLatLng(new LatLng(result.getLocation().latitude, result
			.getLocation().longitude));
	baiduMap.animateMapStatus(update);
    }

    @Override
    public void onAddressResolved(GeoCodeResult result) {
	// Only failure is handled here; a successful result does nothing unless a subclass overrides
	// this.
	if (result == null
		|| result.error != SearchResult.ERRORNO.NO_ERROR) {
	    Toast.makeText(context,
		    "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
	}
    }

    @Override
    public void onLocationUpdated() {
	if (location == null) {
	    ToastManager.getInstance().show(
		    R.string.hint_location_failed);
	    return;
	}
	
	MyLocationData locData = new MyLocationData.Builder()
		.accuracy(location.getRadius()).direction(100.0f).speed(100.0f)
		.accuracy(50.0f).satellitesNum(20).latitude(location.getLatitude())
		.longitude(location.getLongitude()).build();
	baiduMap.setMyLocationData(locData);
	// Every 市 in the city name is removed before the name is stored as current_city.
	CMYApplication.getInstance().getPreferences()
		.put("current_city", location.getCity().replace("市", ""));
	double longitude = location.getLongitude();
	double latitude = location.getLatitude();
	// Stored as latitude then longitude, the order in which initView splits it back.
	CMYApplication.getInstance().getPreferences()
		.put("location", latitude + "," + longitude);
	// center the map on the first fix only
	if (firstLocate && baiduMap != null) {
	    firstLocate = false;
	    MapStatusUpdate update = MapStatusUpdateFactory
		    .newLatLng(new LatLng(location.getLatitude(), location
			    .getLongitude()));
	    baiduMap.animateMapStatus(update);
	}
    }
}
