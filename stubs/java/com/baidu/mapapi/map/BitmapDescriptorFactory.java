// Stand-in for the Baidu map SDK (a renderer): a plain view that keeps the map state.
package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (a renderer): makes BitmapDescriptors. Needs no SDK
 * initialisation (the icon is only named here and drawn by MapView).
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
