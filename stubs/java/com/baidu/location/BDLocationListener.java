// Stand-in for the Baidu location SDK (a device): fixes come from system properties.
package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (a device): told of each location fix.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
