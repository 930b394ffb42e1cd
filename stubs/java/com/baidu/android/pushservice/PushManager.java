// Stand-in for Baidu push (a push server): binds at once, pushes nothing.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * Stand-in for Baidu push (a push server with an on-device service, not rebuilt). startWork binds
 * at once and reports the result, after the call returns, as a broadcast to the app's own
 * package: action ACTION_RECEIVE, EXTRA_METHOD "method_bind", int EXTRA_ERROR_CODE (0 bound,
 * 10001 no API key) and, when bound, EXTRA_USER_ID and EXTRA_CHANNEL_ID. The user id follows from
 * the app and the API key; the channel id is made once per install and kept. No message is ever
 * pushed.
 */
public final class PushManager {

    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    public static final String EXTRA_METHOD = "method";
    public static final String METHOD_BIND = "method_bind";
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_CHANNEL_ID = "channel_id";

    private static final int ERROR_NO_API_KEY = 10001;

    private PushManager() {
    }

    /** Starts push for the app; loginType 0 is API-key login. */
    public static void startWork(Context context, int loginType, String apiKey) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final Intent result = new Intent(ACTION_RECEIVE);
        result.setPackage(app.getPackageName());
        result.putExtra(EXTRA_METHOD, METHOD_BIND);
        if (TextUtils.isEmpty(apiKey)) {
            result.putExtra(EXTRA_ERROR_CODE, ERROR_NO_API_KEY);
        } else {
            UUID user = UUID.nameUUIDFromBytes((app.getPackageName() + "/" + apiKey).getBytes());
            result.putExtra(EXTRA_ERROR_CODE, 0);
            result.putExtra(EXTRA_USER_ID, String.valueOf(user.getMostSignificantBits() & Long.MAX_VALUE));
            result.putExtra(EXTRA_CHANNEL_ID, channelId(app));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                app.sendBroadcast(result);
            }
        });
    }

    private static String channelId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("stub_pushservice", Context.MODE_PRIVATE);
        String id = prefs.getString("channel_id", null);
        if (id == null) {
            id = String.valueOf(new SecureRandom().nextLong() & Long.MAX_VALUE);
            prefs.edit().putString("channel_id", id).apply();
        }
        return id;
    }
}
