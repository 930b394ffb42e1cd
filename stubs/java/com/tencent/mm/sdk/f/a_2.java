// Stand-in for the WeChat SDK (a share/sign-in service), written from the app's calls.
package com.tencent.mm.sdk.f;

import android.content.Intent;

/**
 * Stand-in for the WeChat SDK (a sign-in/share service, not rebuilt): the app's handle on WeChat.
 */
public interface a_2 {

    /**
     * Reads what WeChat put in the intent and hands it to the handler.
     *
     * @return false when the intent holds neither a request nor an answer
     */
    boolean a(Intent intent, b_2 handler);
}
