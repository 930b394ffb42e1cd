package com.evravex.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads pictures into ImageViews: an http(s) URL or a local file path is read and decoded on a
 * background thread and shown on the main thread. A picture that cannot be loaded leaves the
 * view as it was (its placeholder). Decoded pictures are kept in a small memory cache.
 */
public class ImageLoader {

	private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "ImageLoader");
			thread.setDaemon(true);
			return thread;
		}
	});
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(40);
	/** The URL each view waits for; a view reused for another URL drops the older result. */
	private final Map<ImageView, String> pending = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

	public void displayImage(String url, ImageView view) {
		displayImage(url, view, null);
	}

	/**
	 * Shows a user's picture.
	 */
	public void displayAvatar(String url, ImageView view) {
		displayImage(url, view, null);
	}

	/**
	 * Like displayImage(url, view); listener hears onLoadingStarted at the start,
	 * onLoadingComplete once shown and onLoadingFailed on failure.
	 */
	public void displayImage(final String url, final ImageView view, final ImageLoadingListener listener) {
		if (view == null)
			return;
		if (listener != null)
			listener.onLoadingStarted(url, view);
		pending.put(view, url == null ? "" : url);
		Bitmap cached = url == null ? null : cache.get(url);
		if (cached != null) {
			show(url, view, cached, listener);
			return;
		}
		if (url == null || url.trim().length() == 0) {
			fail(url, view, listener, new FailReason(FailReason.FailType.UNKNOWN, null));
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap loaded = null;
				FailReason.FailType failure = FailReason.FailType.DECODING_ERROR;
				try {
					loaded = load(url);
				} catch (OutOfMemoryError e) {
					failure = FailReason.FailType.OUT_OF_MEMORY;
				} catch (Exception e) {
					failure = FailReason.FailType.IO_ERROR;
				}
				final Bitmap bitmap = loaded;
				final FailReason reason = new FailReason(failure, null);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap == null) {
							fail(url, view, listener, reason);
						} else {
							cache.put(url, bitmap);
							show(url, view, bitmap, listener);
						}
					}
				});
			}
		});
	}

	private void show(String url, ImageView view, Bitmap bitmap, ImageLoadingListener listener) {
		if (!url.equals(pending.get(view)))
			return;
		view.setImageBitmap(bitmap);
		if (listener != null)
			listener.onLoadingComplete(url, view, bitmap);
	}

	private static void fail(String url, ImageView view, ImageLoadingListener listener, FailReason reason) {
		if (listener != null)
			listener.onLoadingFailed(url, view, reason);
	}

	/** Reads and decodes the picture; null when its bytes don't decode, an exception when it can't be read. */
	private static Bitmap load(String url) throws IOException {
		if (url.startsWith("http://") || url.startsWith("https://")) {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			try {
				if (connection.getResponseCode() / 100 != 2)
					throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
				InputStream in = connection.getInputStream();
				try {
					return BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} finally {
				connection.disconnect();
			}
		}
		String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
		return BitmapFactory.decodeFile(path);
	}
}
