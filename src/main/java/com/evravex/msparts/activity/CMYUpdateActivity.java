/*
 * Checks the installed app version against the server and offers an update. checkVersion sends a
 * request with code 58, and handleResponse builds a CMYVersion from the "data" object and compares
 * its lineVersion with the installed version code. A newer version shows the update dialog at most
 * once per day, unless the update is forced, this activity is not the current one, or no date is
 * stored yet. Otherwise a "latest version" toast appears only when showLatestToast is nonzero.
 */
package com.evravex.msparts.activity;

import android.text.TextUtils;

import com.evravex.common.json.JsonObject;
import com.evravex.common.util.AppUtil;
import com.evravex.common.view.ToastManager;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.core.impl.ActionType;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.msparts.bean.CMYVersion;
import com.evravex.msparts.util.DateUtil;

import java.util.Date;

public abstract class CMYUpdateActivity extends CMYActivity {

	/** 是否强制升级 */
	public int forceUpdate = 0;

	/** 是否提示最新，默认不提示 */
	public int showLatestToast = 0;

	protected int latestVersion = 0;// 服务器上最新版本号
	protected String updateUrl;// 更新包URL
	protected String currentVersion = "0";// 当前版本

	/**
	 * 检查版本更新
	 */
	protected final void checkVersion() {
		// The response arrives in handleResponse with requestCode 58.
		sendRequest("v1/login/version", null, 58);
	}

	@Override
	public void handleResponse(JsonObject response) {
		switch (this.requestCode) {
		/* check version */
		case 58: {
			try {

				JsonObject data = response.getJsonObject("data");
				CMYVersion version = new CMYVersion(data);

				this.latestVersion = version.lineVersion;
				this.updateUrl = version.updateUrl;
				forceUpdate = version.force_update;

				String updateMessage = version.updateContent;

				int installedCode = AppUtil.getVersionCode(context);
				if (latestVersion > installedCode) {
					String last_update_date = CMYApplication.getInstance().getPreferences().get("last_update_date", "");
					String last_update_date_day = DateUtil
							.parseDay(last_update_date);
					String current_update_date = DateUtil.formatDay(String
							.valueOf(new Date().getTime() / 1000));
					boolean isSameDat = DateUtil.isSameDay(
							last_update_date_day, current_update_date);

					// For example, with today already stored, forceUpdate 0 and this activity
					// current, nothing is shown; with forceUpdate 1 the dialog is shown every
					// time.
					if (!isCurrentActivity() || !isSameDat
							|| forceUpdate == 1
							|| TextUtils.isEmpty(last_update_date)) {

						String[] parms = new String[] {
								String.valueOf(forceUpdate), this.updateUrl,
								this.currentVersion,
								String.valueOf(this.latestVersion) };
						// A forced update passes the message and button string ids as an array;
						// otherwise the server text, or the default message when that text is
						// empty.
						Object show = forceUpdate== 1 ? new Object[] { 
						R.string.update_force_message,
								R.string.update_now, R.string.update_exit }
								: (TextUtils.isEmpty(updateMessage) ? getString(R.string.update_default_message)
										: updateMessage);
						showDialog(ActionType.DOUPDATE, show, parms);

						// Storing today's date suppresses any further unforced prompts on the same
						// day.
						CMYApplication.getInstance().getPreferences().put("last_update_date",
								current_update_date);
					}
				} else {
					if (showLatestToast != 0) {
						ToastManager.getInstance().show(R.string.update_is_latest);
					}
				}
			} catch (Exception e) {
				// Any parse or lookup failure ends the check silently.
				e.printStackTrace();
			}
			break;
		}
		}
	}

}
