/*
 * Per-row click handler that reads the photo's current selected state from the adapter at its
 * stored position and passes it to the action listener; the state itself is left unchanged.
 */
package com.evravex.msparts.adapter;

import android.view.View;

/**
 * @ClassName: PhotoCheckClickListener.java
 * @PackageName com.evravex.msparts.adapter
 */
final class PhotoCheckClickListener implements View.OnClickListener {
    final PhotoAdapter adapter;
    final int position;

	PhotoCheckClickListener(PhotoAdapter adapter, int position) {
        this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		
		adapter.actionListener.onCheckChanged(adapter.selectedStates.get(position));
	}
}
