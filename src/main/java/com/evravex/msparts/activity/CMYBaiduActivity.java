/*
 * Builds a Baidu MapView centred on the last saved location before the base location activity
 * finishes creating. It also holds map settings for subclasses: a location mode that starts at
 * NORMAL, start, end and bubble marker icons, and a follow-the-user flag that starts true.
 * onLocationUpdated and initView are final and empty, so subclasses cannot hook either.
 */
package com.evravex.msparts.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.model.LatLng;
import com.evravex.msparts.R;
import com.evravex.msparts.application.CMYApplication;

public class CMYBaiduActivity extends CMYLocationActivity {

	protected MapView mapView;

	protected LocationMode locationMode = LocationMode.NORMAL;	// 地图模式

	/**
	 * Marker icons load from drawables when the instance is created.
	 */
	protected BitmapDescriptor startIcon = BitmapDescriptorFactory.fromResource(R.drawable.pop_map_start);

	protected BitmapDescriptor endIcon = BitmapDescriptorFactory.fromResource(R.drawable.pop_map_end);

	protected BitmapDescriptor bubbleIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_openmap_focuse_mark);

	protected boolean followLocation = true;	// 是否跟随用户位置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 实例化地图基本属性
		String locationValue = CMYApplication.getInstance().getPreferences().get("location", "");
		// The saved "location" preference is "lat,lng", latitude first. For example,
		// "30.2,120.1" becomes LatLng(30.2, 120.1). When the preference is empty, mapView is not
		// created here.
		if(!TextUtils.isEmpty(locationValue)){
			String latAndLngString[] = locationValue.split(",");
			double lat = Double.parseDouble(latAndLngString[0]);
			double lng = Double.parseDouble(latAndLngString[1]);
			LatLng locationLatLng = new LatLng(lat, lng);	// 之前定位的经纬度
			BaiduMapOptions options = new BaiduMapOptions().mapStatus(new MapStatus.Builder().target(locationLatLng).build());
			mapView = new MapView(this, options);
		}
		// mapView is built before super.onCreate, so whatever the base onCreate sets off already
		// sees it, or sees null when no location was saved.
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void onLocationUpdated() {}

	@Override
	protected final void initView() {}

}
