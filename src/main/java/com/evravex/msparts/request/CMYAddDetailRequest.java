/*
 * Request holding one detail-address string, set once by its constructor and public for later
 * change.
 */
package com.evravex.msparts.request;

public class CMYAddDetailRequest extends CMYBaseRequest{

    /**
     * 详细地址
     */
    public String AddrDetail;

    public CMYAddDetailRequest(String addrDetail) {
        this.AddrDetail = addrDetail;
    }
}
