/*
 * Response listener for the version check that UpdateService sends in automatic mode. On HTTP 200
 * with a non-negative flag, it writes the server's download URL and version code into the service.
 * It then compares that version with the installed one and with any previously downloaded apk
 * recorded in preferences, removes stale apk files, and calls either service.download() or
 * service.cancelDownload(). A failed request or a negative flag cancels.
 */
package com.evravex.msparts.service;

import android.text.TextUtils;

import com.evravex.common.json.JsonObject;
import com.evravex.common.net.ResponseListener;
import com.evravex.common.util.AppUtil;
import com.evravex.msparts.application.CMYApplication;

import java.io.File;

import org.apache.http.Header;

final class UpdateCheckHandler extends ResponseListener {

	final UpdateService service;

	UpdateCheckHandler(UpdateService updateService) {
		super();
		service = updateService;
	}

	@Override
	public final void onSuccess(
			int statusCode, Header[] headers,
			JsonObject response) {
		super.onSuccess(statusCode, headers, response);
		// Any status other than 200 falls through and changes nothing.
		if (statusCode == 200) {
			int flag = response.optInt("flag");
			if (flag < 0) {
				service.cancelDownload();
				return;
			}
			// downloadUrl is stored on the service before any decision is made, because download()
			// reads it from there.
			JsonObject jsonData = response.getJsonObject("data");
			String newver = jsonData.getString("versionCode");
			service.downloadUrl = jsonData.getString("downloadUrl");

			// An empty versionCode becomes 0. A non-numeric one makes Integer.valueOf throw
			// NumberFormatException.
			service.newVersionCode = TextUtils.isEmpty(newver) ? 0 : Integer
					.valueOf(newver);

			int locver = AppUtil.getVersionCode(service);

			// 是否是强制升级
			String forceUpdateStr = jsonData.getString("forceUpdate");
			// forceUpdate is parsed the same way: empty means 0, and only exactly 1 changes the
			// outcome below.
			int forceUpdate = TextUtils.isEmpty(forceUpdateStr) ? 0 : Integer
					.valueOf(forceUpdateStr);

			// UpdateService writes these two preferences when a download reaches state 3,
			// recording which version's apk is on disk and its path.
			int appVersionCode = CMYApplication.getInstance().getPreferences()
					.get("app_versioncode", 0);
			String appApkUrl = CMYApplication.getInstance().getPreferences()
					.get("app_apk_url", "");

			File apkFile = new File(appApkUrl);

			// 服务器版本较新，且本地没有已下载的该版本apk
			if (service.newVersionCode > locver && (service.newVersionCode != appVersionCode || !apkFile.exists())) {

				// 删除旧版本apk
				if (apkFile.exists()) {

					// Every file in the stored apk's directory is deleted, not only that apk. Both
					// preferences are then cleared, so the new download records fresh values.
					File[] files = apkFile.getParentFile().listFiles();
					// listFiles returns null when the directory cannot be listed, and deletion is
					// then skipped.
					if (files != null) {
						for (File file : files) {
							file.delete();
						}
					}

					CMYApplication.getInstance().getPreferences().remove("app_apk_url");
					CMYApplication.getInstance().getPreferences()
							.remove("app_versioncode");
				}

				// onStartCommand sets hasUrlExtra to false before requesting this check, so
				// normally forceUpdate decides. A value of 1 cancels, and any other value,
				// including 0 from an empty field, starts download().
				if (service.hasUrlExtra || forceUpdate != 1) {

					service.download();

					return;

				} else {
					service.cancelDownload();
				}

			} else {

				// Reached when the server version is not newer than the installed one, or when
				// that version's apk was already downloaded. For example: server 12, installed 10,
				// stored 12 with its file present.
				service.cancelDownload();
			}
		}
	}

	@Override
	public final void onFailure(
			int statusCode, Header[] headers,
			Throwable throwable, JsonObject response) {
		// A failed check cancels any download thread the service holds.
		super.onFailure(statusCode, headers, throwable, response);

		// 请求失败时直接取消掉
		service.cancelDownload();
	}
}
