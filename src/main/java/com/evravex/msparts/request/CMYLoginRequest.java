/*
 * Login request built on the push request, so one login carries push, source, device and version
 * values with mobile, password and coordinates.
 */
package com.evravex.msparts.request;

public class CMYLoginRequest extends CMYPushRequest {

    /**
     * 手机号码
     */
    public String Mobile;

    /**
     * 密码
     */
    public String Password;

    /**
     * 登录的坐标X,Y;X,Y;X,Y 用逗号分隔
     */
    public String LoginCoor;


    public CMYLoginRequest(String pushUserID, String pushChannelID,
                           String source, String Mobile, String Password,
                           String LoginCoor,String regDeviceNum,String regAppVersion) {
        // Device number and app version come last in this signature but are forwarded in the
        // parent's order, right after source.
        super(pushUserID, pushChannelID, source,regDeviceNum,regAppVersion);
        this.Mobile = Mobile;
        this.Password = Password;
        this.LoginCoor = LoginCoor;

    }
}
