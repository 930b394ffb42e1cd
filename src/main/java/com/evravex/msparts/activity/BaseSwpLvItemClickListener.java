/*
 * Forwards a tap on a row of the swipe list to the owning activity's onMenuItemSwiped, passing
 * only the row position and ignoring the row id.
 */
package com.evravex.msparts.activity;

import android.view.View;
import android.widget.AdapterView;

final class BaseSwpLvItemClickListener implements AdapterView.OnItemClickListener {

	final CMYBaseSwpLvActivity activity;
	
	BaseSwpLvItemClickListener(CMYBaseSwpLvActivity activity) {
		this.activity = activity;
			}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.onMenuItemSwiped(position);
	}

}
