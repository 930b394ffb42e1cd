/*
 * Shows the outcome of a publish and offers three follow-ups: view the new requirement, write
 * another one from the cached draft, or start over. The requirement ID comes from the launching
 * intent's key_intent_id. Every click is handled, and then this screen finishes.
 */
package com.evravex.msparts.activity.requirement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYActivity;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.msparts.request.requirement.CMYPublishRequirementRequest;

public class CMYPublishResultActivity extends CMYActivity {

    private String requirementId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.cmy_activity_publish_result);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void initView() {
        initTitle(R.string.title_publish_result, this);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("key_intent_id")) {
            requirementId = intent.getStringExtra("key_intent_id");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.look_req_btn: // 查看需求详情
                intent.putExtra("key_intent_id", requirementId);
                intent.setClass(this, CMYRequirementDetailActivity.class);
                openIntent(intent);
                break;
            case R.id.add_req_btn: // 新建需求
                // A new requirement edits the cached draft: unit and photos are cleared and the
                // count is set to "1", while the VIN, part name and address stay for the publish
                // screen to restore.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (CMYApplication.getInstance().getDataCache()
                        .get("key_tranfer_require") != null) {
                    CMYPublishRequirementRequest requirement = (CMYPublishRequirementRequest) CMYApplication
                            .getInstance().getDataCache().get("key_tranfer_require");
                    requirement.NeedUnit = null;
                    requirement.NeedPics = null;
                    requirement.NeedNum = "1";
                }

                intent.setClass(this, CMYPublishRequirementAcitvity.class);
                openIntent(intent);
                break;
            case R.id.delete_all_btn:
                // Starting over removes the draft and clears the car manager before the publish
                // screen is reopened.
                CMYApplication.getInstance().getDataCache().remove("key_tranfer_require");
                CMYApplication.getInstance().getCarManager().clear();
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setClass(this, CMYPublishRequirementAcitvity.class);
                openIntent(intent);
                break;
        }

        // Runs after every branch, including clicks with other ids, so this screen closes after
        // any click it receives.
        finish();
    }
}
