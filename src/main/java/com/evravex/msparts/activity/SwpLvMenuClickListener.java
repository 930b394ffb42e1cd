/*
 * Maps the two generic swipe actions onto the base activity: index 0 goes to onMenuItemClicked and
 * 1 to onMenuItemDeleted, while other indices do nothing.
 */
package com.evravex.msparts.activity;

final class SwpLvMenuClickListener implements com.swipelistview.OnMenuItemClickListener {

	final CMYBaseSwpLvActivity activity;
	SwpLvMenuClickListener(CMYBaseSwpLvActivity activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onMenuItemClick(int position, int index) {
		switch (index) {
		case 0:
			activity.onMenuItemClicked(position);
			break;
		case 1:
			activity.onMenuItemDeleted(position);
			break;
		}
		return false;
	}

}
