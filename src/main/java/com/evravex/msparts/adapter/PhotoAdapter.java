/*
 * Shows a list of bitmaps, each with a delete button that is visible only when the matching entry
 * in selectedStates is true. Bitmaps and states are parallel lists indexed by the same position,
 * and setData replaces them together. Taps reach the PhotoActionListener given to setListener
 * through small per-row listener objects, so it must be set before the first tap.
 */
package com.evravex.msparts.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evravex.msparts.R;

import java.util.List;

/**
 * @ClassName: PhotoAdapter.java
 * @PackageName com.evravex.msparts.adapter
 * @Description: 照片列表Adapter
 */
public final class PhotoAdapter extends BaseListAdapter<Bitmap> {

	// 照片是否被选择（用于删除）的状态数组
	List<Boolean> selectedStates;
	/**
	 * Read by the per-row click listeners at tap time; null until setListener is called.
	 */
	public PhotoActionListener actionListener;
	
	// 构造函数
	public PhotoAdapter(Context context, List<Boolean> selectedStates) {
		super(context);
		this.selectedStates = selectedStates;
	}

	
	/**
	 * 重新设定数据源
	 * 
	 * @param list      图片列表
	 * @param states    状态数组
	 */
	public final void setData(List<Bitmap> list, List<Boolean> states) {
		// Both lists are swapped before notifyDataSetChanged, so the redraw never pairs new photos
		// with old states.
		this.list = list;
		selectedStates = states;
		notifyDataSetChanged();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		PhotoViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_select_photo, null);
			
			holder = new PhotoViewHolder();
			holder.photoView = (ImageView) convertView.findViewById(R.id.select_item_photo);
			holder.deleteButton = (ImageButton) convertView.findViewById(R.id.select_item_delete);
			holder.container = (LinearLayout)convertView.findViewById(R.id.select_item_container);
			
			convertView.setTag(holder);
		} else {
			holder = (PhotoViewHolder) convertView.getTag();
		}
		
		do {
			// selectedStates needs at least as many entries as the photo list, because each row
			// reads the state at its own position.
			if (selectedStates.get(position)) {
				// 被选中
				holder.deleteButton.setVisibility(View.VISIBLE);
			} else {
				// 未被选中
				holder.deleteButton.setVisibility(View.GONE);
			}
			// 显示图片
			holder.photoView.setImageBitmap(list.get(position));
			
			// delete按钮的监听机构
			holder.deleteButton.setOnClickListener(new PhotoDeleteClickListener(this, position));
			
			// 点击时通知当前的选中状态
			holder.container.setOnClickListener(new PhotoCheckClickListener(this, position));
		} while (false);

		return convertView;
	}


	public final void setListener(PhotoActionListener listener) {

		actionListener = listener;
	}
}
