/*
 * Builds the generic two-item swipe menu, a check item followed by a delete item, for lists in the
 * base swipe activity.
 */
package com.evravex.msparts.activity;

import com.evravex.msparts.R;

final class SwpLvMenuCreator implements com.swipelistview.SwipeMenuCreator {
		final CMYBaseSwpLvActivity activity;
		SwpLvMenuCreator(CMYBaseSwpLvActivity activity) {
			this.activity = activity;
		}
		@Override
		public void create(com.swipelistview.SwipeMenu menu) {
			// Creation order fixes the indices that SwpLvMenuClickListener switches on: this item
			// is 0 and delete is 1.
			com.swipelistview.SwipeMenuItem openItem = new com.swipelistview.SwipeMenuItem(
					activity.getApplicationContext());
			openItem.setIcon(R.drawable.menu_check_white);
			openItem.setWidth(200);
			openItem.setTitle(activity.getResources().getString(R.string.menu_default));
			openItem.setTitleColorWhite();
			openItem.setTitleSizeLarge();
			menu.addMenuItem(openItem);

			// This item has the same 200 width and white large title as the first; only its icon
			// and text differ.
			com.swipelistview.SwipeMenuItem deleteItem = new com.swipelistview.SwipeMenuItem(
					activity.getApplicationContext());
			deleteItem.setIcon(R.drawable.menu_delete_white);
			deleteItem.setWidth(200);
			deleteItem.setTitle(activity.getResources().getString(R.string.menu_delete));
			deleteItem.setTitleColorWhite();
			deleteItem.setTitleSizeLarge();
			menu.addMenuItem(deleteItem);
		}
	}
