/*
 * Carries push user and channel IDs, source, device number and app version; the login request
 * extends it so these values travel with a login.
 */
package com.evravex.msparts.request;

public class CMYPushRequest extends CMYBaseRequest {

    /**
     * 推送用户编号
     */
    public String PushUserID;

    /**
     * 推送渠道编号
     */
    public String PushChannelID;

    /**
     * 渠道来源
     */
    public String Source;

    /**
     * 设备编号
     */
    public String RegDeviceNum;

    /**
     * 注册app的版本
     */
    public String RegAppVersion;


    /**
     * Arguments map to fields in the order they are declared, with no checks for null or empty
     * values.
     */
    public CMYPushRequest(String pushUserID, String pushChannelID,
                          String source, String RegDeviceNum, String RegAppVersion) {
        this.PushUserID = pushUserID;
        this.PushChannelID = pushChannelID;
        this.Source = source;
        this.RegDeviceNum = RegDeviceNum;
        this.RegAppVersion = RegAppVersion;
    }
}
