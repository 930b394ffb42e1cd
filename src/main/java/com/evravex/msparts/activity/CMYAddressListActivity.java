/*
 * Lists the user's delivery addresses in a swipe-menu list. It is used either to manage them or,
 * when opened with key_intent_data true, to pick one. The list is fetched under request code 115
 * and rebuilt from the response's data.List array. It is fetched again by refreshData, after a
 * delete response (code 55), and when the edit (122) or add (123) page returns RESULT_OK. In pick
 * mode, swiping an item returns its joined address text and id to the caller; otherwise it opens
 * the edit page. The delete menu action stores the chosen address and shows a CONFIRMDELEADDR
 * dialog, and deleteAddress sends the stored address's id.
 */
package com.evravex.msparts.activity;

import android.content.Intent;
import android.os.Bundle;

import com.evravex.common.json.JsonArray;
import com.evravex.common.json.JsonObject;
import com.evravex.common.util.GsonUtils;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.core.impl.ActionType;
import com.evravex.msparts.adapter.MailAddressAdapter;
import com.evravex.msparts.bean.CMYMailAddress;
import com.evravex.msparts.request.CMYAddressActionRequest;
import com.evravex.msparts.request.goods.PerPageGoodsRequest;
import com.swipelistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表
 * 
 */
public class CMYAddressListActivity extends CMYBaseSwpLvActivity {
	
	private SwipeMenuListView addressListView;
	private List<CMYMailAddress> addresses;
	private MailAddressAdapter addressAdapter;
	/**
	 * Set by onMenuItemDeleted and read by deleteAddress, which therefore needs a delete action to
	 * have run first.
	 */
	private CMYMailAddress selectedAddress;
	private boolean isSelectMode = false;
	private boolean hasAddresses = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		setContentView(R.layout.activity_address_list);
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected final void initView() {
		
		super.initTitle(R.string.title_address_list, this);
		
		Intent intent = getIntent();
		if(intent!=null && intent.getBooleanExtra("key_intent_data", false))
		{
			this.isSelectMode = true;
		}
		
		// 底部“添加收货地址”
		showFooterButton();
		
		// Alias of the list view inherited from the base class.
		addressListView = listView;
		
		// The adapter receives this same list instance. handleResponse clears and refills it in
		// place and then passes it to the adapter again.
		addresses = new ArrayList<CMYMailAddress>();
		
		this.addressAdapter = new MailAddressAdapter(this);
		this.addressAdapter.setData(addresses);
		this.addressListView.setAdapter(addressAdapter);
		
		loadAddressList();
		
		super.initView();
	}
	
	private void loadAddressList() {
		
		// Page and rows are sent empty, reusing a goods paging request type.
		String page = "";
		String rows = "";
		
		PerPageGoodsRequest request = new PerPageGoodsRequest(page, rows);
		sendRequest("v1/address/address-list", request, 115);
	}

	@Override
	public final void handleResponse(JsonObject response) {
		
		super.handleResponse(response);
		
		switch (requestCode) {
			
			case 115:
				
				addresses.clear();
				
				JsonObject jsonData = response.getJsonObject("data");
				
				// The server's Total is passed to setTotal before the entries are parsed.
				int total = jsonData.optInt("Total");
				
				setTotal(total);
				
				JsonArray jsonArray = jsonData.getJsonArray("List");
				
				for(int i=0; i<jsonArray.length(); i++) {
					
					// Null entries are skipped, as are entries for which GsonUtils.fromJson
					// returns null.
					if(jsonArray.get(i)!=null) {
					
						CMYMailAddress address = GsonUtils.fromJson(
								jsonArray.get(i).toString(), CMYMailAddress.class);
						
						if(address!=null)	addresses.add(address);
					}
				}
				
				// The empty view shows whenever no entry was parsed, including when every entry
				// was skipped.
				if(addresses!=null && addresses.size()!=0)
				{
					showEmptyView(false);
				}else
				{
					showEmptyView(true);
				}
				
				addressAdapter.setData(addresses);
				
				break;
				
			case 55:
				
				// Any delete response triggers reloadData; the flag is not checked here.
				reloadData();
				
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		
		super.onActivityResult(requestCode, resultCode, intent);
		
		if (resultCode == RESULT_OK) {
			
			switch (requestCode) {
				
				// 修改地址返回
				case 122:
					
					loadAddressList();
					break;
					
				// 新增收货地址返回
				case 123:
					
					loadAddressList();
					break;
			}
		}
	}
	
	@Override
	public final void refreshData() {
		
		super.refreshData();
		
		loadAddressList();
	}
	
	public final void deleteAddress()
	{
		CMYAddressActionRequest request = new CMYAddressActionRequest(buildParams("", ""), this.selectedAddress.AddressID );
		sendRequest("v1/address/delete-address", request, 55);
	}

	@Override
	public final void onMenuItemClicked(int position) {
		
		Intent intent = new Intent();
		intent.putExtra("key_intent_data", addresses.get(position));
		intent.setClass(this, CMYAddMailAddressActivity.class);
		// Code 122 is handled in onActivityResult, which reloads the list on RESULT_OK.
		startActivityForResult(intent, 122);
	}

	@Override
	public final void onMenuItemDeleted(int position) {
		
		this.selectedAddress = addresses.get(position);
		
		showDialog(ActionType.CONFIRMDELEADDR, Integer.valueOf(R.string.confirm_delete_address), null);
	}

	@Override
	public final void onMenuItemSwiped(int position) {
		
		Intent intent = new Intent();
		CMYMailAddress mailAddress = addresses.get(position);
		// Supplement and Detail are joined with no separator. For example, "A" and "B" give "AB".
		String addr = mailAddress.Supplement + mailAddress.Detail;
		if(isSelectMode)
		{
			intent.putExtra("key_intent_data", addr);
			intent.putExtra("key_intent_id", mailAddress.AddressID);
			setResult(RESULT_OK, intent);
			this.finish();
		}else
		{
			intent.putExtra("key_intent_data", mailAddress);
			intent.setClass(this, CMYAddMailAddressActivity.class);
			startActivityForResult(intent, 122);
		}
	}

	@Override
	public final void onFooterButtonClicked() {
		// hasAddresses is true only when the list has entries. It is sent as key_intent_name, so
		// the add page prefills name and phone only in that case.
		if(addresses.size()!=0)
		{
			this.hasAddresses = true;
		}else
		{
			this.hasAddresses = false;
		}
		Intent intent = new Intent(activity, CMYAddMailAddressActivity.class);
		intent.putExtra("key_intent_name", hasAddresses);
		// Code 123 is handled in onActivityResult, which reloads the list on RESULT_OK.
		startActivityForResult(intent, 123);
	}
}
