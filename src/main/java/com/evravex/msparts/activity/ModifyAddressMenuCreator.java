package com.evravex.msparts.activity;

import com.evravex.msparts.R;

/**
 * Same layout as SwpLvMenuCreator, but the first button sets the default address.
 * ModifyAddressMenuListener treats index 0 as set-default and 1 as delete, so the two adds must
 * stay in this order.
 */
final class ModifyAddressMenuCreator implements com.swipelistview.c {
		final CMYModifyAddressActivity activity;
		ModifyAddressMenuCreator(CMYModifyAddressActivity activity) {
			this.activity = activity;
		}
		@Override
		public void a(com.swipelistview.a_2 menu) {
			com.swipelistview.d openItem = new com.swipelistview.d(
					activity.getApplicationContext());
			openItem.a(R.drawable.menu_default_white);
			openItem.b(200);
			openItem.a(activity.getResources().getString(
					R.string.menu_delete_default));
			openItem.c();
			openItem.d();
			menu.a(openItem);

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
