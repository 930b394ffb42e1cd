/*
 * Handles taps on the saved-address swipe actions: index 0 makes the row the default address, and
 * index 1 asks for delete confirmation.
 */
package com.evravex.msparts.activity;

import com.evravex.msparts.R;
import com.evravex.msparts.activity.core.impl.ActionType;

final class ModifyAddressMenuListener implements com.swipelistview.OnMenuItemClickListener {

	final CMYModifyAddressActivity activity;
	ModifyAddressMenuListener(CMYModifyAddressActivity activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onMenuItemClick(int position, int index) {
		// Stored before the switch, so selectedAddress is set for either action; the delete branch
		// only opens a dialog and passes no address itself.
		activity.selectedAddress = activity.addressList.get(position);
		switch (index) {
		case 0:
			//set default address
			String addrId = activity.selectedAddress.AddrID;
			activity.motifyDefaultAddress(addrId);
			break;
		case 1:
			//delete address
			activity.showDialog(ActionType.CONFIRMDELEADDR, 
					R.string.alter_delete_address_title,null);
			break;
		}
		return false;
	}

}
