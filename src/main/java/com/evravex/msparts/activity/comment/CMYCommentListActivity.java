/*
 * Shows the comments for the id passed in key_intent_id, with an overall star rating and a label
 * grid above a paging list. Every request goes to the same endpoint under code 124 and carries a
 * cursor: refreshData sends an empty one, and loadComments, used on load-more, sends
 * lastCommentId. handleResponse maps the data object to CMYCommentList and sets the stars. It
 * shows labels and comments when their lists are non-empty and stores the last comment's CommentID
 * as the next cursor.
 */
package com.evravex.msparts.activity.comment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RatingBar;

import com.evravex.common.json.JsonObject;
import com.evravex.common.util.GsonUtils;
import com.evravex.common.view.CMYGridView;
import com.evravex.common.view.ToastManager;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYActivity;
import com.evravex.msparts.adapter.CommentAdapter;
import com.evravex.msparts.adapter.LabelAdapter;
import com.evravex.msparts.bean.comment.CMYComment;
import com.evravex.msparts.bean.comment.CMYCommentList;
import com.evravex.msparts.bean.comment.CMYLabelList;
import com.evravex.msparts.request.CMYCommentListRequest;

import java.util.List;

/**
 * 描述：展示商品评论页面和逻辑类
 */
public class CMYCommentListActivity extends CMYActivity {

	public RatingBar ratingBar;
	public CMYGridView labelGrid;
	public ListView commentListView;
	public LabelAdapter labelAdapter;
	public CommentAdapter commentAdapter;

	/**
	 * Sent with every request; null when the extra is missing.
	 */
	public String brandId;
	/**
	 * Load-more cursor; null until a reply carries at least one comment.
	 */
	public String lastCommentId;
	public List<CMYComment> comments;
	public List<CMYLabelList> labels;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_common);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initView() {
		initTitle(R.string.title_comment, null, this);
		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("key_intent_id")) {
			brandId = intent.getStringExtra("key_intent_id");
		}
		// The inner layout goes into contentView, so its views are looked up there rather than on
		// the activity.
		setContentLayout(R.layout.comment_list_content);
		ratingBar = (RatingBar) contentView.findViewById(R.id.comment_rating);
		labelGrid = (CMYGridView) contentView.findViewById(R.id.comment_label_grid);
		// the comments are a pull list: pull-up shows the next page
		initListView();
		pullListView.setLoadMoreEnabled(true);
		// listView is set up by initListView; commentListView is the same view under a second
		// name.
		commentListView = listView;

		labelAdapter = new LabelAdapter(this);
		commentAdapter = new CommentAdapter(this);

		// Both calls send code 124: loadComments with the current cursor, still null here, and
		// refreshData with "" as the cursor.
		loadComments();
		refreshData();
	}

	// requests the comments following the last loaded one
	private void loadComments() {
		CMYCommentListRequest request = new CMYCommentListRequest(
				buildParams("", ""), brandId, lastCommentId);
		sendRequest("v1/comment/sale-comment", request, 124);
	}

	@Override
	public final void handleResponse(JsonObject response) {
		super.handleResponse(response);
		JsonObject data = response.getJsonObject("data");
		if (data == null) {
			// A reply with no data object switches to the empty view and keeps the old cursor.
			showEmptyView(true);
		} else {
			showEmptyView(false);
			switch (requestCode) {
			case 13:
				ToastManager.getInstance().show(R.string.add_cart_success);
				break;
			case 124:
				CMYCommentList commentList = GsonUtils.fromJson(data.toString(),
						CMYCommentList.class);
				if (commentList != null) {
					float rating = 0;
					try {
						// A missing QualityStar or one that isn't a number shows as 0 stars.
						rating = commentList.QualityStar == null ? 0 : Float.parseFloat(commentList.QualityStar);
					} catch (NumberFormatException e) {
					}
					ratingBar.setRating(rating);
					// Labels are replaced only when the reply has some; an empty list leaves the
					// previous grid.
					if (commentList.LabelList != null
							&& commentList.LabelList.size() != 0) {
						labels = commentList.LabelList;
						labelAdapter.setData(labels);
						labelGrid.setAdapter(labelAdapter);
					}
					if (commentList.CommentList != null
							&& commentList.CommentList.size() != 0) {
						// The cursor comes from the last item, e.g. a page ending with id "87"
						// makes the next load-more ask for the comments after "87".
						lastCommentId = commentList.CommentList.get(
								commentList.CommentList.size() - 1).CommentID;
						// comments is pointed at this reply's list alone before being handed to
						// the adapter.
						comments = commentList.CommentList;
						commentAdapter.setData(comments);
						commentListView.setAdapter(commentAdapter);
					}
				}
				break;
			}
		}
	}

	@Override
	public final void refreshData() {
		super.refreshData();
		CMYCommentListRequest request = new CMYCommentListRequest(
				buildParams("", ""), brandId, "");
		sendRequest("v1/comment/sale-comment", request, 124);
	}

	@Override
	public final void loadMoreData() {
		// Loading more asks for the comments after lastCommentId, whereas refreshData restarts from an
		// empty cursor.
		super.loadMoreData();
		loadComments();
	}
}
