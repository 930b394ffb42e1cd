package com.nui.multiphotopicker.model;

/**
 * One picked image: the file on the device, its compressed copy, and its upload result.
 */
public class ImageItem {
	/** Path of the picked file. */
	public String sourcePath;
	/** Path of the picked file, as the info screens read it. */
	public String imagePath;
	/** Path of the compressed copy that is uploaded. */
	public String compressedPath;
	/** Server path returned by the upload. */
	public String remotePath;
	/** 0 not uploaded, 1 uploaded, 2 upload failed. */
	public int uploadState;
}
