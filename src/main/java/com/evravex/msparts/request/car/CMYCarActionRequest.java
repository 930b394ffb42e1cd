/*
 * Request naming one garage entry by RepoID; the car update request extends it to reuse that ID.
 */
package com.evravex.msparts.request.car;

import com.evravex.msparts.request.CMYBaseRequest;

public class CMYCarActionRequest extends CMYBaseRequest {

    /**
     * 车库编号
     */
    public String RepoID;

    public CMYCarActionRequest(String RepoID) {
        this.RepoID = RepoID;
    }
}
