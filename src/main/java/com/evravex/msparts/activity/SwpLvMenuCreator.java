package com.evravex.msparts.activity;

import com.evravex.msparts.R;

/**
 * Builds the two swipe buttons for each row of a CMYBaseSwpLvActivity.
 */
final class SwpLvMenuCreator implements com.swipelistview.c {
		final CMYBaseSwpLvActivity activity;
		SwpLvMenuCreator(CMYBaseSwpLvActivity activity) {
			this.activity = activity;
		}
		@Override
		public void a(com.swipelistview.a_2 menu) {
			// Built with the application context, not the activity. It is added first, so
			// SwpLvMenuClickListener receives it as index 0.
			com.swipelistview.d openItem = new com.swipelistview.d(
					activity.getApplicationContext());
			openItem.a(R.drawable.menu_check_white);
			openItem.b(200);
			openItem.a(activity.getResources().getString(R.string.menu_default));
			openItem.c();
			openItem.d();
			menu.a(openItem);

			// Added second, so it arrives as index 1. Swapping the two adds would swap check and
			// delete.
			com.swipelistview.d deleteItem = new com.swipelistview.d(
					activity.getApplicationContext());
			deleteItem.a(R.drawable.menu_delete_white);
			deleteItem.b(200);
			deleteItem.a(activity.getResources().getString(R.string.menu_delete));
			deleteItem.c();
			deleteItem.d();
			menu.a(deleteItem);
		}
	}
