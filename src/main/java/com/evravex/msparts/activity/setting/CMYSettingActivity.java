/*
 * Settings screen with two rows: change password, which needs a login, and a version check
 * inherited from CMYUpdateActivity that runs at the user's request.
 */
package com.evravex.msparts.activity.setting;

import android.os.Bundle;
import android.view.View;

import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYPwdModifyActivity;
import com.evravex.msparts.activity.CMYUpdateActivity;
import com.evravex.msparts.application.CMYApplication;

/**
 * 设置：修改密码、检查更新
 */
public class CMYSettingActivity extends CMYUpdateActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_setting);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initView() {
		initTitle(R.string.title_setting, this);
		findViewById(R.id.setting_modify_pwd).setOnClickListener(this);
		findViewById(R.id.setting_check_update).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.setting_modify_pwd:
			// Changing the password needs a logged-in user.
			if (CMYApplication.getInstance().getSessionManager().isLoggedIn()) {
				openActivity(CMYPwdModifyActivity.class);
			} else {
				// With no stored login token, the login screen opens instead.
				openLogin();
			}
			break;
		case R.id.setting_check_update:
			// Asked for by the user, so "already the latest" is shown too.
			showLatestToast = 1;
			// checkVersion comes from CMYUpdateActivity; the flag is set before it runs.
			checkVersion();
			break;
		default:
			break;
		}
	}
}
