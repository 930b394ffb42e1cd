// Stand-in for the WeChat SDK (a share/sign-in service), written from the app's calls.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK (a sign-in/share service, not rebuilt): receives what WeChat sent.
 */
public interface IWXAPIEventHandler {

    /** A request from WeChat. */
    void onReq(BaseReq req);

    /** WeChat's answer to a request of the app. */
    void onResp(BaseResp resp);
}
