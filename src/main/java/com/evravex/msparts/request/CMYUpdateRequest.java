/*
 * Update query carrying a version string and a channel string, the latter held in the Chanel
 * field.
 */
package com.evravex.msparts.request;

public class CMYUpdateRequest extends CMYBaseRequest{

    /**
     * 版本号
     */
    public String Version;

    /**
     * 渠道
     */
    public String Chanel;

    public CMYUpdateRequest(String version, String chanel) {
        this.Version = version;
        this.Chanel = chanel;
    }

}
