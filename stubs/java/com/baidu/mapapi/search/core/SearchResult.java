// Stand-in for the Baidu geocoding server: a small replacement over a place table.
package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu search SDK (the geocoding server): base of every search result.
 */
public class SearchResult {

    /** Outcome of a search. */
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
