// Stand-in for the WeChat SDK (a share/sign-in service), written from the app's calls.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * Stand-in for the WeChat SDK (a sign-in/share service, not rebuilt): the app's handle on WeChat.
 */
public interface IWXAPI {

    /**
     * Reads what WeChat put in the intent and hands it to the handler.
     *
     * @return false when the intent holds neither a request nor an answer
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
