/*
 * Request carrying one avatar image string, supplied through its only constructor.
 */
package com.evravex.msparts.request;

public class CMYAvatarRequest extends CMYBaseRequest {

    /**
     * 头像图片
     */
    public String Avatar;

    public CMYAvatarRequest(String avatar) {
        this.Avatar = avatar;
    }
}
