/*
 * Handles a long press on a cart row by asking ActionDispatcher to show the delete confirmation
 * dialog and recording the pressed item in the activity's longClickedItem, which deleteCartItem
 * later sends for deletion.
 */
package com.evravex.msparts.activity.shopcart;

import android.view.View;
import android.widget.AdapterView;

import com.evravex.msparts.R;
import com.evravex.msparts.activity.action.ActionDispatcher;
import com.evravex.msparts.activity.core.impl.ActionType;
import com.evravex.msparts.bean.CMYShopCartItem;

final class ShopCartLongClickListener implements AdapterView.OnItemLongClickListener{

	final CMYMineShopCartActivity activity;
	ShopCartLongClickListener(CMYMineShopCartActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		ActionDispatcher.getInstance(activity).showDialog(ActionType.DELETESHOPCART, R.string.msg_delete_ask, null);
		activity.longClickedItem = activity.cartItems.get(position);
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
