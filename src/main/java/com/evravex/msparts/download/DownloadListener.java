package com.evravex.msparts.download;

/**
 * 下载状态监听
 */
public interface DownloadListener {

	/**
	 * Called on the main thread. State 1: progress, value is the percent (Integer); state 2:
	 * failed, value is the error text; state 3: finished, value is the local file path.
	 */
	void onDownloadStateChanged(int state, Object value);
}
