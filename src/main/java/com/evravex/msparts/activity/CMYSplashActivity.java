/*
 * Entry screen. initView starts analytics and the session manager, then posts SplashDelayTask to
 * run after 3000 ms. onSplashDelayElapsed waits until AppInitState reports ready and then calls
 * navigateNext. navigateNext opens the guide on first launch, home when a session is logged in and
 * the intro otherwise, and then finishes the splash.
 */
package com.evravex.msparts.activity;

import android.os.Bundle;

import com.evravex.common.json.JsonObject;
import com.evravex.msparts.R;
import com.evravex.msparts.application.AppInitState;
import com.evravex.msparts.application.CMYApplication;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class CMYSplashActivity extends CMYActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.v_splash);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void handleResponse(JsonObject json) {
    }

    public final void onSplashDelayElapsed() {

        // wait until the application has finished initializing
        while (true) {
            if (AppInitState.isReady()) {
                navigateNext();
                break;
            }
        }
    }

    final void navigateNext() {
        // Defaults to true, so a missing preference counts as a first launch.
        boolean first = CMYApplication.getInstance().getPreferences().get("first_enter", true);
        if (first) {
            openActivity(CMYGuideActivity.class);
        } else {
            if (CMYApplication.getInstance().getSessionManager().isLoggedIn()) {
                //直接进入
                goHome();
            } else {
                //去登录注册
                openActivity(CMYIntroduceActivity.class);
            }
        }
        // Finishes in every branch, so Back does not return to the splash.
        finish();
    }

    @Override
    protected final void initView() {
        AnalyticsConfig.init();
        MobclickAgent.updateOnlineConfig(context);
        CMYApplication.getInstance().getSessionManager().init(context).start();
        // 3 * 1000 gives a delay of 3000 ms.
        handler.postDelayed(new SplashDelayTask(this), 3 * 1000);
    }

}
