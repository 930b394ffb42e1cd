/*
 * Downloads a URL into a local file on its own thread and reports to the listener on the main
 * thread: progress in whole percents, an error text on failure, or the file path when done. cancel
 * sets a volatile flag that ends the read loop, deletes the partial file and silences reports,
 * including ones already posted. A failure at any step, such as a non-200 reply, also deletes the
 * file.
 */
package com.evravex.msparts.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载线程：把remoteUrl下载到localFile，并在主线程报告进度、失败和完成。
 * After cancel() nothing more is reported and the partial file is deleted.
 */
public class DownloadThread extends Thread {

	private final String localFile;
	private final String remoteUrl;
	private final DownloadListener listener;
	/**
	 * Bound to the main looper, so listener callbacks run on the main thread whatever thread posts
	 * them.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile boolean cancelled = false;

	public DownloadThread(String localFile, String remoteUrl, DownloadListener listener) {
		this.localFile = localFile;
		this.remoteUrl = remoteUrl;
		this.listener = listener;
	}

	/**
	 * 取消下载
	 */
	public final void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		File file = new File(localFile);
		HttpURLConnection connection = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			File dir = file.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			connection = (HttpURLConnection) new URL(remoteUrl).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			// getContentLength gives -1 when the size is unknown; in that case no progress is
			// reported, only the final result.
			long total = connection.getContentLength();
			in = connection.getInputStream();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			long done = 0;
			int lastPercent = -1;
			int count;
			while (!cancelled && (count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
				done += count;
				// Progress is reported only when the whole percent changes and the size is known.
				if (total > 0) {
					// Long arithmetic avoids overflow; for example, 524288 of 1048576 bytes gives
					// 50.
					int percent = (int) (done * 100 / total);
					if (percent != lastPercent) {
						lastPercent = percent;
						report(1, Integer.valueOf(percent));
					}
				}
			}
			// Closed before reporting so the file is fully written when the listener gets its
			// path; setting it to null keeps finally from closing it twice.
			out.close();
			out = null;
			if (cancelled) {
				file.delete();
			} else {
				report(3, file.getPath());
			}
		} catch (Exception e) {
			file.delete();
			report(2, e.toString());
		} finally {
			close(in);
			close(out);
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private void report(final int state, final Object value) {
		if (cancelled || listener == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Checked again on the main thread, because cancel may come after the post but
				// before the runnable runs.
				if (!cancelled) {
					listener.onDownloadStateChanged(state, value);
				}
			}
		});
	}

	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}
}
