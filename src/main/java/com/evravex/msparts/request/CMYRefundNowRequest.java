package com.evravex.msparts.request;

/**
 * There is no constructor, so every field starts null until set.
 */
public class CMYRefundNowRequest extends CMYBaseRequest{

    /**
     * 订单编号
     */
    public String NeedID;

    /**
     * 申 请 金 额 需 按 照 seller_service_price 计算规定表
     */
    public String RefundPrice;

    /**
     * 申请数量
     */
    public String Num;

    /**
     * 买家申请原因 必填
     */
    public String BuyerRemark;
}
