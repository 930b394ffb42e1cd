/*
 * Shows one order's comment: its stars, label, text, time and, when present, the follow-up text.
 * initView reads the order id, binds the views and calls refreshData, which requests the detail
 * under code 128. handleResponse maps the data object to CMYCommentDetail and fills the views. The
 * title's right action opens CMYAppendActivity with the same order id.
 */
package com.evravex.msparts.activity.comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evravex.common.json.JsonObject;
import com.evravex.common.util.GsonUtils;
import com.evravex.common.view.ToastManager;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYActivity;
import com.evravex.msparts.bean.comment.CMYCommentDetail;
import com.evravex.msparts.request.CMYCommentDetailRequest;
import com.markupartist.ResAction;
import com.markupartist.ResType;

/**
 * 描述：评论详情界面和逻辑类
 */
public class CMYCommentDetailActivity extends CMYActivity {

	public RatingBar ratingBar;
	public TextView contentText;
	public TextView insTimeText;
	public TextView appendTitle;
	public TextView appendText;
	public TextView labelText;

	public String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_comment_detail);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initView() {
		// The right-hand title action is a text button whose taps arrive in onRightActionClick.
		initTitle(R.string.title_comment_detail, new ResAction(ResType.RES_TV, R.string.action_append_comment), this);
		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("key_intent_id")) {
			orderId = intent.getStringExtra("key_intent_id");
		}
		ratingBar = (RatingBar) findViewById(R.id.comment_rating);
		labelText = (TextView) findViewById(R.id.item_name);
		contentText = (TextView) findViewById(R.id.content_text);
		insTimeText = (TextView) findViewById(R.id.instime_text);
		appendTitle = (TextView) findViewById(R.id.append);
		appendText = (TextView) findViewById(R.id.append_text);

		refreshData();
	}

	@Override
	public final void onRightActionClick() {
		super.onRightActionClick();
		Intent intent = new Intent();
		// The append screen reads the order id from this same key_intent_id extra.
		intent.putExtra("key_intent_id", orderId);
		intent.setClass(context, CMYAppendActivity.class);
		startActivity(intent);
	}

	@Override
	public final void refreshData() {
		super.refreshData();
		CMYCommentDetailRequest request = new CMYCommentDetailRequest();
		request.OrderID = orderId;
		sendRequest("v1/comment/detail", request, 128);
	}

	@Override
	public final void handleResponse(JsonObject response) {
		super.handleResponse(response);
		JsonObject data = response.getJsonObject("data");
		// A missing data object shows the empty view and leaves the fields as they were.
		if (data == null) {
			showEmptyView(true);
		} else {
			showEmptyView(false);
			switch (requestCode) {
			case 13:
				// Code 13 only shows the add-to-cart success toast.
				ToastManager.getInstance().show(R.string.add_cart_success);
				break;
			case 128:
				CMYCommentDetail comment = GsonUtils.fromJson(data.toString(),
						CMYCommentDetail.class);
				if (comment != null) {
					float rating = 0;
					// A missing Level or one that isn't a number leaves the bar at 0; e.g. "4.0"
					// sets the rating to 4.0.
					try {
						rating = comment.Level == null ? 0 : Float.parseFloat(comment.Level);
					} catch (NumberFormatException e) {
					}
					ratingBar.setRating(rating);
					labelText.setText(comment.LabelName);
					contentText.setText(comment.Content);
					insTimeText.setText(comment.InsTime);
					// IsAppend must parse to exactly 1 to reveal the follow-up; null, text or any
					// other number leaves both views as the layout set them.
					int isAppend = 0;
					try {
						isAppend = Integer.parseInt(comment.IsAppend);
					} catch (NumberFormatException e) {
					}
					if (isAppend == 1) {
						appendTitle.setVisibility(View.VISIBLE);
						appendText.setVisibility(View.VISIBLE);
						appendText.setText(comment.AppendContent);
					}
				}
				break;
			}
		}
	}
}
