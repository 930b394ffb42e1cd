/*
 * Lets the user rate an order, pick one label and write text, then posts a comment. initView reads
 * the order id from the intent, binds the views and the label grid adapter, and calls refreshData,
 * which requests the labels under code 125. handleResponse parses them into labelList for the
 * grid. Tapping a cell stores its LabelID and highlights it, while the rating bar updates the
 * level field and its caption. The submit click sends level, label, text and order id under code
 * 126, and a flag of 1 ends the screen with RESULT_OK.
 */
package com.evravex.msparts.activity.comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evravex.common.activity.stats.PageTracker;
import com.evravex.common.json.JsonArray;
import com.evravex.common.json.JsonObject;
import com.evravex.common.util.GsonUtils;
import com.evravex.common.view.CMYGridView;
import com.evravex.common.view.ToastManager;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYActivity;
import com.evravex.msparts.adapter.LabelListAdapter;
import com.evravex.msparts.bean.comment.CMYLabelList;
import com.evravex.msparts.request.CMYCommentAddRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：订单评论功能的界面和逻辑实现类
 */
public class CMYAddCommentActivity extends CMYActivity implements
		AdapterView.OnItemClickListener, RatingBar.OnRatingBarChangeListener {

	public RatingBar ratingBar;
	public TextView levelText;
	public CMYGridView labelGrid;
	public EditText contentEdit;
	public Button submitButton;

	/**
	 * Starts at 5.0, so a submit without touching the bar sends "5.0"; onRatingChanged overwrites
	 * it with the chosen value.
	 */
	public Float level = 5.0f;
	public List<CMYLabelList> labelList;
	public LabelListAdapter labelAdapter;
	public String orderId;
	/**
	 * Stays null until a grid cell is tapped, so a comment sent without picking a label carries a
	 * null LabelID.
	 */
	public String selectedLabelId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_comment);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initView() {
		initTitle(R.string.title_add_comment, null, this);
		Intent intent = getIntent();
		// Without the key_intent_id extra, orderId stays null and goes into the submit request as
		// null.
		if (intent != null && intent.hasExtra("key_intent_id")) {
			orderId = intent.getStringExtra("key_intent_id");
		}
		ratingBar = (RatingBar) findViewById(R.id.add_comment_rating);
		levelText = (TextView) findViewById(R.id.level_text);
		labelGrid = (CMYGridView) findViewById(R.id.add_comment_label_grid);
		contentEdit = (EditText) findViewById(R.id.content_edit);
		submitButton = (Button) findViewById(R.id.submit_btn);

		labelList = new ArrayList<CMYLabelList>();
		labelAdapter = new LabelListAdapter(this);
		// labelList is handed to the adapter while still empty; handleResponse appends to this
		// same list and passes it again.
		labelAdapter.setData(labelList);
		labelGrid.setAdapter(labelAdapter);

		ratingBar.setOnRatingBarChangeListener(this);
		labelGrid.setOnItemClickListener(this);
		// The activity itself listens for clicks; onClick dispatches on the view id.
		submitButton.setOnClickListener(this);

		refreshData();
	}

	private void loadLabels() {
		// No request body is needed; code 125 routes the reply to the label branch of
		// handleResponse.
		sendRequest("v1/comment/show-label", null, 125);

	}

	@Override
	public final void refreshData() {
		super.refreshData();
		loadLabels();
	}

	@Override
	public final void handleResponse(JsonObject response) {
		super.handleResponse(response);
		JsonObject data = null;
		JsonArray array = null;
		int flag = 0;
		String msg = "";
		switch (requestCode) {
		// label list
		case 125:
			data = response.getJsonObject("data");
			array = data.getJsonArray("List");
			// Null entries and items Gson cannot map are skipped, so the grid may show fewer cells
			// than the array holds.
			for (int i = 0; i < array.length(); i++) {
				if (array.get(i) != null) {
					CMYLabelList item = GsonUtils.fromJson(array.get(i)
							.toString(), CMYLabelList.class);
					if (item != null) {
						labelList.add(item);
					}
				}
			}
			// An empty result hides the grid entirely instead of leaving an empty area.
			if (labelList != null && labelList.size() != 0) {
				labelAdapter.setData(labelList);
			} else {
				labelGrid.setVisibility(View.GONE);
			}
			break;
		// comment submitted
		case 126:
			// The server's msg is shown either way; only flag 1 closes the screen and returns
			// RESULT_OK to the caller.
			flag = response.optInt("flag");
			if (flag == 1) {
				msg = response.optString("msg");
				ToastManager.getInstance().show(msg);
				setResult(RESULT_OK);
				finish();
			} else {
				msg = response.optString("msg");
				ToastManager.getInstance().show(msg);
			}
			break;
		}
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// Only whole ratings 1 to 5 change the caption; a half-star value such as 3.5 leaves the
		// previous text in place.
		if (rating == 1.0f) {
			levelText.setText(R.string.comment_level_1);
		} else if (rating == 2.0f) {
			levelText.setText(R.string.comment_level_2);
		} else if (rating == 3.0f) {
			levelText.setText(R.string.comment_level_3);
		} else if (rating == 4.0f) {
			levelText.setText(R.string.comment_level_4);
		} else if (rating == 5.0f) {
			levelText.setText(R.string.comment_level_5);
		}
		try {
			level = rating;
			// The event name ends with the level, e.g. rating 4 gives
			// "click_add_comment_level4.0".
			PageTracker.onCustomEvent(context, "click_add_comment_level"
					+ level);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes labelList directly, so it relies on the grid showing that list in the
		// same order.
		selectedLabelId = labelList.get(position).LabelID;
		labelAdapter.setSelectedPosition(position);
		labelAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.submit_btn:
			CMYCommentAddRequest request = new CMYCommentAddRequest();
			request.OrderID = orderId;
			request.Level = String.valueOf(level);
			request.LabelID = selectedLabelId;
			// The text goes as typed, an empty string included.
			request.Content = contentEdit.getText().toString();
			sendRequest("v1/comment/add", request, 126);
			break;
		}
	}
}
