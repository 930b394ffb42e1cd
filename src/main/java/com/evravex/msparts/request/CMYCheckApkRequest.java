/*
 * Request pairing the current app version string with the package MD5 string; the constructor sets
 * both in that order.
 */
package com.evravex.msparts.request;

/**
 *
 * 检查 APK 版本
 *
 */
public class CMYCheckApkRequest extends CMYBaseRequest {

    /**
     * 当前app版本
     */
    public String ApkVersion;

    /**
     * 安装包 MD5
     */
    public String MD5;

    public CMYCheckApkRequest(String apkVersion, String MD5) {
        this.ApkVersion = apkVersion;
        this.MD5 = MD5;
    }
}
