/*
 * Request holding a single mobile number string, set by its only constructor.
 */
package com.evravex.msparts.request;

public class CMYVerifycodeRequest extends CMYBaseRequest {

    /**
     * 手机号码
     */
    public String Mobile;

    public CMYVerifycodeRequest(String Mobile) {
        this.Mobile = Mobile;
    }

}
