/*
 * Builds the two swipe actions shown under each saved-address row: make default first, then
 * delete.
 */
package com.evravex.msparts.activity;

import com.evravex.msparts.R;

final class ModifyAddressMenuCreator implements com.swipelistview.SwipeMenuCreator {
		final CMYModifyAddressActivity activity;
		ModifyAddressMenuCreator(CMYModifyAddressActivity activity) {
			this.activity = activity;
		}
		@Override
		public void create(com.swipelistview.SwipeMenu menu) {
			// Item order sets the menu index: this item is 0 and delete is 1, which are the
			// indices ModifyAddressMenuListener switches on.
			com.swipelistview.SwipeMenuItem openItem = new com.swipelistview.SwipeMenuItem(
					activity.getApplicationContext());
			openItem.setIcon(R.drawable.menu_default_white);
			openItem.setWidth(200);
			openItem.setTitle(activity.getResources().getString(
					R.string.menu_delete_default));
			openItem.setTitleColorWhite();
			openItem.setTitleSizeLarge();
			menu.addMenuItem(openItem);

			// Both items share the same 200 width and white large titles, differing only in icon
			// and text.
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
