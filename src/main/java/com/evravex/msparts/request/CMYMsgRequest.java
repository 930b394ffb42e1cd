/*
 * Request carrying one message ID string, supplied through its only constructor.
 */
package com.evravex.msparts.request;

public class CMYMsgRequest extends CMYBaseRequest {

    /**
     * 消息编号
     */
    public String MessageID;

    public CMYMsgRequest(String MessageID) {
        this.MessageID = MessageID;
    }
}
