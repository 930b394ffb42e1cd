/*
 * Lists image items in a picker grid, showing each thumbnail and a check mark when the item is in
 * the chosen set. Both collections are held by reference, so changes to them show on the next
 * getView.
 */
package com.nui.multiphotopicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evravex.msparts.R;
import com.nui.multiphotopicker.model.ImageItem;
import com.nui.multiphotopicker.util.BitmapLoader;

import java.util.List;
import java.util.Set;

/**
 * The device's images, each marked when it is in the chosen set.
 */
public class ImageBucketAdapter extends BaseAdapter {
	private final Context context;
	private final List<ImageItem> images;
	private final Set<ImageItem> chosen;

	public ImageBucketAdapter(Context context, List<ImageItem> images, Set<ImageItem> chosen) {
		this.context = context;
		this.images = images;
		this.chosen = chosen;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public ImageItem getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled cell is reused as it is; every part it shows is set again below.
			convertView = LayoutInflater.from(context).inflate(R.layout.picker_grid_item, parent, false);
		}
		ImageItem item = images.get(position);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.picker_item_image);
		BitmapLoader.display(imageView, item.sourcePath, 200);
		// Whether an item counts as chosen is decided by the Set's contains.
		convertView.findViewById(R.id.picker_item_check)
				.setVisibility(chosen.contains(item) ? View.VISIBLE : View.GONE);
		// The shared picker_grid_item layout also has an upload state label, which is always
		// hidden here.
		convertView.findViewById(R.id.picker_item_state).setVisibility(View.GONE);
		return convertView;
	}
}
