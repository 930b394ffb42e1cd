/*
 * On a city row click, shows the icon in the adapter's current holder, invalidates the list and
 * reports the boxed position to the listener if one is set.
 */
package com.evravex.msparts.adapter;

import android.view.View;

/**
 * 网点点击事件监听器
 */
final class StationClickListener implements View.OnClickListener {

	final StationAdapter owner;
	final int position;
	
	StationClickListener(StationAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		owner.holder.iconView.setVisibility(View.VISIBLE);
		owner.notifyDataSetInvalidated();
		if (owner.listener != null) {
			owner.listener.onItemClick(position);
		}
	}

}
