/*
 * Decodes the selected image at the saved index on the main thread, scaled to about the screen's
 * shorter side, and hands the view to PhotoViewAttacher for pinch and double-tap zoom. An index
 * that is missing or out of range leaves the view empty.
 */
package com.nui.multiphotopicker.view;

import android.os.Bundle;
import android.widget.ImageView;

import com.evravex.common.application.LXApplication;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYActivity;
import com.nui.multiphotopicker.model.ImageItem;
import com.nui.multiphotopicker.util.BitmapLoader;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Shows one selected image, at the index saved as "current_img_position", full size and
 * zoomable.
 */
public class CMYImageZoomActivity extends CMYActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.picker_image_zoom);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		initTitle(Integer.valueOf(R.string.picker_title_zoom), this);
		List images = LXApplication.getInstance().getSelectedImages();
		Object position = LXApplication.getInstance().getDataCache().get("current_img_position");
		int index = position instanceof Integer ? (Integer) position : 0;
		if (index >= 0 && index < images.size()) {
			ImageView imageView = (ImageView) findViewById(R.id.picker_zoom_image);
			// On a 1080x1920 screen size is 1080, so a 4000x3000 file decodes at sample 2 as
			// 2000x1500.
			int size = Math.min(getResources().getDisplayMetrics().widthPixels,
					getResources().getDisplayMetrics().heightPixels);
			imageView.setImageBitmap(BitmapLoader.decode(((ImageItem) images.get(index)).sourcePath, size));
			// The attacher fits the picture through its layout listener once the view is laid out
			// with a size.
			new PhotoViewAttacher(imageView);
		}
	}
}
