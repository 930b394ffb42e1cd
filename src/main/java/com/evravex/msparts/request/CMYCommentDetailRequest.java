/*
 * Request holding one order ID; with no constructor, the field starts null.
 */
package com.evravex.msparts.request;

public class CMYCommentDetailRequest extends CMYBaseRequest {

    /**
     * 订单编号
     */
    public String OrderID;
}
