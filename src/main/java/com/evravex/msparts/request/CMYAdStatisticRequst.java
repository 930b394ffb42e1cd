/*
 * Carries an ad code and a registered device number as public strings, both set by the
 * constructor.
 */
package com.evravex.msparts.request;

public class CMYAdStatisticRequst extends CMYBaseRequest {

    public String AdCode;
    public String RegDeviceNum;

    public CMYAdStatisticRequst(String adcode,String regDeviceNum) {
        this.AdCode  = adcode;
        this.RegDeviceNum = regDeviceNum;
    }
}
