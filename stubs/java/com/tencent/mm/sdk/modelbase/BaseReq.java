// Stand-in for the WeChat SDK (a share/sign-in service), written from the app's calls.
package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK (a sign-in/share service, not rebuilt): a request that WeChat sends
 * to the app. Type 4 asks the app to show a message opened from WeChat.
 */
public class BaseReq {

    private final int type;

    public BaseReq(int type) {
        this.type = type;
    }

    /** The request's command type. */
    public int getType() {
        return type;
    }
}
