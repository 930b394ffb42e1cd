/*
 * Request holding a single station ID string, assigned by the constructor and left public.
 */
package com.evravex.msparts.request;

public class CMYCityChangeRequest extends CMYBaseRequest{

    /**
     * 站点ID
     */
    public String CityStationID;

    public CMYCityChangeRequest(String CityStationID) {
        this.CityStationID = CityStationID;
    }
}
