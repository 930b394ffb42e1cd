/*
 * Manages the user's common addresses or, when the boolean extra key_intent_data is true, lets the
 * user pick one. The edit box is filled from key_intent_addr or, without it, from the next
 * location fix. The list comes from request 52; adding (53), setting the default (55) and deleting
 * (57) each reload it and show a toast. On confirm, select mode returns the typed text with result
 * 120, while manage mode adds it as a new address. Leaving manage mode returns the default address
 * detail as RESULT_OK under the same key_intent_data key.
 */
package com.evravex.msparts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.evravex.common.json.JsonArray;
import com.evravex.common.json.JsonObject;
import com.evravex.common.util.GsonUtils;
import com.evravex.common.util.StringUtils;
import com.evravex.common.view.ToastManager;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.util.TextCursorHelper;
import com.evravex.msparts.adapter.MailAddressAdapter;
import com.evravex.msparts.bean.CMYDefaultAddress;
import com.evravex.msparts.bean.CMYMailAddress;
import com.evravex.msparts.request.CMYAddDetailRequest;
import com.evravex.msparts.request.CMYCommonAddrRequest;
import com.evravex.msparts.view.EditTextWithDelete;
import com.swipelistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class CMYModifyAddressActivity extends CMYLocationActivity {
    EditTextWithDelete addrEdit;
    private SwipeMenuListView addrListView;
    List<CMYDefaultAddress> addressList;
    private MailAddressAdapter addressAdapter;
    private String addrText = "";
    /**
     * Detail of the address whose Status is "1" in the last loaded list, or empty when there is
     * none; returned on exit in manage mode.
     */
    private String defaultAddrDetail;
    private ImageButton locateButton;
    /**
     * deleteAddress sends this address's AddrID, so it must be set before a delete is sent.
     */
    CMYDefaultAddress selectedAddress;
    private AdapterView.OnItemClickListener itemClickListener = new ModifyAddressItemClickListener(
	    this);
    private com.swipelistview.SwipeMenuCreator swipeMenuCreator = new ModifyAddressMenuCreator(
	    this);

    @Override
    protected void onCreate(Bundle bundle) {
	setContentView(R.layout.mail_address_activity);
	super.onCreate(bundle);
    }

    @Override
    public final void onLocationUpdated() {
	// Each fix replaces the edit text with the location's address string and puts the cursor at
	// its end.
	addrText = location.getAddrStr();
	TextCursorHelper.setTextCursorEnd(addrEdit, addrText);
    }

    @Override
    protected final void initView() {
	com.markupartist.ResAction action = new com.markupartist.ResAction(
		com.markupartist.ResType.RES_TV, R.string.menu_comfirm);
	int titleResId = R.string.title_current_address;
	// Select mode swaps the title and action text and, below, leaves out the swipe menu, so rows
	// get no swipe actions.
	if (isSelectMode()) {
	    titleResId = R.string.title_select_address;
	    action = new com.markupartist.ResAction(com.markupartist.ResType.RES_TV,
		    R.string.menu_choose);
	}
	initTitle(Integer.valueOf(titleResId), action, this);
	addrEdit = (EditTextWithDelete) findViewById(R.id.mail_address_edt);
	addrListView = (SwipeMenuListView) findViewById(R.id.mail_address_list);
	locateButton = (ImageButton) findViewById(R.id.mine_back_btn);
	locateButton.setOnClickListener(this);
	addressList = new ArrayList<CMYDefaultAddress>();
	addressAdapter = new MailAddressAdapter(this);
	addrListView.setAdapter(addressAdapter);
	addrListView.closeMenu();
	if (!isSelectMode()) {
	    addrListView.setMenuCreator(swipeMenuCreator);
	}
	addrListView.setOnItemClickListener(itemClickListener);
	Intent intent = getIntent();
	// An intent with no key_intent_addr, or an empty one, starts locating, and the edit box is
	// filled when the fix arrives.
	if (StringUtils.isEmpty(intent
		.getStringExtra("key_intent_addr")))
	    startLocation();
	else
	    TextCursorHelper.setTextCursorEnd(addrEdit, intent
		    .getStringExtra("key_intent_addr"));
	addrListView.setOnMenuItemClickListener(new ModifyAddressMenuListener(this));
	loadAddressList();
    }

    private void loadAddressList() {
	sendRequest("v2/member/list-common-addr", null, 52);
    }

    /**
     * Makes the common address addrId the default one (reply 55).
     */
    final void motifyDefaultAddress(String addrId) {
	sendRequest("v2/member/set-default-common-addr", new CMYCommonAddrRequest(addrId), 55);
    }

    /**
     * Deletes selectedAddress once the delete is confirmed (reply 57).
     */
    public final void deleteAddress() {
	sendRequest("v2/member/delete-common-addr", new CMYCommonAddrRequest(selectedAddress.AddrID), 57);
    }

    /**
     * The rows the address adapter shows: the detail, marked when it is the default.
     */
    private static List<CMYMailAddress> toRows(List<CMYDefaultAddress> addresses) {
	List<CMYMailAddress> rows = new ArrayList<CMYMailAddress>();
	for (CMYDefaultAddress address : addresses) {
	    CMYMailAddress row = new CMYMailAddress();
	    row.Name = "";
	    row.Mobile = "";
	    row.Supplement = "";
	    row.Detail = address.AddrDetail;
	    row.IsDefault = address.Status;
	    rows.add(row);
	}
	return rows;
    }

    @Override
    public final void refreshData() {
	super.refreshData();
	loadAddressList();
    }

    @Override
    public final void showEmptyState() {
	super.showEmptyState();
	showEmptyView(true);
    }

    @Override
    public final void handleResponse(JsonObject jsonObject) {
	super.handleResponse(jsonObject);
	checkResponse(jsonObject);
	switch (requestCode) {
	default:
	    break;
	case 52:
	    JsonArray array = jsonObject.getJsonArray("data");
	    // A missing or empty "data" array shows the empty view and empties the list.
	    if (array == null || array.length() == 0) {
		showEmptyView(true);
		// defaultAddrDetail is reset on every load so a removed default does not linger.
		defaultAddrDetail = "";
		addressList = new ArrayList<CMYDefaultAddress>();
	    } else {
		showEmptyView(false);
		defaultAddrDetail = "";
		List<CMYDefaultAddress> list = new ArrayList<CMYDefaultAddress>();
		for (int i = 0; i < array.length(); i++) {
		    CMYDefaultAddress address = GsonUtils
			    .fromJson(array.get(i).toString(),
				    CMYDefaultAddress.class);
		    // If several entries have Status "1", the last one wins; for example, statuses 0, 1, 1
		    // keep the third detail.
		    if (address.Status.equals("1")) {
			defaultAddrDetail = address.AddrDetail;
		    }
		    list.add(address);
		}
		addressList = list;

	    }
	    // The adapter always gets fresh rows built from addressList, including an empty list.
	    addressAdapter.setData(toRows(addressList));
	    break;
	case 53:
	    loadAddressList();
	    ToastManager.getInstance().show(
		    R.string.hint_addr_add_success);
	    break;
	case 55:
	    loadAddressList();
	    ToastManager.getInstance().show(
		    R.string.hint_addr_upd_success);
	    break;
	case 57:
	    loadAddressList();
	    ToastManager.getInstance().show(
		    R.string.hint_addr_del_success);
	    break;
	}
    }

    @Override
    public final void onRightActionClick() {
	super.onRightActionClick();
	String text = addrEdit.getText().toString();
	// Empty text only shows a hint; nothing is returned or sent.
	if (StringUtils.isEmpty(text)) {
	    ToastManager.getInstance().show(
		    R.string.hint_input_address);
	} else {
	    if (isSelectMode()) {
		Intent intent = new Intent();
		intent.putExtra("key_intent_data", text);
		// Select mode answers with result code 120, not RESULT_OK, and puts the text under
		// key_intent_data.
		setResult(120, intent);
		finish();
	    } else {
		sendRequest("v2/member/add-common-addr",
			new CMYAddDetailRequest(text), 53);
	    }
	}
    }

    @Override
    public void onClick(View view) {
	super.onClick(view);
	switch (view.getId()) {
	default:
	    break;
	case R.id.mine_back_btn:
	    // The locate button starts a new fix, whose address replaces the edit text.
	    startLocation();
	    break;
	}
    }

    @Override
    public final void exitActivity() {
	// Manage mode always sets a result, even an empty default detail, before the base closes the
	// screen.
	if (!isSelectMode()) {
	    Intent intent = new Intent();
	    intent.putExtra("key_intent_data", defaultAddrDetail);
	    setResult(RESULT_OK, intent);
	}
	super.exitActivity();
    }

    private boolean isSelectMode() {
	Intent intent = getIntent();
	// Read from the intent on each call; false when the extra is absent.
	return intent.getBooleanExtra("key_intent_data", false);
    }
}
