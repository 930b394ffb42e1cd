package com.evravex.msparts.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decoding, saving and compressing the pictures the app uploads.
 */
public final class ImageUtil {

	/** Largest upload size in bytes (1 MiB). */
	private static final long MAX_UPLOAD_SIZE = 1024 * 1024;

	private ImageUtil() {
	}

	/**
	 * A new file name for a picture: the current time in milliseconds plus the image suffix.
	 */
	public static String generateFileName() {
		return System.currentTimeMillis() + getImageSuffix();
	}

	/**
	 * Suffix of the pictures the app writes (JPEG).
	 */
	public static String getImageSuffix() {
		return ".jpg";
	}

	/**
	 * Decodes an image file, scaled down by the largest power of two that still leaves it at least
	 * width x height (it is never scaled up). Null if the file does not decode.
	 */
	public static Bitmap decodeBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		if (width > 0 && height > 0) {
			while (options.outWidth / (sampleSize * 2) >= width
					&& options.outHeight / (sampleSize * 2) >= height) {
				sampleSize *= 2;
			}
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Writes the bitmap as a JPEG file named name in dir (which ends with "/") and returns its
	 * path, or "" if nothing was written.
	 */
	public static String saveBitmap(Bitmap bitmap, String dir, String name) {
		if (bitmap == null) {
			return "";
		}
		File file = new File(dir + name);
		return writeJpeg(bitmap, file, 100) ? file.getPath() : "";
	}

	/**
	 * Writes the image at src as a JPEG file at dst, lowering the quality step by step until the
	 * file is at most 1 MiB (or the lowest quality is reached).
	 */
	public static void compressFile(String src, String dst) {
		Bitmap bitmap = BitmapFactory.decodeFile(src);
		if (bitmap == null) {
			return;
		}
		File file = new File(dst);
		int quality = 90;
		while (writeJpeg(bitmap, file, quality) && file.length() > MAX_UPLOAD_SIZE && quality > 10) {
			quality -= 10;
		}
	}

	private static boolean writeJpeg(Bitmap bitmap, File file, int quality) {
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
