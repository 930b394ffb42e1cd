/*
 * Reads the cached cart item and preselects a reason from the intent. Through the photo dialog the
 * user adds up to MAX_PICS pictures; each is uploaded at once as request 11 and shown as a
 * thumbnail. The form is then checked and sent to v1/need/refund as request 133. handleResponse
 * tells the two replies apart by requestCode, and on the refund reply the screen sets RESULT_OK
 * and closes. The inherited location and geocoding callbacks are overridden with empty bodies.
 */
package com.evravex.msparts.activity.aftersales;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.evravex.common.json.JsonObject;
import com.evravex.common.util.StringUtils;
import com.evravex.common.view.ToastManager;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYUpPhotoActivity;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.msparts.bean.CMYShopCartItem;
import com.evravex.msparts.request.CMYRefundRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写退货单：申请类型、原因、数量、金额、说明（必填）和凭证图片，提交为CMYRefundRequest。
 * The part is read from the application cache under "key_intent_data"; the extra key_intent_id
 * gives the reason chosen at first (1..3).
 */
public class CMYRefundActivity extends CMYUpPhotoActivity {

	/** 凭证图片最多张数 */
	private static final int MAX_PICS = 3;

	private CMYShopCartItem cartItem;
	private RadioGroup typeGroup;
	private RadioGroup reasonGroup;
	private EditText numInput;
	private EditText priceInput;
	private EditText remarkInput;
	private LinearLayout picContainer;
	private View addPicButton;

	/** 已上传的凭证图片地址 */
	private final List<String> picUrls = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_refund);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initView() {
		initTitle(R.string.title_refund_form, this);
		cartItem = (CMYShopCartItem) CMYApplication.getInstance().getDataCache().get("key_intent_data");
		// Without the cached part nothing is bound and no listeners are set, so the form cannot be
		// submitted.
		if (cartItem == null || cartItem.Need == null) {
			showLoadFailure();
			return;
		}
		typeGroup = (RadioGroup) findViewById(R.id.refund_type_group);
		reasonGroup = (RadioGroup) findViewById(R.id.refund_reason_group);
		numInput = (EditText) findViewById(R.id.refund_num_input);
		priceInput = (EditText) findViewById(R.id.refund_price_input);
		remarkInput = (EditText) findViewById(R.id.refund_remark_input);
		picContainer = (LinearLayout) findViewById(R.id.refund_pics);
		addPicButton = findViewById(R.id.refund_add_pic);
		addPicButton.setOnClickListener(this);
		findViewById(R.id.refund_submit).setOnClickListener(this);

		// Any value other than "1" or "2", null included, preselects reason 3.
		String reason = getIntent().getStringExtra("key_intent_id");
		reasonGroup.check("1".equals(reason) ? R.id.refund_reason_1
				: "2".equals(reason) ? R.id.refund_reason_2 : R.id.refund_reason_3);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.refund_add_pic:
			showPhotoDialog();
			break;
		case R.id.refund_submit:
			submitRefund();
			break;
		case R.id.return_image_view:
			showImages((Integer) v.getTag(), picUrls.toArray(new String[0]));
			break;
		default:
			break;
		}
	}

	/**
	 * Quantity and amount are required, neither above the part's (the need's quantity, the offer's
	 * price); the remark is required. Pictures are optional.
	 */
	private void submitRefund() {
		String num = numInput.getText().toString().trim();
		String price = priceInput.getText().toString().trim();
		String remark = remarkInput.getText().toString().trim();
		// Both inputs are parsed here so that isAbove, which unboxes parse(value), gets only
		// numbers. For example, "abc" shows the empty-input tip.
		if (StringUtils.isEmpty(num) || StringUtils.isEmpty(price)
				|| parse(num) == null || parse(price) == null) {
			ToastManager.getInstance().show(R.string.tip_refund_input_empty);
			return;
		}
		// For example, a quantity of "2" against NeedNum "1" is refused, while against a NeedNum
		// of null or "x" it passes.
		if (isAbove(num, cartItem.Need.NeedNum)) {
			ToastManager.getInstance().show(R.string.tip_large_refund_amount);
			return;
		}
		// Without Offers the amount has no upper bound.
		if (cartItem.Offers != null && isAbove(price, cartItem.Offers.Price)) {
			ToastManager.getInstance().show(R.string.tip_large_refund_price);
			return;
		}
		if (TextUtils.isEmpty(remark)) {
			ToastManager.getInstance().show(R.string.tip_refund_remark_empty);
			return;
		}
		CMYRefundRequest request = new CMYRefundRequest();
		request.NeedID = cartItem.Need.NeedID;
		// 仅退款1，退款退货0
		request.Type = typeGroup.getCheckedRadioButtonId() == R.id.refund_type_refund ? "1" : "0";
		int reasonId = reasonGroup.getCheckedRadioButtonId();
		// Any other checked id sends "3", including -1, which RadioGroup returns when nothing is
		// checked.
		request.Reason = reasonId == R.id.refund_reason_1 ? "1" : reasonId == R.id.refund_reason_2 ? "2" : "3";
		request.Num = num;
		request.RefundPrice = price;
		// Uploaded urls are joined with commas in the order they were added; with no pictures the
		// field is an empty string.
		request.Pic = TextUtils.join(",", picUrls);
		request.BuyerRemark = remark;
		sendRequest("v1/need/refund", request, 133);
	}

	private static Double parse(String value) {
		try {
			return Double.valueOf(value);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Whether value is above limit; a limit that is not a number sets no bound. */
	private static boolean isAbove(String value, String limit) {
		Double max = limit == null ? null : parse(limit);
		// For example, value "5" with limit "3.5" gives true, and a limit of null or "abc" gives
		// false.
		return max != null && parse(value) > max;
	}

	@Override
	public void onImageSelected(String selectedFilePath) {
		// The chosen file is uploaded at once as request 11, and the picPath in the reply becomes
		// a thumbnail.
		uploadImage(11, selectedFilePath);
	}

	@Override
	public void handleResponse(JsonObject result) {
		super.handleResponse(result);
		switch (requestCode) {
		case 11:
			// An empty picPath adds nothing, so only returned urls count toward MAX_PICS.
			String url = result.getJsonObject("data").getString("picPath");
			if (!TextUtils.isEmpty(url)) {
				addPicture(url);
			}
			break;
		case 133:
			ToastManager.getInstance().show(R.string.refund_submitted);
			// The result is set before the screen closes so the screen that opened it receives
			// RESULT_OK.
			setResult(RESULT_OK);
			exitActivity();
			break;
		default:
			break;
		}
	}

	private void addPicture(String url) {
		ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.return_picture_item, null);
		int size = (int) getResources().getDimension(R.dimen.return_picture_size);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
		params.rightMargin = (int) getResources().getDimension(R.dimen.return_picture_margin);
		imageView.setLayoutParams(params);
		// The tag is the index this url gets in picUrls after the add below, and onClick starts
		// showImages there.
		imageView.setTag(picUrls.size());
		imageView.setOnClickListener(this);
		CMYApplication.getInstance().getImageLoader().displayImage(url, imageView);
		picUrls.add(url);
		// The thumbnails go before the add button, which hides once the form has its pictures.
		picContainer.addView(imageView, picContainer.indexOfChild(addPicButton));
		// With MAX_PICS at 3, the third added url hides the add button.
		if (picUrls.size() >= MAX_PICS) {
			addPicButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLocationUpdated() {
		// no location on this screen
	}

	@Override
	public void onAddressResolved(GeoCodeResult result) {
		// no geocoding on this screen
	}

	@Override
	public void onLocationResolved(ReverseGeoCodeResult result) {
		// no geocoding on this screen
	}
}
