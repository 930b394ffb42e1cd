// Stand-in for the Baidu map SDK (a renderer): a plain view that keeps the map state.
package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (a renderer): a labelled place on the map tiles. This stand-in
 * draws no tiles, so none is ever tapped.
 */
public class MapPoi {
}
