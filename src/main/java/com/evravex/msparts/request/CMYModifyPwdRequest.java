/*
 * Password change request carrying the old password, the new one and its confirmation as strings;
 * the constructor does not compare the new value with its confirmation.
 */
package com.evravex.msparts.request;

public class CMYModifyPwdRequest extends CMYBaseRequest{

    /**
     * 原密码
     */
    public String Password;

    /**
     * 新密码
     */
    public String NewPassword;

    /**
     * 确认密码
     */
    public String ConfirmPassword;

    public CMYModifyPwdRequest(String Password, String NewPassword,
                               String ConfirmPassword) {
        this.Password = Password;
        this.NewPassword = NewPassword;
        this.ConfirmPassword = ConfirmPassword;
    }
}
