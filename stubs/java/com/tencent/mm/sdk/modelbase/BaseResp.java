// Stand-in for the WeChat SDK (a share/sign-in service), written from the app's calls.
package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK (a sign-in/share service, not rebuilt): WeChat's answer to a request
 * of the app. Error codes: 0 done, -2 cancelled by the user, -4 refused.
 */
public class BaseResp {

    /** The error code. */
    public int errCode;

    public BaseResp(int errCode) {
        this.errCode = errCode;
    }
}
