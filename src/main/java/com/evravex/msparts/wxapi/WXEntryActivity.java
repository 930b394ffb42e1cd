/*
 * Receives intents sent by the WeChat SDK and passes them to IWXAPI.handleIntent, which calls back
 * onReq or onResp on this activity. The latest intent is kept in a field because onReq reads that
 * intent's extras, not the request object. A request of type 4 opens CMYWebActivity with the URL
 * and title from the extras, or CMYMainActivity when no non-empty URL is present. A response shows
 * a toast chosen by its error code, and both of these paths finish the activity.
 */
package com.evravex.msparts.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evravex.common.view.ToastManager;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYMainActivity;
import com.evravex.msparts.activity.CMYWebActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private Intent intent;
    private IWXAPI api;

    /**
     * The API handle is created only when an intent exists. Any exception during setup or dispatch
     * is shown as a toast.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.intent = getIntent();
        try {
            if (null != this.intent) {
                this.api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
                this.api.handleIntent(this.intent, this);
            }
        } catch (Exception e) {
            ToastManager.getInstance().show(e.toString());
        }
    }

    /**
     * The new intent replaces the stored one, so onReq reads the extras of this delivery. It is
     * then dispatched through the handle created in onCreate.
     */
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        this.intent = newIntent;
        setIntent(newIntent);
        this.api.handleIntent(newIntent, this);
    }

    /**
     * Only type 4 is handled. Requests of any other type are ignored, and the activity stays open.
     */
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            case 4:
                // Default target, used when the extras have no non-empty URL or when reading them
                // throws.
                Intent launch = new Intent(this, CMYMainActivity.class);
                try {
                    if (this.intent.hasExtra("_wxappextendobject_extInfo")) {
                        Bundle extras = this.intent.getExtras();
                        String h5url = extras.getString("_wxappextendobject_extInfo");
                        String title = extras.getString("_wxobject_title");
                        if (!TextUtils.isEmpty(h5url)) {
                            launch = new Intent(this, CMYWebActivity.class);
                            launch.putExtra("key_intent_title", title);
                            launch.putExtra("key_intent_url", h5url);
                            // Tags the launch of the web screen with the source value wx.
                            launch.putExtra("key_from", "wx");
                        }

                    }
                } catch (Exception e) {

                }
                startActivity(launch);
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Maps the error code to a string resource: -4 to denied, -2 to cancel, 0 to ok, and anything
     * else to unknown. It then shows that resource as a toast and closes the activity.
     */
    public void onResp(BaseResp resp) {
        int result;

        switch (resp.errCode) {
            case -4:
                result = R.string.wx_result_denied;
                break;
            case -2:
                result = R.string.wx_result_cancel;
                break;
            case 0:
                result = R.string.wx_result_ok;
                break;
            default:
                result = R.string.wx_result_unknown;
        }

        ToastManager.getInstance().show(result);

        finish();
    }

    protected void onDestroy() {
        super.onDestroy();
    }
}
