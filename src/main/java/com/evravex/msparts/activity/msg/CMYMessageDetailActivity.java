/*
 * Shows one message handed over by the list screen through the data cache and, for some message
 * types, offers a button that follows its CoreData. The entry is removed from the cache when read,
 * so each hand-over is used once; with no entry the screen shows a toast and finishes.
 */
package com.evravex.msparts.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evravex.common.json.JsonObject;
import com.evravex.common.util.StringUtils;
import com.evravex.common.view.ToastManager;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYActivity;
import com.evravex.msparts.activity.order.CMYOrderDetailActivity;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.msparts.bean.CMYMessage;
import com.evravex.msparts.util.DateUtil;

/** 消息详情 */
public class CMYMessageDetailActivity extends CMYActivity {

	/** 标题 */
	private TextView titleView = null;

	/** 内容 */
	private TextView contentText = null;

	/** 时间 */
	private TextView timeView = null;


	/** 消息 */
	private CMYMessage message = null;
	
	/** 查看详情 */
	private Button detailButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_message_detail);
		// Using remove rather than get clears the key, so a later open without a new put finds
		// nothing.
		Object cached = CMYApplication.getInstance().getDataCache().remove("key_transfer_msg");
		if(cached==null){
			ToastManager.getInstance().show(R.string.message_not_found);
			finish();
		}else{
			message = (CMYMessage)cached;
		}
		super.onCreate(savedInstanceState);
		detailButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.msg_cart_detail_btn://查看详情
			// Type "2" treats CoreData as an order id for the order detail screen, type "4" treats
			// it as a URL opened with the message title, and type "3" does nothing.
			if(message.Type.equals("2")){
				Intent intent = new Intent();
				intent.putExtra("key_intent_id", message.CoreData);
				intent.setClass(context, CMYOrderDetailActivity.class);
				openIntent(intent);
			}else if(message.Type.equals("3")){
				// 类型3不跳转
			}else if(message.Type.equals("4")){
				Intent intent = new Intent();
				intent.putExtra("key_intent_title", message.Title);
				intent.putExtra("key_intent_url", message.CoreData);
				openWebPage(intent);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public final void initView() {

		initTitle(R.string.title_message_detail, this);

		titleView = (TextView) findViewById(R.id.msg_cart_detail_title);
		contentText = (TextView) findViewById(R.id.msg_cart_detail_content);
		timeView = (TextView) findViewById(R.id.msg_cart_detail_time);
		detailButton = (Button) findViewById(R.id.msg_cart_detail_btn);
		if (message == null) return; // closing: onCreate found no message
		
		timeView.setText(DateUtil.formatTime(message.Instime));
		contentText.setText(message.Content);
		titleView.setText(message.Title);
		
		// The button keeps its layout visibility unless the type is not "1" and CoreData is
		// non-empty, so a type "3" message with CoreData shows a button whose click does nothing.
		if (!message.Type.equals("1") && !StringUtils.isEmpty(message.CoreData)) {//type: 1 纯文本， 2 订单， 4 URL链接
				detailButton.setVisibility(View.VISIBLE);
		} 
	}

	@Override
	public final void handleResponse(JsonObject result) {
		switch (requestCode) {
		default:
			break;
		}
	}

}
