// Stand-in for the Baidu geocoding server: a small replacement over a place table.
package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu search SDK (the geocoding server): a named place.
 */
public class PoiInfo {

    public String name;
    public String address;
}
