/*
 * Reads the paths of the device's images from MediaStore, newest first, into a grid and lets the
 * user toggle images on and off up to a limit. The limit is read once in initView. Either the
 * permission check there or the permission result callback fills images, and the adapter draws
 * that list together with the chosen set. Grid clicks and the done action both work on the chosen
 * set. Done appends the chosen items to the application's selected images in the order they were
 * picked, then finishes with RESULT_OK.
 */
package com.nui.multiphotopicker.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evravex.common.application.LXApplication;
import com.evravex.common.view.ToastManager;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYActivity;
import com.nui.multiphotopicker.adapter.ImageBucketAdapter;
import com.nui.multiphotopicker.config.PickerConfig;
import com.nui.multiphotopicker.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows the device's images (newest first) and lets the user choose up to the number saved as
 * "can_add_image_size"; "done" adds the chosen ones to the application's selected images.
 */
public class CMYImageBucketChooseActivity extends CMYActivity implements AdapterView.OnItemClickListener {
	private final List<ImageItem> images = new ArrayList<ImageItem>();
	/**
	 * LinkedHashSet keeps the picking order for done; ImageItem has no equals of its own, so
	 * membership is by the instance taken from images.
	 */
	private final Set<ImageItem> chosen = new LinkedHashSet<ImageItem>();
	private ImageBucketAdapter adapter;
	private int limit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.picker_bucket_choose);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		initTitle(Integer.valueOf(R.string.picker_title_choose),
				new com.markupartist.ResAction(com.markupartist.ResType.RES_TV, R.string.picker_done), this);
		Object count = LXApplication.getInstance().getDataCache().get("can_add_image_size");
		// Without a saved Integer the limit is what is left of maxImageCount: with 3 allowed and 1
		// already selected, it is 2. With 3 or more already selected it is 0 or less, and every
		// new pick is refused.
		limit = count instanceof Integer ? (Integer) count
				: PickerConfig.maxImageCount - LXApplication.getInstance().getSelectedImages().size();

		GridView grid = (GridView) findViewById(R.id.picker_grid);
		adapter = new ImageBucketAdapter(this, images, chosen);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);

		String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
				: Manifest.permission.READ_EXTERNAL_STORAGE;
		if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
			loadImages();
		} else {
			requestPermissions(new String[] { permission }, 1);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Runs loadImages whatever the grant result; its SecurityException branch covers a read
		// that is refused.
		loadImages();
	}

	/** Reads the paths of the device's images from MediaStore; files that are gone are skipped. */
	private void loadImages() {
		// Cleared first so that a later call replaces the list rather than appending to it.
		images.clear();
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					MediaStore.Images.Media.DATE_ADDED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path != null && new File(path).exists()) {
					ImageItem item = new ImageItem();
					item.sourcePath = path;
					item.imagePath = path;
					images.add(item);
				}
			}
		} catch (SecurityException e) {
			// Reading the images was not allowed: the empty view says so.
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		adapter.notifyDataSetChanged();
		findViewById(R.id.picker_empty).setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImageItem item = images.get(position);
		// A true remove means the item was chosen and is now unchosen; only adding is checked
		// against the limit, so deselecting works even at the limit.
		if (!chosen.remove(item)) {
			if (chosen.size() >= limit) {
				ToastManager.getInstance().show(getString(R.string.picker_max_count, limit));
				return;
			}
			chosen.add(item);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRightActionClick() {
		LXApplication.getInstance().getSelectedImages().addAll(chosen);
		setResult(RESULT_OK);
		finish();
	}
}
