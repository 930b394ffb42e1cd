/*
 * Profile update holding only name and company, the same two fields the fill-info request begins
 * with.
 */
package com.evravex.msparts.request;

public class CMYSetInfoRequest extends CMYBaseRequest{

    /**
     * 车主姓名
     */
    public String Username;

    /**
     * 所属车间公司
     */
    public String Company;

    public CMYSetInfoRequest(String Username, String Company) {
        this.Username = Username;
        this.Company = Company;
    }
}
