/*
 * Adapts the picked image list for a grid: one cell per image with its thumbnail and upload label,
 * plus a final add cell while the list is shorter than PickerConfig.maxImageCount.
 */
package com.nui.multiphotopicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evravex.msparts.R;
import com.nui.multiphotopicker.config.PickerConfig;
import com.nui.multiphotopicker.model.ImageItem;
import com.nui.multiphotopicker.util.BitmapLoader;

import java.util.List;

/**
 * The picked images with their upload state, followed by an "add" cell while fewer than
 * {@link PickerConfig#maxImageCount} are picked.
 */
public class ImageGridAdapter extends BaseAdapter {
	private final Context context;
	private final List<ImageItem> images;

	public ImageGridAdapter(Context context, List<ImageItem> images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		// With a limit of 9, 3 picked images give 4 cells and 9 give 9, with no add cell.
		return images.size() < PickerConfig.maxImageCount ? images.size() + 1 : images.size();
	}

	@Override
	public Object getItem(int position) {
		// The add cell has no item, so its position returns null.
		return position < images.size() ? images.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.picker_grid_item, parent, false);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.picker_item_image);
		TextView stateView = (TextView) convertView.findViewById(R.id.picker_item_state);
		// A recycled view may have been either kind of cell, so the scale type, image and label
		// are set in both branches.
		convertView.findViewById(R.id.picker_item_check).setVisibility(View.GONE);
		if (position < images.size()) {
			ImageItem item = images.get(position);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			BitmapLoader.display(imageView, item.sourcePath, 200);
			// uploadState 0 hides the label, 1 shows the uploaded text, and any other value shows
			// the failed text.
			if (item.uploadState == 0) {
				stateView.setVisibility(View.GONE);
			} else {
				stateView.setVisibility(View.VISIBLE);
				stateView.setText(item.uploadState == 1 ? R.string.picker_state_uploaded : R.string.picker_state_failed);
			}
		} else {
			// The tag is cleared before the add icon is set on a view that may have shown a photo.
			imageView.setTag(null);
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			imageView.setImageResource(android.R.drawable.ic_input_add);
			stateView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
