/*
 * Starts Baidu location updates for subclasses and caches each fix as latitude and longitude
 * strings. It also stores the current city in preferences and, once both coordinates are nonzero,
 * stores a "lat,lng" pair and stops updates. Subclasses react through onLocationUpdated, which
 * runs on every non-null fix, including zero ones.
 */
package com.evravex.msparts.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.evravex.common.util.StringUtils;
import com.evravex.msparts.application.CMYApplication;

public abstract class CMYLocationActivity extends CMYActivity implements
		BDLocationListener {

	/**
	 * 地图定位
	 */
	protected LocationClient locationClient;

	/**
	 * 当前纬度
	 */
	protected String latitudeText = "0";

	/**
	 * 当前经度
	 */
	protected String longitudeText = "0";

	/**
	 * 百度经纬度
	 */
	protected BDLocation location;

	protected final void startLocation() {
		// The client is built and configured only once, and later calls only restart it. Any
		// exception while starting is swallowed, which leaves the coordinate fields at "0".
		try {
			// 如果未创建定位服务，创建并进行初始化
			if (locationClient == null) {
				// 创建定位服务
				locationClient = new LocationClient(context);

				// 设置位置定位服务信息
				LocationClientOption locationOption = new LocationClientOption();
				locationOption.setOpenGps(false);
				// 设置返回经纬度坐标类型
				locationOption.setCoorType("bd09ll");
				// 设置发起定位请求的间隔时间为1000ms
				locationOption.setScanSpan(1000);
				// 设置返回地址信息
				locationOption.setAddrType("all");
				locationClient.setLocOption(locationOption);
				locationClient.registerLocationListener(this); // 注册监听函数
			}

			// 启动百度定位服务
			locationClient.start();
		} catch (Exception e) {

			// 忽略定位启动异常
		}

	}

	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
		location = bdLocation;
		if (location != null) {
			String city = location.getCity();
			if (!StringUtils.isEmpty(city)) {
				// Every 市 character is removed from the city name before it is stored.
				CMYApplication.getInstance().getPreferences().put("current_city",
						city.replace("市", ""));
			}

			latitudeText = location.getLatitude() + "";
			longitudeText = location.getLongitude() + "";
			onLocationUpdated();

			// A zero coordinate counts as no fix, so the client keeps polling every second until
			// both coordinates are nonzero.
			if (Double.parseDouble(latitudeText) != 0
					&& Double.parseDouble(longitudeText) != 0) {
				CMYApplication.getInstance()
						.getPreferences()
						.put("location",
								latitudeText + "," + longitudeText);

				if (locationClient != null) {
					locationClient.stop();
				}
			}
		}
	}

	/**
	 * 定位更新
	 */
	public abstract void onLocationUpdated();

}
