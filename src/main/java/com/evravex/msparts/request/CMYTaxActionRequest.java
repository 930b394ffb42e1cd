/*
 * Request naming one tax record by ID, set through its constructor.
 */
package com.evravex.msparts.request;

public class CMYTaxActionRequest extends CMYBaseRequest{

    /**
     * 编号
     */
    public String TaxID;

    public CMYTaxActionRequest(String TaxID) {
        this.TaxID = TaxID;
    }
}
