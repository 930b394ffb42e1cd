/*
 * Request carrying a single page string declared here rather than inherited from the paging
 * request type.
 */
package com.evravex.msparts.request;

public class CMYAddressRequest extends CMYBaseRequest{

    /**
     * 页码
     */
    public String Page;

    public CMYAddressRequest(String page) {
        this.Page = page;
    }
}
