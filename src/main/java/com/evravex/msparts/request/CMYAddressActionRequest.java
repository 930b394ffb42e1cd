/*
 * Paged request that adds an address ID to the page and limit inherited from LXPerPageRequest.
 */
package com.evravex.msparts.request;

import com.evravex.common.request.LXPerPageRequest;

public class CMYAddressActionRequest extends LXPerPageRequest {

    /**
     * 地址编号
     */
    public String AddressID;

    public CMYAddressActionRequest(String page, String limit, String AddressID) {
        super(page, limit);
        this.AddressID = AddressID;
    }

    /**
     * Copies only Page and Limit from the given paging request; any other fields it holds are not
     * carried over.
     */
    public CMYAddressActionRequest(LXPerPageRequest request, String AddressID) {
        super(request.Page, request.Limit);
        this.AddressID = AddressID;
    }
}
