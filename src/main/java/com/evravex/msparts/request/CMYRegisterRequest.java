package com.evravex.msparts.request;

/**
 * 注册
 */
public class CMYRegisterRequest extends CMYPushRequest {

    /**
     * 手机号码
     */
    public String Mobile;

    /**
     * 验证码
     */
    public String VerifyCode;

    /**
     * 密码
     */
    public String Password;

    /**
     * 注册的坐标 X,Y
     */
    public String RegCoor;

    /**
     * The push and device values go to CMYPushRequest, in the order the login request passes
     * them.
     */
    public CMYRegisterRequest(String Mobile, String VerifyCode, String Password, String RegCoor,
                              String pushUserID, String pushChannelID, String source,
                              String regDeviceNum, String regAppVersion) {
        super(pushUserID, pushChannelID, source, regDeviceNum, regAppVersion);
        this.Mobile = Mobile;
        this.VerifyCode = VerifyCode;
        this.Password = Password;
        this.RegCoor = RegCoor;
    }
}
