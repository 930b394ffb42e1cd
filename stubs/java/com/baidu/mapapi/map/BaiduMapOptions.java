// Stand-in for the Baidu map SDK (a renderer): a plain view that keeps the map state.
package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (a renderer): the settings a MapView starts with.
 */
public class BaiduMapOptions {

    MapStatus mapStatus;

    public BaiduMapOptions mapStatus(MapStatus status) {
        this.mapStatus = status;
        return this;
    }
}
