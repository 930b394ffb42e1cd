/*
 * Shows the guide pager with a row of dot indicators built to match the adapter's page count, and
 * leaves the guide through any of several buttons. On the first launch, leaving sends a logged-in
 * user home and any other user to the intro screen, then clears the first-launch flag; later
 * launches just close the page. Page changes go to a GuidePageChangeListener that is given this
 * activity, and the public pageViews and currentIndex fields hold the indicator state.
 */
package com.evravex.msparts.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.evravex.common.json.JsonObject;
import com.evravex.msparts.R;
import com.evravex.msparts.adapter.PhotoAdapter2;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.msparts.view.CMYFlowView;

import java.util.ArrayList;
import java.util.List;

/**
 * 起始页面
 */

public class CMYGuideActivity extends CMYActivity implements View.OnClickListener {

    /**
     * 指示器集合
     */
    public List<View> pageViews;

    /**
     * 指示器容器布局
     */
    public LinearLayout indicatorContainer = null;

    /**
     * 引导页视图
     */
    private CMYFlowView flowView;

    /**
     * 当前索引
     */
    public int currentIndex = 0;

    @Override
    public void initView() {
        pageViews = new ArrayList<View>();
        PhotoAdapter2 adapter = new PhotoAdapter2(this, this);

        flowView = (CMYFlowView) findViewById(R.id.flowView);
        flowView.setAdapter(adapter);

        indicatorContainer = (LinearLayout) findViewById(R.id.indicatorContainer);
        // Adds one 32-by-32 pixel dot per page, with 20 pixels on each side. The first dot starts
        // light, and the rest use the shadow drawable at alpha 100 of 255; four pages give one
        // bright dot and three dimmed ones.
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(32, 32);
            params.setMargins(20, 0, 20, 0);
            view.setLayoutParams(params);
            if (i == 0) {
                view.setBackgroundResource(R.drawable.circle_light);
            }
            else {
                view.setBackgroundResource(R.drawable.circle_shadow);
                view.getBackground().setAlpha(100);
            }

            indicatorContainer.addView(view);
            // pageViews keeps the dots in page order, so a page index maps straight to its dot.
            pageViews.add(view);
        }

        flowView.setOnPageChangeListener(new GuidePageChangeListener(this));

        findViewById(R.id.skipButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skipButton:
            case R.id.introduceMessageBtn:
            case R.id.enterButton:
            case R.id.photoIV1:
            case R.id.updtBtn:
                // The flag defaults to true, so a fresh install takes the routing branch. Every
                // button in this case finishes the guide either way.
                if (CMYApplication.getInstance().getPreferences().get("first_enter", true)) {

                    // 是否已经登录
                    if (CMYApplication.getInstance().getSessionManager().isLoggedIn()) {
                        goHome();
                    }
                    else {
                        this.openActivity(CMYIntroduceActivity.class);
                    }

                    // Cleared only after routing, so later launches skip straight to finish.
                    CMYApplication.getInstance().getPreferences().put("first_enter", false); // 更新
                }
                finish();
                break;
        }
    }

    /**
     * Left empty because this screen sends no requests of its own.
     */
    @Override
    public void exitActivity() {
    }

    @Override
    public void handleResponse(JsonObject data) {
    }

    /*
     * 屏幕旋转时被调用，同时通知引导页视图
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        flowView.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookup made while the base class is
        // created finds these views.
        setContentView(R.layout.activity_guide);
        super.onCreate(savedInstanceState);
    }

}
