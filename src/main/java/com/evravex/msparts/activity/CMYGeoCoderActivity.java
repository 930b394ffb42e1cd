/*
 * Wraps the Baidu GeoCoder for subclasses. geocodeAddress and reverseGeocode remember their last
 * input and count attempts, and failed forward lookups are retried until retryCount reaches
 * maxRetries. Results go to the abstract onAddressResolved and onLocationResolved, so a subclass
 * supplies only those two. initView must run before either lookup, because it creates the GeoCoder
 * and registers this class as its listener.
 */
package com.evravex.msparts.activity;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.List;

/**
 * 地图服务Activity
 */
public abstract class CMYGeoCoderActivity extends CMYLocationActivity implements OnGetGeoCoderResultListener {

    /**
     * 地理编码组件
     */
    private GeoCoder geoCoder;

    /**
     * 重试次数
     */
    protected int retryCount = 0;

    /**
     * 最大重试次数
     */
    protected int maxRetries = 3;

    /**
     * 地址
     */
    private String lastAddress;

    /**
     * 坐标
     */
    private LatLng lastLocation;

    /**
     * 经度
     */
    protected String longitude = "0";

    /**
     * 纬度
     */
    protected String latitude = "0";

    /**
     * 结果是否已收到
     */
    boolean resultReceived = false;

    @Override
    protected void initView() {
        // 创建地理编码组件
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
    }

    /**
     * 地理编码
     */
    protected final void geocodeAddress(String address) {
        lastAddress = address;
        // Each call counts one attempt. With maxRetries 3, a first failed request and two retries
        // make three attempts, after which the failed result is passed on.
        retryCount++;

        // 地理编码
        geoCoder.geocode(new GeoCodeOption().city(address).address(address));

        // 超时检查
        handler.postDelayed(new GeoCodeTimeoutRunnable(this), 3 * 1000);
    }

    /**
     * 反向地理编码
     */
    protected final void reverseGeocode(LatLng location) {
        lastLocation = location;
        retryCount++;

        // 反向地理编码
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // Marks that a forward result has arrived, whether it succeeded or not.
        resultReceived = true;

        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            // 超过最大重试次数
            if (retryCount >= maxRetries) {
                onAddressResolved(result);
                return;
            }

            // A retry prefers the last coordinates. Once reverseGeocode has been used, later
            // retries go through the reverse lookup and its own callback.
            if (lastLocation != null) { // 反向地理编码
                reverseGeocode(lastLocation);
            }
            else if (!TextUtils.isEmpty(lastAddress)) { // 地理编码
                geocodeAddress(lastAddress);
            }
        }
        else {
            LatLng location = result.getLocation();
            // Coordinates are kept as decimal strings, so 116.4 becomes "116.4".
            longitude = location.longitude + "";
            latitude = location.latitude + "";
            onAddressResolved(result);
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        List<PoiInfo> poiList = result.getPoiList();
        // A reverse result with no points of interest is dropped, and no callback runs.
        if (poiList != null && poiList.size() != 0) {
            onLocationResolved(result);
        }
    }

    /**
     * 地址解析完成
     */
    public abstract void onAddressResolved(GeoCodeResult result);

    /**
     * 位置解析完成
     */
    public abstract void onLocationResolved(ReverseGeoCodeResult result);

}
