/*
 * Tapping a saved address copies its AddrDetail text into the address edit box through
 * TextCursorHelper.setTextCursorEnd.
 */
package com.evravex.msparts.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evravex.msparts.activity.util.TextCursorHelper;
import com.evravex.msparts.bean.CMYDefaultAddress;

final class ModifyAddressItemClickListener implements AdapterView.OnItemClickListener {

	final CMYModifyAddressActivity activity;
	ModifyAddressItemClickListener(CMYModifyAddressActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes addressList directly, so the list rows must be in addressList
		// order.
		CMYDefaultAddress address = activity.addressList.get(position);
		TextCursorHelper.setTextCursorEnd(activity.addrEdit, address.AddrDetail);
	}

}
