/*
 * Shows one tab of the order list, chosen by the key_intent_id argument held in listType, and
 * loads it page by page into orderItems with request code 18. Each answer appends its rows and
 * posts an AdapterRefreshTask that hands the whole list to the adapter. Types 1 and 3 add a bottom
 * bar. There, row check boxes and select-all keep isSelected and selectedCount in step, plus the
 * price totals for type 1, and submit pays (type 1) or confirms receipt (type 3) for the selected
 * ids. Delete and receipt answers (codes 19, 21) end in a full refresh; pay answers (code 20) open
 * the payment screen.
 */
package com.evravex.msparts.activity.order;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evravex.common.activity.stats.PageTracker;
import com.evravex.common.json.JsonArray;
import com.evravex.common.json.JsonObject;
import com.evravex.common.util.GsonUtils;
import com.evravex.common.view.ToastManager;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.comment.CMYAddCommentActivity;
import com.evravex.msparts.activity.pay.CMYOrderPayActivity;
import com.evravex.msparts.adapter.OrderListAdapter;
import com.evravex.msparts.bean.CMYOrderListItem;
import com.evravex.common.util.LogUtils;
import com.evravex.msparts.fragment.CMYFragment;
import com.evravex.msparts.request.order.CMYOrderDetailRequest;
import com.evravex.msparts.request.order.CMYOrderListRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CMYOrderListFragment extends CMYFragment {

    /**
     * Rows of every page loaded since the last refresh. This field and adapter are package-private
     * because AdapterRefreshTask reads both.
     */
    List<CMYOrderListItem> orderItems = new ArrayList<CMYOrderListItem>();
    
    OrderListAdapter adapter;
    
    /**
     * Tab kind from the arguments; 1 and 3 are the only values with a bottom bar, and the value is
     * also sent as the list request's type.
     */
    private int listType = 0;
    
    private View bottomBar;
    
    private CheckBox selectAllBox;
    
    private TextView summaryText;
    
    private Button submitButton;
    
    /**
     * Sums of the selected rows' prices, shown only for type 1; refreshData and select-all reset
     * them.
     */
    private BigDecimal totalCoorPrice = new BigDecimal(0);
    
    private BigDecimal totalShowPrice = new BigDecimal(0);
    
    /**
     * Compared with orderItems.size() to decide the select-all state; unchecking a row never takes
     * it below 0.
     */
    private int selectedCount = 0;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            listType = args.getInt("key_intent_id");
        }
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	LogUtils.logDebug("onResume");
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	LogUtils.logDebug("onActivityCreated");
    }
    
    @Override
    public void onStart() {
    	super.onStart();
    	LogUtils.logDebug("onStart");
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.logDebug("onCreateView");
		LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.view_order_list, null);
		bottomBar = layout.findViewById(R.id.bottom_bar);
		// Only types 1 and 3 bind the bar's views; for other types selectAllBox, summaryText and
		// submitButton stay null, which updateSummary and refreshData allow for. The tags are set
		// because onClick ignores views without a tag.
		if (listType == 1 || listType == 3) {
			selectAllBox = (CheckBox)layout.findViewById(R.id.order_list_select_all);
			selectAllBox.setTag(listType);
			selectAllBox.setOnClickListener(this);
			
			summaryText = (TextView)layout.findViewById(R.id.order_list_summary);
			submitButton = (Button)layout.findViewById(R.id.order_list_submit);
			submitButton.setOnClickListener(this);
			submitButton.setTag(listType);
			updateSummary();
		} else {
			bottomBar.setVisibility(View.GONE);
		}
		initListView(layout);
        pullListView.setEnabled(true);
        pullListView.setLoadMoreEnabled(true);
        adapter = new OrderListAdapter(getActivity(), listType, this);
        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_bg_shop_cart_divider)));
        listView.setDividerHeight((int)getResources().getDimension(R.dimen.height_shop_cart_item_divider));
		// The first load starts last, after the adapter exists.
		refreshData();
		return layout;
	}

	private void updateSummary() {
		// Type 1 shows both totals in orange and type 3 the selected count; other types write
		// nothing, as their views are null.
		if (listType == 1) {
	        summaryText.setText(Html.fromHtml(String.format(getString(R.string.order_summary), 
					"<font color=\"#F95F19\">" + totalCoorPrice + "</font>",
					"<font color=\"#F95F19\">" + totalShowPrice + "</font>")));
	        submitButton.setText(R.string.order_payment_now);
		} else if (listType == 3) {
			summaryText.setText(Html.fromHtml(String.format(getString(R.string.order_batch_summary), 
					"<font color=\"#F95F19\">" + selectedCount + "</font>")));
        	submitButton.setText(R.string.order_batch_receipt);
		}
	}
	
	@Override
	public final void refreshData() {
	    super.refreshData();
        LogUtils.logInfo("onRefresh:" + listType);
		// A refresh drops all rows and all selection state. BigDecimal.valueOf(0.0) has scale 1,
		// so the summary then shows 0.0, and a sum such as 0.0 plus 12.50 prints 12.50.
		orderItems.clear();
        totalCoorPrice = BigDecimal.valueOf(0.0);
        totalShowPrice = BigDecimal.valueOf(0.0);
		selectedCount = 0;
	
		// listType is read from the arguments again before the request.
		Bundle args = getArguments();
        if (args != null) {
            listType = args.getInt("key_intent_id");
        }
		if ((listType == 1 ||
				listType == 3)
				&& selectAllBox != null) {
			selectAllBox.setChecked(false);
		}
		loadOrders();
		// The summary is redrawn at once with the zeroed state, before any rows arrive.
		updateSummary();
    }
    
	@Override
	public final void loadMoreData() {
	    loadOrders();
	}
	
	private void loadOrders() {
	    // Refresh and load-more send the same request; the paging fields come from buildParams,
	    // and the answer appends to orderItems under code 18.
	    sendRequest("v1/order/list", new CMYOrderListRequest(buildParams("", ""), listType + ""), 18);
	}
	
	@Override
	public void onClick(View view) {
		// Views without a tag are ignored before the base handler sees them. Row clicks read their
		// position from the data_tag key but still need a plain tag to get past this check.
		if (view.getTag() == null) {
			return;
		}
		super.onClick(view);
		CMYOrderListItem order = null;
		switch (view.getId()) {
			case R.id.btn_delete:
				// Row buttons carry their position in orderItems as the tag.
				int position = (Integer)view.getTag();
				String orderId = orderItems.get(position).OrderID;
				sendRequest("v1/order/del", new CMYOrderDetailRequest(orderId), 19);
				break;
	        case R.id.btn_pay:
	        	// 付款
	        	position = (Integer)view.getTag();
	        	order = orderItems.get(position);
	        	payOrders(order.OrderID);
	        	break;
			// See-comment opens the order detail screen, not a comment screen.
			case R.id.btn_see_comment:
				// 查看评论
				position = (Integer)view.getTag();
				order = orderItems.get(position);
				Intent intent = new Intent(getActivity(),
						CMYOrderDetailActivity.class);
				intent.putExtra("key_intent_id", order.OrderID);
				openIntent(intent);
				break;
			case R.id.btn_receipt_goods:
				// 收货
				position = (Integer)view.getTag();
				orderId = orderItems.get(position).OrderID;
				confirmReceipt(orderId);
				break;
			case R.id.btn_add_comment:
				// 发表评论
				position = (Integer)view.getTag();
				orderId = orderItems.get(position).OrderID;
				intent = new Intent();
				intent.putExtra("key_intent_id", orderId);
				intent.setClass(context, CMYAddCommentActivity.class);
				startActivity(intent);
				break;
			case R.id.order_list_item:
				position = (Integer)view.getTag(R.id.data_tag);
				CMYOrderListItem item = orderItems.get(position);
				Intent newIntent = new Intent(getActivity(),
						CMYOrderDetailActivity.class);
				newIntent.putExtra("key_intent_id", item.OrderID);
				openIntent(newIntent);
				PageTracker.onCustomEvent(context, "" + item.OrderID);
				break;
			case R.id.order_list_item_check_box:
				position = (Integer)view.getTag();
				CheckBox check = (CheckBox)view;
				// The check box state becomes the row's isSelected. A price that fails to parse
				// counts as zero; if only ShowPrice fails, CoorPrice is still added.
				orderItems.get(position).isSelected = check.isChecked();
				BigDecimal coorPrice = BigDecimal.valueOf(0.0);
				BigDecimal showPrice = BigDecimal.valueOf(0.0);
				try {
					coorPrice = new BigDecimal(orderItems.get(position).CoorPrice);
					showPrice = new BigDecimal(orderItems.get(position).ShowPrice);
				} catch (NumberFormatException e) {
					
				}
				
				if (check.isChecked()) {
					selectedCount ++;
					if (listType == 1) {
						totalCoorPrice = totalCoorPrice.add(coorPrice);
						totalShowPrice = totalShowPrice.add(showPrice);
					}
				} else {
					// The guard keeps selectedCount from going negative; the totals change only
					// for type 1.
					if (selectedCount > 0) {
						selectedCount --;
						if (listType == 1) {
							totalCoorPrice = totalCoorPrice.subtract(coorPrice);
							totalShowPrice = totalShowPrice.subtract(showPrice);
						}
					}
				}
				
				// Example: with three rows, checking the third makes selectedCount 3 and ticks
				// select-all; unchecking any row clears it.
				if (selectedCount == orderItems.size()) {
					selectAllBox.setChecked(true);
				} else {
					selectAllBox.setChecked(false);
				}
				
				adapter.notifyDataSetChanged();
				updateSummary();
				break;
			case R.id.order_list_select_all:
				// Select-all rebuilds the totals from zero over every row, even for type 3, where
				// they are not shown. Unchecking deselects every row and leaves the totals at
				// zero.
				totalCoorPrice = BigDecimal.valueOf(0.0);
				totalShowPrice = BigDecimal.valueOf(0.0);
				CheckBox selectAll  = (CheckBox)view;
				for (CMYOrderListItem orderItem : orderItems) {
					orderItem.isSelected = selectAll.isChecked();
					
					BigDecimal itemCoorPrice = BigDecimal.valueOf(0.0);
					BigDecimal itemShowPrice = BigDecimal.valueOf(0.0);
					try {
						itemCoorPrice = new BigDecimal(orderItem.CoorPrice);
						itemShowPrice = new BigDecimal(orderItem.ShowPrice);
					} catch (NumberFormatException e) {
						
					}
					if (selectAll.isChecked()) {
						totalCoorPrice = totalCoorPrice.add(itemCoorPrice);
						totalShowPrice = totalShowPrice.add(itemShowPrice);
					} else {
						totalCoorPrice = BigDecimal.valueOf(0.0);
						totalShowPrice = BigDecimal.valueOf(0.0);
					}
				}
				if (selectAll.isChecked()) {
					selectedCount = orderItems.size();
				} else {
					selectedCount = 0;
				}
				adapter.notifyDataSetChanged();
				updateSummary();
				break;
			case R.id.order_list_submit:
				StringBuilder builder = new StringBuilder();
				// Selected ids are joined with commas and the trailing comma is cut, so ids A and
				// B give "A,B". With nothing selected, an empty id string is still sent.
				for (int i = 0; i < orderItems.size(); i ++) {
					CMYOrderListItem listItem = orderItems.get(i);
					if (listItem.isSelected) {
						builder.append(listItem.OrderID + ",");
					}
				}
				
				if (builder.length() > 0) {
					orderId = builder.substring(0, builder.length() - 1);
				} else {
					orderId = "";
				}
				
				if (listType == 1) {
					payOrders(orderId);
				} else if (listType == 3) {
					confirmReceipt(orderId);
				}
				break;
		}
	}
	
	/**
	 * The same endpoint and code 20 serve one id from a row button or a comma-joined list from
	 * submit; confirmReceipt works the same way with code 21.
	 */
	private void payOrders(String orderIds) {
		sendRequest("v1/order/to-pay", new CMYOrderDetailRequest(orderIds), 20);
	}
	
	private void confirmReceipt(String orderIds) {
		sendRequest("v1/order/receipt", new CMYOrderDetailRequest(orderIds),
                21);
	}

	@Override
	public final void handleResponse(JsonObject response) {
	    switch (requestCode) {
	        case 18: {
	            JsonObject data = response.getJsonObject("data");
	        	// Total goes to the base class's setTotal before the rows are parsed.
	        	setTotal(data.getInt("Total"));
	        	 JsonArray array = data.getJsonArray("OrderList");
	             if (array != null && array.length() != 0) {
		            showEmptyView(false);
		            // A page with rows hides the empty view and shows the bar for types 1 and 3.
		            if (listType == 1 ||
		            		listType == 3) {
		            	bottomBar.setVisibility(View.VISIBLE);
		            } else {
		            	bottomBar.setVisibility(View.GONE);
		            }
		            for (int i = 0; i < array.length(); i ++) {
	             		CMYOrderListItem orderItem =
	                             GsonUtils.fromJson(array.get(i).toString(), CMYOrderListItem.class);
	             		// Rows that do not parse are skipped.
	             		if (orderItem != null) {
	             			orderItems.add(orderItem);
	             		}
	             	}
	             } else if (orderItems.isEmpty()) { // an empty next page leaves the rows shown
	            	 showEmptyView(true);
	            	 bottomBar.setVisibility(View.GONE);
	             }
	             // Posted after every list answer, empty or not, so the adapter is given the whole
	             // accumulated list rather than only this page.
	             handler.post(new AdapterRefreshTask(this));
	             break;
	        }
        	case 19:
        	{
        		ToastManager.getInstance().show(R.string.common_text_delPro);
        		// Delete and receipt answers rebuild the list from scratch, which also clears any
        		// selection.
        		refreshData();
        		break;
        	}
        	case 20:
        	{
        		// As in the order detail screen, the combined pay id and the amount go to
        		// CMYOrderPayActivity as extras.
        		JsonObject payResponse = response.getJsonObject("data");
            	String unitePayId = payResponse.optString("UnitePayID");
            	String payMoney = payResponse.optString("PayMoney");
            	Intent intent = new Intent(getActivity(), CMYOrderPayActivity.class);
            	intent.putExtra("key_intent_unitepayid", unitePayId);
            	intent.putExtra("key_intent_data", payMoney);
            	openIntent(intent);
            	break;
        	}
        	case 21:
        	{
        		ToastManager.getInstance().show(R.string.common_text_ordReceipt);
	            refreshData();
        		break;
        	}
	        default:
	            break;
        }
    }
	
	
	/**
	 * The pager shows this page (FragmentStatePagerAdapter.setPrimaryItem): a page whose view
	 * exists is shown again and calls onVisible; a new page loads in its onCreateView.
	 */
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if (menuVisible && getView() != null)
			onVisible();
	}

	@Override
	public void onVisible() {
		// Each time a page that is already built is shown again, the empty view is switched on;
		// only a list answer with rows switches it off.
		super.onVisible();
		showEmptyView(true);
	}


}
