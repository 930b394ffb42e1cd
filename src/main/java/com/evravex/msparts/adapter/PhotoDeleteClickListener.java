/*
 * Per-row click handler that passes its stored position to the adapter's action listener; the
 * position is fixed when the row is bound, so it matches that bind's photo.
 */
package com.evravex.msparts.adapter;

import android.view.View;

/**
 * @ClassName: PhotoDeleteClickListener.java
 * @PackageName com.evravex.msparts.adapter
 * @Description: 删除监听机构
 */
final class PhotoDeleteClickListener implements View.OnClickListener {
    final PhotoAdapter adapter;
    final int position;

	PhotoDeleteClickListener(PhotoAdapter adapter, int position) {
        this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {

		adapter.actionListener.onDelete(position);
	}
}
