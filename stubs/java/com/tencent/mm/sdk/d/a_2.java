// Stand-in for the WeChat SDK (a share/sign-in service), written from the app's calls.
package com.tencent.mm.sdk.d;

/**
 * Stand-in for the WeChat SDK (a sign-in/share service, not rebuilt): a request that WeChat sends
 * to the app. Type 4 asks the app to show a message opened from WeChat.
 */
public class a_2 {

    private final int type;

    public a_2(int type) {
        this.type = type;
    }

    /** The request's command type. */
    public int a() {
        return type;
    }
}
