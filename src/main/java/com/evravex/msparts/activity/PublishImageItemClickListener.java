/*
 * Routes taps in the publish screen's image grid either to picking more images or to the zoom
 * screen for the tapped image.
 */
package com.evravex.msparts.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evravex.common.application.LXApplication;
import com.nui.multiphotopicker.view.CMYImageBucketChooseActivity;
import com.nui.multiphotopicker.view.CMYImageZoomActivity;

final class PublishImageItemClickListener implements AdapterView.OnItemClickListener {

	final CMYPublishActivity activity;

	PublishImageItemClickListener(CMYPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The cell at position getImageCount() sits just after the images. With 3 images,
		// positions 0 to 2 open the zoom screen, and position 3 caches the remaining count and
		// opens the bucket chooser.
		if (position == CMYPublishActivity.getImageCount()) {
			LXApplication.getInstance().getDataCache().put("can_add_image_size", CMYPublishActivity
					.getRemainingCount());
			activity.openActivity(CMYImageBucketChooseActivity.class);
		} else {
			LXApplication.getInstance().getDataCache().put("current_img_position",position);
			activity.openActivity(CMYImageZoomActivity.class);
		}
	}

}
