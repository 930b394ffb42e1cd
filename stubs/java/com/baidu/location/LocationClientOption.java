// Stand-in for the Baidu location SDK (a device): fixes come from system properties.
package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (a device): how fixes are asked for.
 */
public class LocationClientOption {

    boolean openGps;
    String coorType = "gcj02";
    int scanSpan;
    String addrType;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** Coordinate system of the fixes; this stand-in reports its set position as is. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Milliseconds between fixes; below 1000 a single fix is given per start. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** "all" adds the city and the address to each fix. */
    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }
}
