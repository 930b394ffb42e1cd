/*
 * Service that downloads a new apk in one of two modes, chosen on each start. With a
 * key_intent_url extra (manual mode), it takes the URL, version and source screen from the intent
 * and downloads at once. Progress, cancellation and completion are shown in a single notification.
 * Otherwise (automatic mode), it calls v1/login/version, and UpdateCheckHandler fills downloadUrl
 * and newVersionCode and decides whether to call download. Both modes save the finished apk's
 * version and path in preferences, which the next check uses to avoid downloading the same version
 * again.
 */
package com.evravex.msparts.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.evravex.common.net.ResponseListener;
import com.evravex.common.util.LogUtils;
import com.evravex.common.util.StoragePaths;
import com.evravex.common.util.StringUtils;
import com.evravex.common.view.ToastManager;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYMainActivity;
import com.evravex.msparts.activity.setting.CMYSettingActivity;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.msparts.net.ApiClient;

import java.io.File;
import java.io.IOException;

/**
 * 
 * @desc 版本升级服务
 * 
 */
public class UpdateService extends CMYUpdateBaseService {

	/** 应用名称 **/
	private String appName;

	/** 通知管理 **/
	protected static NotificationManager notificationManager = null;
	/** 通知消息体 **/
	protected Notification notification = null;

	/** 通知点击任务 **/
	protected PendingIntent pendingIntent = null;

	/**
	 * Notification tap target: the launching screen in manual mode, replaced by an install-view
	 * intent when the download finishes. showNotification requires it to be non-null.
	 */
	protected Intent intent = null;

	/** 是否已经发起下载 **/
	protected boolean downloadStarted = false;

	/** 是否是手动更新,以url为标志 **/
	protected boolean hasUrlExtra = false;

	/** 新版本apk 文件URL */
	String downloadUrl;

	/** 新版本VersionCode */
	int newVersionCode;
	/**
	 * 发起更新的界面：0 主页，1 设置
	 */

	private String source = "";
	/**
	 * Created lazily in onBind and returned for every later bind.
	 */
	public UpdateBinder binder;

	public UpdateService() {
		super();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.logInfo("UpdateService---onCreate");
		// Used as the notification title; getApkPath also reloads it before building the file
		// name.
		appName = getResources().getString(R.string.app_name);
	}

	/**
	 * 
	 * @desc 检测版本更新之后的回调函数
	 */
	ResponseListener versionCallback = new UpdateCheckHandler(this);

	@Override
	public void onDownloadStateChanged(int state, Object value) {
		super.onDownloadStateChanged(state, value);
		// Automatic downloads run silently: only completion (state 3) is handled, by recording the
		// apk in preferences. Manual downloads also notify on progress (1, with value as the
		// percent), cancellation (2) and completion.
		if (!this.hasUrlExtra) {
			switch (state) {
			case 3:
				// This is the same path the download targeted, because download() also used
				// getApkPath(newVersionCode). newVersionCode therefore must not change while a
				// download runs.
				File apkFile = new File(getApkPath(newVersionCode + ""));
				CMYApplication.getInstance().getPreferences().put("app_versioncode", newVersionCode);

				CMYApplication.getInstance().getPreferences().put("app_apk_url", apkFile.getPath());
				break;
			default:
				break;
			}
		} else {
			switch (state) {
			case 1:
				LogUtils.logInfo("callNotification--begin:"
						+ System.currentTimeMillis());
				// value is appended as-is; for example, 42 shows the downloading text followed by
				// "42%".
				showNotification(getString(R.string.downloading) + value + "%");
				break;
			case 2:

				// The cancel notice is shown first. The thread is then stopped and cleared, so
				// isDownloading turns false and a later start can begin again.
				showNotification(getString(R.string.download_cancel));

				// 取消下载
				this.cancelDownload();

				ToastManager.getInstance().show(getString(R.string.download_cancel));

				break;
			case 3:

				File apkFile = new File(getApkPath(newVersionCode + ""));
				Uri uri = Uri.fromFile(apkFile);

				// The tap target becomes an install view of the apk, so the finished notification
				// opens the package installer instead of the launching screen.
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(uri, "application/vnd.android.package-archive");

				if (notification == null) {
					notification = new Notification();
				}
				// Sound is enabled only for the finished notice and reset afterwards, so later
				// notices built from the same object stay silent.
				notification.defaults = Notification.DEFAULT_SOUND;
				showNotification(getString(R.string.download_finished));
				notification.defaults = 0;

				// Same bookkeeping as the automatic branch; it lets UpdateCheckHandler skip
				// re-downloading this version.
				CMYApplication.getInstance().getPreferences().put("app_versioncode", newVersionCode);

				CMYApplication.getInstance().getPreferences().put("app_apk_url", apkFile.getPath());

				break;
			default:
				break;
			}
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		LogUtils.logInfo("UpdateService---onStartCommand");
		// 手动更新，不判断版本是否需要更新
		if (intent != null && intent.hasExtra("key_intent_url")) {
			// Manual mode: the URL comes from the caller, and no version check runs.
			downloadUrl = intent.getStringExtra("key_intent_url");
			hasUrlExtra = true;
			if (intent.hasExtra("key_from")) {
				source = intent.getStringExtra("key_from");
			} else {
				// A missing key_from only shows a toast, and source keeps its previous value. An
				// unrecognized or empty source falls back to the main screen.
				ToastManager.getInstance().show(
						R.string.data_error_not_info_complete);
			}
			if (intent.hasExtra("key_intent_version")) {
				// If the extra is missing, newVersionCode keeps its previous value after the
				// toast, and that value still names the apk file.
				newVersionCode = intent.getIntExtra("key_intent_version", 0);
			} else {
				ToastManager.getInstance().show(
						R.string.data_error_not_info_complete);
			}
			if (source.equals("0")) {
				// this.intent is the field; the parameter named intent hides it inside this
				// method.
				this.intent = new Intent(this, CMYMainActivity.class);
			} else if (source.equals("1")) {
				this.intent = new Intent(this, CMYSettingActivity.class);
			} else {
				this.intent = new Intent(this, CMYMainActivity.class);
			}
			this.download();
		} else {
			// Automatic mode: the check's callback decides whether to download, and sees
			// hasUrlExtra as false.
			hasUrlExtra = false;
			ApiClient.request("v1/login/version",
					CMYApplication.getInstance().getParamsBuilder().build(null), versionCallback);
		}
		// Returns Service's default start mode.
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 
	 * @desc 如果有下载线程正在运行，则更新进度提示，如果没有，则进行新的下载
	 */
	public final void download() {

		// 正在下载
		if (this.isDownloading()) {

			// A running download that was started manually stays in manual mode, so a later
			// automatic check still gets notifications. For example, a manual start sets
			// downloadStarted to true, and when the automatic callback then calls download(),
			// hasUrlExtra flips back to true.
			if (this.downloadStarted) {
				hasUrlExtra = true;
			}
			// 如果手动操作,不处理已有的线程
			if (hasUrlExtra) {
				// The running thread is left alone; only a notice is posted, showing 0% until the
				// next progress report.
				showNotification(getString(R.string.downloading) + "0%");
			}

		} else {
			// 如果有手动操作，进度栏的提示
			if (hasUrlExtra) {
				// In manual mode, onStartCommand must have set intent before this call, because
				// showNotification uses it.
				showNotification(getString(R.string.wait_for_download));
			}

			// 开始下载
			super.startDownload(getApkPath(newVersionCode + ""), downloadUrl);
			// Records whether this thread belongs to a manual request; the branch above reads it
			// on later calls.
			this.downloadStarted = this.hasUrlExtra;
		}
	}

	/**
	 * 
	 * @desc 获取下载的apk 文件的地址
	 */
	private String getApkPath(String version) {
		String shareFilesPath = StoragePaths.getDownloadDir();

		String newApkPath = null;

		// With no download directory, a toast is shown and null is returned, which download() then
		// passes to startDownload as the local file.
		if (!StringUtils.isNotEmpty(shareFilesPath)) {
			ToastManager.getInstance().show(R.string.no_sdcard);
		} else {
			File shareFiles = new File(shareFilesPath);
			if (!shareFiles.exists()) {
				// The directory and an empty target file are created up front. A failed
				// createNewFile is only printed, and the path is still returned.
				shareFiles.mkdirs();
			}
			appName = getResources().getString(R.string.app_name);
			// For example, version "12" gives the download directory, a separator, the app name,
			// then "12.apk".
			newApkPath = shareFilesPath + File.separator + appName + version
					+ ".apk";
			File newApkFile = new File(newApkPath);
			if (!newApkFile.exists()) {
				try {
					newApkFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

		return newApkPath;
	}

	/**
	 * 
	 * 
	 * @desc 显示系统消息提示
	 */
	private void showNotification(String notificationString) {
		// The manager is static and created once per process; the same notification object is
		// reused across calls.
		if (notificationManager == null) {
			notificationManager = (NotificationManager) this
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		if (notification == null) {
			notification = new Notification();
		}

		// intent must be non-null here. SINGLE_TOP reuses the target screen if it is already on
		// top.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// Every call uses request code 0.
		pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = getString(R.string.wait_for_download);

		notification.setLatestEventInfo(this, appName, notificationString,
				pendingIntent);

		// Every notice uses id 0, so each call replaces the previous one and cancel(0) removes it.
		notificationManager.notify(0, notification);

		LogUtils.logInfo("callNotification--end:" + System.currentTimeMillis());
	}

	@Override
	public IBinder onBind(Intent intent) {

		// Lazily creates one binder and returns the same instance for every later bind.
		if (binder == null) {
			binder = new UpdateBinder(this);
		}
		return binder;
	}

	/**
	 * Removes the notice and stops the download thread; unlike stopService, it leaves the service
	 * itself running.
	 */
	public final void shutdown() {
		if (notificationManager != null) {
			notificationManager.cancel(0);
		}
		// 不进行下次更新
		this.cancelDownload();
		LogUtils.logInfo("Thread -- service  killed");
	}

	@Override
	public boolean stopService(Intent name) {
		// Clears the notice before the base class cancels the thread and delegates.
		LogUtils.logInfo("UpdateService---stopService");
		if (notificationManager != null) {
			notificationManager.cancel(0);
		}
		return super.stopService(name);
	}

	@Override
	public void onDestroy() {

		if (notificationManager != null) {
			notificationManager.cancel(0);
		}
		// Destroying the service clears the notice and cancels and interrupts any download thread
		// along with it.
		this.cancelDownload();

		super.onDestroy();
	}

}
