/*
 * Password reset request pairing a mobile number and verification code with a new password and its
 * confirmation.
 */
package com.evravex.msparts.request;

/**
 * 忘记密码，重置密码
 */
public class CMYResetPwdRequest extends CMYBaseRequest{

    /**
     * 手机号码
     */
    public String Mobile;

    /**
     * 验证码
     */
    public String VerifyCode;

    /**
     * 新密码
     */
    public String Password;

    /**
     * 确认密码
     */
    public String ConfirmPassword;


    /**
     * Order is mobile, code, password, confirmation; all four are plain strings, so the compiler
     * cannot catch two of them being swapped.
     */
    public CMYResetPwdRequest(String Mobile, String VerifyCode,
                              String Password, String ConfirmPassword) {
        this.Mobile = Mobile;
        this.VerifyCode = VerifyCode;
        this.Password = Password;
        this.ConfirmPassword = ConfirmPassword;
    }
}
