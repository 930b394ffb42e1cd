/*
 * Takes the need id from one of two cache entries and requests v1/need/refund-detail for it. It
 * then fills the text views from the reply's Server, Need and Offers parts and builds a row of
 * thumbnails from the reply's picture urls. Tapping a thumbnail passes its index and the url array
 * to showImages.
 */
package com.evravex.msparts.activity.aftersales;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evravex.common.json.JsonObject;
import com.evravex.common.util.GsonUtils;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYActivity;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.msparts.bean.CMYReturnDetail;
import com.evravex.msparts.bean.CMYShopCartItem;
import com.evravex.msparts.request.requirement.CMYRequireDetailRequest;

/**
 * 售后处理中：显示某个配件尚待卖家处理的售后申请。
 * The part comes either as the extra key_intent_id (the order) with the part cached under
 * key_intent_data, or as its need id cached under key_orderid.
 */
public class CMYAfterSalesActivity extends CMYActivity {

	private String needId;
	private TextView needNameText;
	private TextView brandNameText;
	private TextView applyTimeText;
	private TextView numText;
	private TextView refundPriceText;
	private TextView reasonText;
	private TextView remarkText;
	private LinearLayout pictureContainer;
	private String[] picUrls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_after_sales);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initView() {
		initTitle(R.string.title_after_sales, this);
		// When key_intent_id is present, the id comes from the cached cart item's Need. Otherwise
		// it is the cached key_orderid value turned into text with toString, whatever its type.
		if (getIntent().hasExtra("key_intent_id")) {
			CMYShopCartItem item = (CMYShopCartItem) CMYApplication.getInstance().getDataCache().get("key_intent_data");
			if (item != null && item.Need != null) {
				needId = item.Need.NeedID;
			}
		} else {
			Object id = CMYApplication.getInstance().getDataCache().get("key_orderid");
			if (id != null) {
				needId = id.toString();
			}
		}
		// Neither source gave an id, so the views are not looked up and no request is sent.
		if (TextUtils.isEmpty(needId)) {
			showLoadFailure();
			return;
		}
		needNameText = (TextView) findViewById(R.id.after_sales_need_name);
		brandNameText = (TextView) findViewById(R.id.after_sales_brand_name);
		applyTimeText = (TextView) findViewById(R.id.after_sales_apply_time);
		numText = (TextView) findViewById(R.id.after_sales_num);
		refundPriceText = (TextView) findViewById(R.id.after_sales_refund_price);
		reasonText = (TextView) findViewById(R.id.after_sales_reason);
		remarkText = (TextView) findViewById(R.id.after_sales_remark);
		pictureContainer = (LinearLayout) findViewById(R.id.after_sales_pics);
		reloadData();
	}

	@Override
	public void reloadData() {
		super.reloadData();
		CMYRequireDetailRequest request = new CMYRequireDetailRequest();
		request.NeedID = needId;
		sendRequest("v1/need/refund-detail", request, 0);
	}

	@Override
	public void handleResponse(JsonObject result) {
		super.handleResponse(result);
		// The data object is parsed again with Gson. A reply without Server returns here and
		// leaves every view as it was.
		CMYReturnDetail detail = GsonUtils.fromJson(result.getJsonObject("data").toString(), CMYReturnDetail.class);
		if (detail == null || detail.Server == null) {
			return;
		}
		// Need and Offers are optional, and a missing one leaves its text view unchanged.
		if (detail.Need != null) {
			needNameText.setText(detail.Need.NeedName);
		}
		if (detail.Offers != null) {
			brandNameText.setText(detail.Offers.PartsBrandName);
		}
		applyTimeText.setText(detail.Server.Instime);
		numText.setText(detail.Server.Num);
		refundPriceText.setText(detail.Server.RefundPrice);
		reasonText.setText(reasonName(detail.Server.Reason));
		remarkText.setText(detail.Server.BuyerRemark);

		// The row is emptied first so a reload does not add a second set of thumbnails. picUrls is
		// reset so that, after a reply without pictures, onClick ignores thumbnail taps.
		pictureContainer.removeAllViews();
		picUrls = null;
		if (detail.Server.Pic != null && detail.Server.Pic.size() > 0) {
			picUrls = detail.Server.Pic.toArray(new String[0]);
			int size = (int) getResources().getDimension(R.dimen.return_picture_size);
			// Each thumbnail is a square of return_picture_size with a right margin, and the image
			// loader fills it from its url.
			for (int i = 0; i < picUrls.length; i++) {
				ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.return_picture_item, null);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
				params.rightMargin = (int) getResources().getDimension(R.dimen.return_picture_margin);
				imageView.setLayoutParams(params);
				CMYApplication.getInstance().getImageLoader().displayImage(picUrls[i], imageView);
				// The tag is the picture's index in picUrls, and onClick passes it to showImages
				// as the starting picture.
				imageView.setTag(i);
				imageView.setOnClickListener(this);
				pictureContainer.addView(imageView);
			}
		}
	}

	/**
	 * The reason codes of the return form (1..3) shown as their text; anything else as given.
	 */
	private String reasonName(String reason) {
		// If the array holds three texts, "2" gives reasons[1]. "0", "4" and "abc" come back
		// unchanged, and so does null, because parseInt throws NumberFormatException for it.
		String[] reasons = getResources().getStringArray(R.array.refund_reasons);
		try {
			int index = Integer.parseInt(reason);
			if (index >= 1 && index <= reasons.length) {
				return reasons[index - 1];
			}
		} catch (NumberFormatException e) {
			// not a code
		}
		return reason;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// With picUrls null no pictures have been loaded, so the tap opens nothing.
		if (v.getId() == R.id.return_image_view && picUrls != null) {
			showImages((Integer) v.getTag(), picUrls);
		}
	}
}
