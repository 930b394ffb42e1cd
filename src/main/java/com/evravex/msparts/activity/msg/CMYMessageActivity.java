/*
 * Shows the member's messages in a pageable list and keeps a shared unread count in the
 * application data cache. Request code 34 fetches a page of messages, and a refresh clears the
 * list first while loading more appends. Clicking an unread message sends request code 35 to mark
 * it read, and only that response lowers the cached count, flips the row's status and opens the
 * detail screen. A read message opens the detail screen at once. In both cases the detail screen
 * receives the message through the cache key key_transfer_msg rather than through the intent.
 */
package com.evravex.msparts.activity.msg;

import android.content.Intent;
import android.os.Bundle;

import com.evravex.common.json.JsonArray;
import com.evravex.common.json.JsonObject;
import com.evravex.common.util.GsonUtils;
import com.evravex.common.view.ToastManager;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYActivity;
import com.evravex.msparts.adapter.MessageAdapter;
import com.evravex.msparts.adapter.MessageActionListener;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.msparts.bean.CMYMessage;
import com.evravex.msparts.request.CMYMsgRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class CMYMessageActivity extends CMYActivity implements MessageActionListener {

	/** 消息列表集合 */
	private List<CMYMessage> messageList = null;

	/** 消息列表适配器 */
	private MessageAdapter messageAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_message_list);
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void initView() {
		initTitle(R.string.title_message, this);
		initListView();
		pullListView.setLoadMoreEnabled(true);
		messageList = new ArrayList<CMYMessage>();
		messageAdapter = new MessageAdapter(this, messageList);
		listView.setAdapter(messageAdapter);
		listView.setDividerHeight(0);
		listView.setVerticalScrollBarEnabled(false);
		listView.setCacheColorHint(0);
		messageAdapter.setMessageActionListener(this);
		refreshData();
	}
	
	@Override
	public final void exitActivity() {
		Intent intent = new Intent();
		// The caller gets the number of messages currently loaded, under the extra
		// key_intent_select_type.
		intent.putExtra("key_intent_select_type", messageList.size());
		this.setResult(RESULT_OK, intent);
		super.exitActivity();
	}

	@Override
	public final void loadMoreData() {
		requestMessages();
	}

	@Override
	public final void refreshData() {
		super.refreshData();
		// Clearing before the request makes a refresh replace the rows. loadMoreData does not clear,
		// so its response is appended to what is already shown.
		messageList.clear();
		requestMessages();
	}

	private void requestMessages() {
		sendRequest("v1/member/message", buildParams("", ""), 34);
	}

	@Override
	public final void onFailure(String msg) {
		super.onFailure(msg);
		showEmptyView(true);
	}

	/**
	 * 处理请求回调
	 * 
	 * @param result
	 *            返回数据
	 */
	@Override
	public final void handleResponse(JsonObject result) {
		JsonObject data;
		switch (requestCode) {
		case 34:
			data = result.getJsonObject("data");
			// The total comes from messagesCount, the count reported by the server rather than the
			// number of rows on this page.
			setTotal(data.getInt("messagesCount"));
			// unreadMessageCount arrives as a string and is parsed here, so a non-numeric value
			// throws NumberFormatException; it is stored back as a string, which case 35 relies on
			// when it casts and parses.
			int unreadMessageCount = Integer.parseInt(data.getString("unreadMessageCount"));
			JsonArray messages = data.getJsonArray("messages");
			CMYApplication.getInstance().getDataCache().put("key_tranfer_unreadMessageCount",String.valueOf(unreadMessageCount));
			if (messages.length() > 0) {
				for (int i = 0; i < messages.length(); i++) {
					CMYMessage msg = GsonUtils.fromJson(messages.get(i).toString(), CMYMessage.class);
					messageList.add(msg);
				}
				messageAdapter.setMessages(messageList);
				showEmptyView(false);
			} else {
				// An empty page shows the empty view only when nothing was loaded before, so
				// loading more past the end keeps the existing rows.
				showEmptyView(messageList.isEmpty());
			}
			break;
		case 35:
			Object storedCount = CMYApplication.getInstance().getDataCache().get("key_tranfer_unreadMessageCount");
			if(storedCount!=null){
				// The cached count drops by one per marked message and is held at zero, e.g. "3"
				// becomes "2" and "0" stays "0".
				int unreadMsgCount = Integer.parseInt((String) storedCount) - 1;
				if(unreadMsgCount < 0){
					unreadMsgCount = 0;
				}
				CMYApplication.getInstance().getDataCache().put("key_tranfer_unreadMessageCount", unreadMsgCount + "");
			} 
			for (int i = 0; i < messageList.size(); i++) {
				CMYMessage message = messageList.get(i);
				// messageId and currentMessage were set in onMessageClick before request 35 was sent.
				// Only the first message with that id is marked read.
				if (message.MessageID.equals(messageId)) {
					message.Status = "1";
					messageList.set(i, message);
					break;
				}
			}
			messageAdapter.setMessages(messageList);
			Intent intent = new Intent();
			// Hands the message to the detail screen through the cache, as the already-read path
			// in onMessageClick does.
			CMYApplication.getInstance().getDataCache().put("key_transfer_msg", currentMessage);
			intent.setClass(context, CMYMessageDetailActivity.class);
			openIntent(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Set by onMessageClick and read in the case 35 response, so they identify the last clicked
	 * message while the read request is in flight.
	 */
	private String messageId = "";
	private CMYMessage currentMessage = null;

	@Override
	public final void onMessageClick(CMYMessage message) {
		if (message == null) {
			ToastManager.getInstance().show(R.string.message_not_found);
		} else {
			currentMessage = message;
			messageId = message.MessageID;
			// Any status other than "0" counts as read.
			boolean isRead = message.Status.equals("0") ? false : true;
			if (isRead) {
				Intent intent = new Intent();
				CMYApplication.getInstance().getDataCache().put("key_transfer_msg", currentMessage);
				intent.setClass(context, CMYMessageDetailActivity.class);
				openIntent(intent);
			} else {
				// The detail screen is opened from handleResponse case 35 once the server answers,
				// not here.
				sendRequest("v1/message/read", new CMYMsgRequest(messageId), 35);
			}
		}
	}
}
