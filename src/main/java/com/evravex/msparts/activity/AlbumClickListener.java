package com.evravex.msparts.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * The photo dialog's album button: picks an image from the device's images. The result comes back
 * as request 2.
 */
final class AlbumClickListener implements View.OnClickListener {

	final CMYUpPhotoActivity activity;

	AlbumClickListener(CMYUpPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.pickerDialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, 2);
	}

}
