package com.evravex.msparts.activity;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.evravex.common.util.UploadPathUtils;
import com.evravex.msparts.util.ImageUtil;

import java.io.File;

/**
 * The photo dialog's camera button: each shot gets its own new file in the upload directory, so
 * an earlier shot is not overwritten. The result comes back as request 1.
 */
final class CameraClickListener implements View.OnClickListener {

	final CMYUpPhotoActivity activity;

	CameraClickListener(CMYUpPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.pickerDialog.dismiss();
		File uploadDir = UploadPathUtils.getUploadDir();
		if (uploadDir != null) {
			// Names come from the clock; two shots within one millisecond get a counter too.
			String name = ImageUtil.generateFileName();
			File file = new File(uploadDir, name);
			for (int i = 1; file.exists() || file.equals(activity.photoFile); i++) {
				file = new File(uploadDir, i + "_" + name);
			}
			activity.photoFile = file;
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (activity.photoFile != null) {
			// The output goes along as ClipData too, which lets the camera write it.
			Uri output = Uri.fromFile(activity.photoFile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
			intent.setClipData(ClipData.newRawUri("", output));
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		activity.startActivityForResult(intent, 1);
	}

}
