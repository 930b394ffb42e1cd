/*
 * Request with an order ID and follow-up text; it has no constructor, so both fields start null
 * until assigned.
 */
package com.evravex.msparts.request;

public class CMYAppendRequest extends CMYBaseRequest {

    /**
     * 订单ID
     */
    public String OrderID;

    /**
     * 追评内容
     */
    public String Content;
}
