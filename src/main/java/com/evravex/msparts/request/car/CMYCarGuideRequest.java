/*
 * Cascading vehicle selection query: Pid names the parent entry and Level picks which tier of the
 * hierarchy to list.
 */
package com.evravex.msparts.request.car;

import com.evravex.msparts.request.CMYBaseRequest;

public class CMYCarGuideRequest extends CMYBaseRequest{

    /**
     * 父编号
     */
    public String Pid;
    /**
     * 车型 1 为车系　　　2为车型　　3排量
     */
    public String Level;

    public CMYCarGuideRequest(String Pid, String Level) {
        this.Pid = Pid;
        this.Level = Level;
    }
}
