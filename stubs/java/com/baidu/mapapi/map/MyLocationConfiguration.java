// Stand-in for the Baidu map SDK (a renderer): a plain view that keeps the map state.
package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (a renderer): how the user's own position is shown.
 */
public class MyLocationConfiguration {

    /** How the map follows the user's position. */
    public enum LocationMode {
        /** The position is drawn; the map does not follow it. */
        NORMAL
    }

    final LocationMode locationMode;
    final boolean enableDirection;
    final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
