/*
 * Request holding one feedback text string, set by its only constructor, and nothing beyond the
 * base request.
 */
package com.evravex.msparts.request.car;

import com.evravex.msparts.request.CMYBaseRequest;

public class CMYFeedbackRequest extends CMYBaseRequest {

    /**
     * 反馈内容
     */
    public String Content;

    public CMYFeedbackRequest(String content) {
        Content = content;
    }
}
