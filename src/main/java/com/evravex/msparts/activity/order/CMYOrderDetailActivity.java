/*
 * Shows one order, fetched by the id passed in the key_intent_id extra, and runs the actions its
 * buttons offer. initView binds the views and sends the detail request. handleResponse fills the
 * views when code 41 answers and picks the visible buttons from the order's Type. Clicks either
 * send delete, pay or receipt requests (codes 19, 20, 21), whose answers return to handleResponse,
 * or open refund, after-sales, comment and picture screens, some fed through the application's
 * data cache. The refund-type clicks read orderDetail, so they need a finished load; a refund
 * screen started with code 116 reloads the order when it returns OK.
 */
package com.evravex.msparts.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evravex.common.json.JsonObject;
import com.evravex.common.util.GsonUtils;
import com.evravex.common.view.CMYListView;
import com.evravex.common.view.ToastManager;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYActivity;
import com.evravex.msparts.activity.aftersales.CMYAfterSalesActivity;
import com.evravex.msparts.activity.aftersales.CMYRefundActivity;
import com.evravex.msparts.activity.aftersales.CMYRefundDetailActivity;
import com.evravex.msparts.activity.aftersales.CMYRefundNowActivity;
import com.evravex.msparts.activity.comment.CMYAddCommentActivity;
import com.evravex.msparts.activity.comment.CMYCommentDetailActivity;
import com.evravex.msparts.activity.pay.CMYOrderPayActivity;
import com.evravex.msparts.adapter.ShopCartItemAdapter;
import com.evravex.msparts.application.ActivityManager;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.msparts.bean.CMYFlowInfo;
import com.evravex.msparts.bean.CMYOrderdetail;
import com.evravex.msparts.bean.CMYShopCartItem;
import com.evravex.msparts.request.order.CMYOrderDetailRequest;

import java.util.ArrayList;

public class CMYOrderDetailActivity extends CMYActivity {

    /**
     * Sent with every request in this screen; null when the key_intent_id extra is missing.
     */
    private String orderId;

    /**
     * Given orderDetail.List on each detail response; the part-row views handled in onClick
     * (refund buttons, pictures, action button) carry their data as view tags.
     */
    private ShopCartItemAdapter itemAdapter;

    private TextView rateTimeText;

    private TextView addressText;

    private CMYListView itemListView;

    private TextView taxNameText;

    private TextView taxDetailText;

    private TextView coorPriceText;

    private TextView reduceMoneyText;

    private TextView showPriceText;

    private TextView businessIdText;

    private TextView instimeText;

    /**
     * Shipping block, shown only when IsFlow parses to a non-zero number; flowListLayout inside it
     * receives one inflated text per flow entry.
     */
    private LinearLayout flowContainer;

    private TextView sendInfoText;

    private LinearLayout flowListLayout;

    /**
     * The bottom action buttons start with the layout's visibility, and handleResponse switches
     * some of them per order Type.
     */
    public Button deleteButton;

    public Button payButton;

    public Button refundNowButton;

    public Button seeCommentButton;

    public Button receiptButton;

    public Button refundButton;

    public Button addCommentButton;

    /**
     * Null until a detail response parses; onClick reads its Type and CommentStatus, so those
     * clicks depend on a completed load.
     */
    private CMYOrderdetail orderDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set and orderId is read before super.onCreate runs; with no extra,
        // the load-failure state is shown and orderId stays null.
        setContentView(R.layout.activity_order_detail);
        if (getIntent().hasExtra("key_intent_id")) {
            orderId = getIntent().getExtras().getString("key_intent_id");
        } else {
            showLoadFailure();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void initView() {
        initTitle(R.string.common_title_order_detail, this);
		setHeaderRightView(R.layout.layout_right_share);

        itemAdapter = new ShopCartItemAdapter(this, this);
        rateTimeText = (TextView) contentView.findViewById(R.id.order_detail_rate_time);
        addressText = (TextView) contentView.findViewById(R.id.order_detail_address_text);
        itemListView = (CMYListView) contentView.findViewById(R.id.order_detail_list_view);
        taxNameText = (TextView) contentView.findViewById(R.id.order_detail_tax_name_text);
        taxDetailText = (TextView) contentView.findViewById(R.id.order_detail_tax_detail_text);
        coorPriceText = (TextView) contentView.findViewById(R.id.order_detail_coor_price_text);
        reduceMoneyText = (TextView) contentView.findViewById(R.id.order_detail_reduce_money_text);
        showPriceText = (TextView) contentView.findViewById(R.id.order_detail_show_price_text);
        businessIdText = (TextView) contentView.findViewById(R.id.order_detail_business_id_text);
        instimeText = (TextView) contentView.findViewById(R.id.order_detail_instime_text);
        flowContainer = (LinearLayout) contentView.findViewById(R.id.order_detail_flow_container);
        sendInfoText = (TextView) contentView.findViewById(R.id.order_detail_send_info_text);
        flowListLayout = (LinearLayout) contentView.findViewById(R.id.order_detail_flow_list_layout);
        
        // Unlike the views above, which are looked up through contentView, the buttons are found
        // on the whole activity window.
        deleteButton =(Button) findViewById(R.id.btn_delete);
        payButton =(Button) findViewById(R.id.btn_pay);
        refundNowButton =(Button) findViewById(R.id.btn_reund_now);
        seeCommentButton =(Button) findViewById(R.id.btn_see_comment);
        receiptButton =(Button) findViewById(R.id.btn_receipt_goods);
        refundButton =(Button) findViewById(R.id.btn_reund);
        addCommentButton =(Button) findViewById(R.id.btn_add_comment);
        // Requested only after every view is bound, since handleResponse writes to them.
        loadOrderDetail();
    }

    private void loadOrderDetail() {
        // TextUtils.isEmpty covers both null and empty ids; either one posts the incorrect-id
        // event and sends nothing. Otherwise code 41 routes the answer to the display branch of
        // handleResponse.
        if (TextUtils.isEmpty(orderId)) {
            postEvent(R.string.common_event_id_incorrect);
        } else {
            sendRequest("v2/order/detail", new CMYOrderDetailRequest(orderId),
                    41);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 116, the one openRefundByType starts with, triggers a reload, and only on
        // RESULT_OK; a cancelled refund screen leaves the shown order as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            	case 116:
            		loadOrderDetail();
            		break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // One Intent is shared by the cases below: some replace it, others fill it in.
        Intent intent = new Intent();
        switch (v.getId()) {
            // Delete, pay and receipt only send a request with this order's id; their results are
            // handled in handleResponse under codes 19, 20 and 21.
            case R.id.btn_delete:
                // 删除订单
                sendRequest("v1/order/del",
                        new CMYOrderDetailRequest(orderId),
                        19);
                break;
            case R.id.btn_pay:
                // 付款
                sendRequest("v1/order/to-pay", new CMYOrderDetailRequest(orderId), 20);
                break;
            case R.id.btn_receipt_goods:
                // 收货
                sendRequest("v1/order/receipt", new CMYOrderDetailRequest(orderId),
                        21);
                break;
            case R.id.btn_reund:
                // 退换货
                CMYShopCartItem refundData = (CMYShopCartItem)v.getTag();
            	int status = 0;
            	try {
            		status = Integer.parseInt(refundData.Need.Status);
            	} catch (NumberFormatException e) {
            	}
            	if (status == 1) {
	            	CMYApplication.getInstance().getDataCache().put("key_intent_data", refundData);
	            	openActivity(CMYRefundNowActivity.class);
            	} else if (status == 2) {
            		CMYApplication.getInstance().getDataCache().put("key_orderid", refundData.Need.NeedID);
            		openActivity(CMYAfterSalesActivity.class);
            	} else if (status == 3 || status == 4) {
            		intent = new Intent(this, CMYRefundDetailActivity.class);
            		intent.putExtra("key_intent_data", refundData.Need);
            		openIntent(intent);
            	}
                break;
            case R.id.btn_reund_now:
                // 退货
            	CMYShopCartItem data = (CMYShopCartItem)v.getTag();
            	CMYApplication.getInstance().getDataCache().put("key_intent_data", data);
            	openRefundByType(orderDetail.Type);
                break;
            case R.id.btn_add_comment:
                // 发表评论
            	int commentStatus = 0;
            	// CommentStatus 0, or a value that is not a number, opens CMYAddCommentActivity; 1
            	// opens CMYCommentDetailActivity; anything else does nothing. Both screens receive
            	// the order id, not a part id.
            	try {
            		commentStatus = Integer.parseInt(orderDetail.CommentStatus);
            	} catch (NumberFormatException e) {
            	}
            	switch (commentStatus) {
	            	case 0:
	            		intent.putExtra("key_intent_id", orderId);
	                    intent.setClass(context, CMYAddCommentActivity.class);
	                    startActivity(intent);
	            		break;
	            	case 1: 
	                	// 查看评论
	                	intent.putExtra("key_intent_id", orderId);
	                	intent.setClass(context,
	                            CMYCommentDetailActivity.class);
	                	startActivity(intent);
	            		break;
	            	default:
	            		break;
            	}
                break;
            // Picture tags hold the part's URL list. The VIN picture is always index 0, and the
            // three need pictures get their index from needPicIndex, which allows for whether the
            // VIN picture is shown.
            case R.id.iv_quote_item_car_img:
            	showImages(0, toStringArray((ArrayList<String>)v.getTag()));
            	break;
            case R.id.iv_quote_item_img_left:
            	showImages(needPicIndex(v, 1), toStringArray((ArrayList<String>)v.getTag()));
            	break;
            case R.id.iv_quote_item_img_center:
            	showImages(needPicIndex(v, 2), toStringArray((ArrayList<String>)v.getTag()));
            	break;
            case R.id.iv_quote_item_img_right:
            	showImages(needPicIndex(v, 3), toStringArray((ArrayList<String>)v.getTag()));
            	break;
            // Action button of a part row. The item is cached under key_intent_data for every
            // status before branching, so even an unmatched status leaves it in the cache.
            case R.id.bt_quote_item_action:
            	// 售后服务
            	CMYShopCartItem cartItem = (CMYShopCartItem)v.getTag();
            	// status was declared in the btn_reund case; the switch block shares one scope, so
            	// it is reset here rather than declared again.
            	status = 0;
            	try {
            		status = Integer.parseInt(cartItem.Need.Status);
            	} catch (NumberFormatException e) {
            	}
            	CMYApplication.getInstance().getDataCache().put("key_intent_data", cartItem);
            	if (status == 1) {
	            	openRefundByType(orderDetail.Type);
            	} else if (status == 2) {
            		intent.putExtra("key_intent_id", orderId);
            		intent.setClass(context, CMYAfterSalesActivity.class);
            		openIntent(intent);
            	} else if (status == 3) {
            		// For status 3 the After code selects the id extra: 4, 5 and 6 become "1", "2"
            		// and "3". Any other After value sends no id, the same as status 4.
            		if ("4".equals(cartItem.Need.After)) {
            			intent.putExtra("key_intent_id", "1");
            		} else if ("5".equals(cartItem.Need.After)) {
            			intent.putExtra("key_intent_id", "2");
            		} else if ("6".equals(cartItem.Need.After)) {
            			intent.putExtra("key_intent_id", "3");
            		}
            		
            		intent.putExtra("key_intent_data", cartItem.Need);
            		intent.setClass(this, CMYRefundDetailActivity.class);
            		openIntent(intent);
            	} else if (status == 4) {
            		intent.putExtra("key_intent_data", cartItem.Need);
            		intent.setClass(this, CMYRefundDetailActivity.class);
            		openIntent(intent);
            	}
            	break;
            default:
                break;
        }
    }

    
    /** Index of the n-th need picture in its part's list, which holds the VIN picture first only if the part shows one. */
    private static int needPicIndex(View picture, int n) {
        View row = picture;
        // findViewById also checks the view itself, so the climb stops at the nearest ancestor
        // that contains the VIN picture, the part row. Example: the center picture (n 2) in a row
        // whose VIN picture is hidden gives index 1, because the list then starts with the need
        // pictures.
        while (row.findViewById(R.id.iv_quote_item_car_img) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.iv_quote_item_car_img).getVisibility() == View.VISIBLE ? n : n - 1;
    }

    /**
     * Copies the list into a new array in the same order; an empty list gives an empty array.
     */
    private static String[] toStringArray(ArrayList<String> values) {
    	String[] urls = new String[values.size()];
    	for (int i = 0; i < values.size(); i ++) {
    		urls[i] = values.get(i);
    	}
    	return urls;
    }
    
    /**
     * Type 2 opens CMYRefundNowActivity without extras. Every other Type, including one that is
     * not a number, opens CMYRefundActivity with key_intent_id "3". Both start with code 116, so a
     * successful return reloads the order in onActivityResult.
     */
    private void openRefundByType(String type) {
	    int orderType = 0;
	    try {
	    	orderType = Integer.parseInt(type);
	    } catch (NumberFormatException e) {
	    }
	    Intent intent = new Intent();
	    if (orderType == 2) {
	    	// 退货退款
	    	intent.setClass(this, CMYRefundNowActivity.class);
	    } else {
	    	// 填写退货单
	    	intent.putExtra("key_intent_id", "3");
	    	intent.setClass(this, CMYRefundActivity.class);
	    }
	    openIntentForResult(intent, 116, true);
    }
    
    /**
     * Only delegates to the base class; failures get no handling of their own in this screen.
     */
    @Override
    public final void onFailure(String errorMsg) {
        super.onFailure(errorMsg);
    }

    @Override
    public final void reloadData() {
        // Reloads after the base class's own reset. The receipt answer also comes here, so a
        // received order is shown again with its new Type.
        super.reloadData();
        loadOrderDetail();
    }
    
    @Override
    public final void handleResponse(JsonObject response) {
        // requestCode selects the branch; the cases mirror the codes this activity passes to
        // sendRequest.
        switch (requestCode) {
	        case 19: {
	        	// After a delete, the top activity is finished and a live CMYOrderActivity is
	        	// switched to page 1 before this screen finishes.
	        	ToastManager.getInstance().show(R.string.common_text_delPro);
        		ActivityManager.finishTopActivity();
        		CMYOrderActivity activity = (CMYOrderActivity)ActivityManager.getActivity(CMYOrderActivity.class.getName());
        		if (activity != null && !activity.isDestroyed()) {
        			activity.setPage(1);
        		}
        		finish();
	        	break;
	        }
	        case 20: {
	        	// The pay answer carries a combined payment id and an amount; both go to
	        	// CMYOrderPayActivity as intent extras.
	        	JsonObject payResponse = response.getJsonObject("data");
            	String unitePayId = payResponse.optString("UnitePayID");
            	String payMoney = payResponse.optString("PayMoney");
            	Intent intent = new Intent(this, CMYOrderPayActivity.class);
            	intent.putExtra("key_intent_unitepayid", unitePayId);
            	intent.putExtra("key_intent_data", payMoney);
            	openIntent(intent);
            	break;
	        }
	        case 21: {
	        	// A receipt reloads this order and moves a live CMYOrderActivity to page 3.
	        	ToastManager.getInstance().show(R.string.common_text_ordReceipt);
	            reloadData();
	            CMYOrderActivity activity = (CMYOrderActivity)ActivityManager.getActivity(CMYOrderActivity.class.getName());
	            if (activity != null && !activity.isDestroyed()) {
	            	activity.setPage(3);
	            }
	            break;
	        }
            // Gson parses the data object; if that yields null, nothing on screen changes.
            case 41: {
                // 显示数据列表
                orderDetail = GsonUtils.fromJson(response
                        .getJsonObject("data").toString(),
                        CMYOrderdetail.class);

                if (orderDetail != null) {
                	
                	// Type decides both the rate-time line and, further down, the action buttons.
                	// A Type that is not a number counts as 0 and falls into the last button
                	// branch.
                	int type = 0;
                	try {
                		type = Integer.parseInt(orderDetail.Type);
                	} catch (NumberFormatException e) {
                	}
                	
                	if (type == 1) {
                		rateTimeText.setVisibility(View.VISIBLE);
                		// The rate time is wrapped in an orange font tag, inserted into the
                		// order_rate_time format and rendered with Html.fromHtml.
                		rateTimeText.setText(Html.fromHtml(String.format(getString(R.string.order_rate_time), 
                				"<font color=\"#F95F19\">" + orderDetail.RateTime + "</font>")));
	                } else {
	                	rateTimeText.setVisibility(View.GONE);
	                }
                	
                	// Without an address the previous text stays. Example: name A, mobile 1,
                	// province P, city C, area R and detail D give "A    1", a CRLF, then "P C  R
                	// D".
                	if (orderDetail.Address != null) {
	                	 String name = orderDetail.Address.Name + "    "
	                	 		+ orderDetail.Address.Mobile + "\r\n";
	                	 String values = orderDetail.Address.Province + " "
	                	 		+ orderDetail.Address.City + "  "
	                	 		+ orderDetail.Address.Area + "  "
	                	 		+ orderDetail.Address.Detail;
	                     addressText.setText(name + values);
                	}

                    // The adapter is attached again on every load; a null List leaves its previous
                    // rows in place.
                    itemListView.setAdapter(itemAdapter);
                    if (orderDetail.List != null) {
                        itemAdapter.setData(orderDetail.List);
                    }

                    // Each tax field gets its label resource as a prefix and the fields are
                    // separated by CRLF, company name first; with no Tax, both tax texts keep
                    // their previous values.
                    if (orderDetail.Tax != null) {
                        taxNameText.setText(orderDetail.Tax.TaxName);
                        
                        String company = orderDetail.Tax.TaxName +"\r\n";
                        String tax = context.getString(R.string.label_order_tax_tin) + orderDetail.Tax.TaxNum +"\r\n";
                        String bank = context.getString(R.string.label_order_tax_bank) + orderDetail.Tax.TaxBank +"\r\n";
                        String account = context.getString(R.string.label_order_tax_account) + orderDetail.Tax.TaxAccount +"\r\n";
                        String mobile = context.getString(R.string.label_order_tax_mobile) + orderDetail.Tax.TaxMobile +"\r\n";
                        String address = context.getString(R.string.label_order_tax_address) + orderDetail.Tax.TaxAddress;
                        taxDetailText.setText(company + tax + bank + account + mobile + address);
                    } 
					// Prices are shown as received, behind the currency prefix. The reduction gets
					// a literal minus, so ReduceMoney "5" reads as the prefix followed by -5, and
					// the final price is shown in orange.
					String yuan = getString(R.string.common_text_ordPrice_yuan);
                    coorPriceText.setText(yuan + orderDetail.CoorPrice);
					reduceMoneyText.setText(yuan + "-" + orderDetail.ReduceMoney);
                    showPriceText.setText(Html.fromHtml(yuan + "<font color=\"#F95F19\">"
                            + orderDetail.ShowPrice + "</font>"));
                    businessIdText.setText(orderDetail.BusinessID);
                    instimeText.setText(orderDetail.Instime);

                    // IsFlow 0, or a value that is not a number, hides the shipping block.
                    int isFlow = 0;
                    try {
                    	isFlow = Integer.parseInt(orderDetail.IsFlow);
                    } catch (NumberFormatException e) {
                    }
                    if (isFlow == 0) {
                        flowContainer.setVisibility(View.GONE);
                    } else {
                        flowContainer.setVisibility(View.VISIBLE);
                        // Null sender fields become empty strings instead of the text null.
                        String sendMan = orderDetail.SendMan == null ? "" : orderDetail.SendMan;
                        String mobile = orderDetail.SendMobile == null ? "" : orderDetail.SendMobile;
                        sendInfoText.setText(sendMan + "    " + mobile);
                        // Old entries are removed first, so a reload does not show the flow list
                        // twice.
                        flowListLayout.removeAllViews();
                        if (orderDetail.FlowList != null && orderDetail.FlowList.size() != 0) {
                        	for (int i = 0; i < orderDetail.FlowList.size(); i ++) {
                        		CMYFlowInfo flowInfo = orderDetail.FlowList.get(i);
                        		// Each entry is inflated without a parent and then added; its
                        		// content and time are two HTML lines in different greys.
                        		TextView flowText = (TextView)LayoutInflater.from(this).inflate(R.layout.order_flow_info, null);
                        		String content = "<font color=\"#FF505050\">" + flowInfo.Content + "</font><br>";
                        		String time = "<font color=\"#666666\">" + flowInfo.Instime + "</font>";
                        		flowText.setText(Html.fromHtml(content + time));
                        		flowListLayout.addView(flowText);
                        	}
                        }
                    }
                    
                    // Each branch changes only the buttons it names; the rest keep the visibility
                    // they had from the layout or from an earlier load. Type 2 hides the whole
                    // button bar.
                    if (type == 1) {
                		 deleteButton.setVisibility(View.VISIBLE);
                		 payButton.setVisibility(View.VISIBLE);
                    } else if (type == 2) {
                		findViewById(R.id.layout_order_buttons).setVisibility(View.GONE);
                    } else if (type == 3) {
                		receiptButton.setVisibility(View.VISIBLE);
                    } else if (type == 4) {
                    	receiptButton.setVisibility(View.GONE); // received here: the reload after case 21
                    	this.addCommentButton.setVisibility(View.VISIBLE);
                    } else {
                    	// For any other Type, a CommentStatus of 0 (or one that is not a number)
                    	// shows the see-comment button.
                    	int status = 0;
                    	try {
                    		status = Integer.parseInt(orderDetail.CommentStatus);
                    	} catch (NumberFormatException e) {
                    	}
                    	if (status == 0) {
                    		 seeCommentButton.setVisibility(View.VISIBLE);
                    	}
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
