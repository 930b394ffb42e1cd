/*
 * Base service that holds one DownloadThread reference for fetching a remote file to a local path.
 * It passes itself as the thread's DownloadListener, so state changes arrive at
 * onDownloadStateChanged, which is empty here for subclasses to override. Subclasses call
 * startDownload to launch the thread and isDownloading to check whether it is still alive.
 * cancelDownload or stopService cancels the thread, interrupts it and drops the reference.
 */
package com.evravex.msparts.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evravex.common.util.LogUtils;
import com.evravex.msparts.download.DownloadListener;
import com.evravex.msparts.download.DownloadThread;

public class CMYUpdateBaseService extends Service implements DownloadListener {

	private DownloadThread downloadThread = null;

	public CMYUpdateBaseService() {
		super();
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 
	 * @desc 开始下载新版本
	 */
	public final void startDownload(String localFile, String remoteFile) {
		// This replaces the reference without stopping any earlier thread, so callers check
		// isDownloading first, as UpdateService.download does.
		downloadThread = new DownloadThread(localFile, remoteFile, this);
		downloadThread.start();
	}

	/**
	 * 
	 * @desc 判断下载线程是否已经存在
	 */
	public final boolean isDownloading() {
		boolean isDownloading = false;
		// A thread that has finished but is still referenced counts as not downloading, because
		// isAlive is false once run returns.
		if (downloadThread != null && downloadThread.isAlive()) {
			isDownloading = true;
			LogUtils.logInfo("下载进程已经存在！");
		}
		return isDownloading;
	}

	@Override
	public void onDownloadStateChanged(int state, Object value) {
		// 默认不处理，由子类实现
	}

	public final void cancelDownload() {

		// 关闭下载线程
		this.stopDownloadThread();
		LogUtils.logDebug("关闭已有的下载服务");

	}

	@Override
	public boolean stopService(Intent name) {
		// Cancels the download thread before delegating to Context.stopService.
		stopDownloadThread();
		return super.stopService(name);
	}

	private void stopDownloadThread() {
		if (downloadThread != null) {
			// cancel is the thread's own stop call, and interrupt breaks it out of sleep or wait
			// calls. Clearing the field makes isDownloading false and lets a later startDownload
			// begin fresh; repeated calls do nothing once it is null.
			downloadThread.cancel();
			downloadThread.interrupt();
			downloadThread = null;
		}
	}

}
