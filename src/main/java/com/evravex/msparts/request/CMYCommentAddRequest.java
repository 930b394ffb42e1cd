/*
 * Comment submission request with order ID, level, content and label IDs; having no constructor,
 * every field starts null until assigned.
 */
package com.evravex.msparts.request;

public class CMYCommentAddRequest extends CMYBaseRequest {

    /**
     * 订单ID
     */
    public String OrderID;

    /**
     * 评价级别 1-5 评价级别
     */
    public String Level;

    /**
     * 评价内容
     */
    public String Content;

    /**
     * 以逗号分隔的文字标签ID
     */
    public String LabelID;
}
