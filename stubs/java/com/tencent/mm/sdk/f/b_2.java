// Stand-in for the WeChat SDK (a share/sign-in service), written from the app's calls.
package com.tencent.mm.sdk.f;

/**
 * Stand-in for the WeChat SDK (a sign-in/share service, not rebuilt): receives what WeChat sent.
 */
public interface b_2 {

    /** A request from WeChat. */
    void a(com.tencent.mm.sdk.d.a_2 req);

    /** WeChat's answer to a request of the app. */
    void a(com.tencent.mm.sdk.d.b_2 resp);
}
