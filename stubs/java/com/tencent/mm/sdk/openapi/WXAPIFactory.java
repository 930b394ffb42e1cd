// Stand-in for the WeChat SDK (a share/sign-in service), written from the app's calls.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK (a sign-in/share service, not rebuilt). WeChat itself is not on the
 * device; an intent that stands for WeChat's call carries EXTRA_ERR_CODE (int) for an answer to
 * the app, or else EXTRA_COMMAND_TYPE (int) for a request, and the handle hands that on.
 */
public final class WXAPIFactory {

    /** Int extra: the command type of a request from WeChat (4 = show a message). */
    public static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
    /** Int extra: the error code of an answer from WeChat. */
    public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

    private WXAPIFactory() {
    }

    /** Creates the app's handle on WeChat for this app id. */
    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || handler == null) {
                    return false;
                }
                if (intent.hasExtra(EXTRA_ERR_CODE)) {
                    handler.onResp(new BaseResp(intent.getIntExtra(EXTRA_ERR_CODE, 0)));
                    return true;
                }
                if (intent.hasExtra(EXTRA_COMMAND_TYPE)) {
                    handler.onReq(new BaseReq(intent.getIntExtra(EXTRA_COMMAND_TYPE, 0)));
                    return true;
                }
                return false;
            }
        };
    }
}
