// Stand-in for the WeChat SDK (a share/sign-in service), written from the app's calls.
package com.tencent.mm.sdk.d;

/**
 * Stand-in for the WeChat SDK (a sign-in/share service, not rebuilt): WeChat's answer to a request
 * of the app. Error codes: 0 done, -2 cancelled by the user, -4 refused.
 */
public class b_2 {

    /** The error code. */
    public int a;

    public b_2(int errCode) {
        this.a = errCode;
    }
}
