package com.evravex.msparts.request;

/**
 * There is no constructor, and Type, Reason, RefundPrice and Num are strings the caller formats.
 */
public class CMYRefundRequest extends CMYBaseRequest{

    /**
     * 订单编号
     */
    public String NeedID;

    /**
     * 申请类型 仅退款１ 　　退款退货0
     */
    public String Type;

    /**
     * 申请原因 1:不想要的了-其他型号 2：不喜欢 3：其他
     */
    public String Reason;

    /**
     * 申 请 金 额 需 按 照 seller_service_price 计算规定表
     */
    public String RefundPrice;

    /**
     * 申请数量
     */
    public String Num;

    /**
     * 凭证图片 多张逗号分隔
     */
    public String Pic;

    /**
     * 买家申请原因 必填
     */
    public String BuyerRemark;

}
