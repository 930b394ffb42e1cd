/*
 * Shows the after-sales detail of one requirement. initView reads a serialized CMYRequirement from
 * the intent and parses its After status to pick the title and hide sections. It binds every view
 * and then calls refreshData, which posts the NeedID to the refund-detail endpoint. handleResponse
 * turns the "data" object into a CMYReturnDetail and fills the offer, need and service sections.
 * Service pictures become thumbnails whose tags index picUrls, and onClick hands that index and
 * array to showImages; the title's right action dials the phone number resource.
 */
package com.evravex.msparts.activity.aftersales;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evravex.common.image.ImageLoader;
import com.evravex.common.json.JsonObject;
import com.evravex.common.util.GsonUtils;
import com.evravex.common.util.StringUtils;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYActivity;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.msparts.bean.CMYReturnDetail;
import com.evravex.msparts.bean.requirement.CMYRequirement;
import com.evravex.msparts.request.requirement.CMYRequireDetailRequest;
import com.markupartist.ResAction;
import com.markupartist.ResType;

public class CMYRefundDetailActivity extends CMYActivity {

	private CMYRequirement requirement;
	private ImageView vinPicView;
	private TextView vinCodeText;
	private ImageView needPic1View;
	private ImageView needPic2View;
	private ImageView needPic3View;
	private TextView needNameText;
	private TextView needNumText;
	private TextView tradeNumText;
	private ImageView is7Icon;
	private TextView brandNameText;
	private TextView numText;
	private TextView partCodeText;
	private TextView priceText;
	private TextView qualityDateText;
	private TextView is7Label;
	private TextView businessIdText;
	private TextView createTimeText;
	private TextView serverTimeText;
	private TextView reasonText;
	private TextView reasonTextSecond;
	private TextView buyerRemarkText;
	private LinearLayout pictureContainer;
	/**
	 * Service picture URLs, in the same order as the thumbnails. This stays null until a response
	 * carries pictures, and onClick ignores taps while it is null.
	 */
	private String[] picUrls;
	private TextView serverNumText;
	private TextView refundPriceText;
	private TextView plateRemarkText;
	/**
	 * Parsed from requirement.After. Only 4, 5 and 6 hide sections; any other value keeps the
	 * layout whole.
	 */
	private int afterStatus = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_refund_detail);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initView() {
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("key_intent_data")) {
				requirement = (CMYRequirement) intent.getSerializableExtra("key_intent_data");
			}
		}

		// With no requirement only the failure view is shown. No views are bound and no request is
		// sent, since refreshData dereferences both.
		if (requirement == null) {
			showLoadFailure();
		} else {
			// A non-numeric After keeps afterStatus at 0. Then no section is hidden and the title
			// is the refund's.
			try {
				this.afterStatus = Integer.parseInt(requirement.After);
			} catch (NumberFormatException e) {
			}

			setContentLayout(R.layout.fragment_refund_detail);

			// Example: After "5" gives the return-goods title and hides the refund and refund-info
			// blocks.
			int resourceId = R.string.title_refund;
			// Status 4 hides only the second refund block. Status 6 hides both refund blocks and
			// the button row and uses the refund-success title.
			if (this.afterStatus == 4) {
				resourceId = R.string.title_refund;
				contentView.findViewById(R.id.rl_order_detail_second_refund).setVisibility(View.GONE);
			} else if (this.afterStatus == 5) {
				resourceId = R.string.title_return_goods;
				contentView.findViewById(R.id.rl_order_detail_refund).setVisibility(View.GONE);
				contentView.findViewById(R.id.rl_order_detail_refund_info).setVisibility(View.GONE);
			} else if (this.afterStatus == 6) {
				resourceId = R.string.title_refund_succ;
				contentView.findViewById(R.id.rl_order_detail_refund).setVisibility(View.GONE);
				contentView.findViewById(R.id.rl_order_detail_second_refund).setVisibility(View.GONE);
				contentView.findViewById(R.id.llyt_btns_container).setVisibility(View.GONE);
			}

			// This image is the right action that onRightActionClick answers by dialling the phone
			// number.
			initTitle(resourceId, new ResAction(ResType.RES_IV, R.drawable.mark_alpha), this);

			plateRemarkText = (TextView) contentView.findViewById(R.id.car_plate_remark);
			vinCodeText = (TextView) contentView.findViewById(R.id.vincode_text);
			vinPicView = (ImageView) contentView.findViewById(R.id.vincode_pic_view);
			needNameText = (TextView) contentView.findViewById(R.id.need_name_text);
			needNumText = (TextView) contentView.findViewById(R.id.need_num_text);
			tradeNumText = (TextView) contentView.findViewById(R.id.trade_num_text);
			needPic1View = (ImageView) contentView.findViewById(R.id.need_pic_view_1);
			needPic2View = (ImageView) contentView.findViewById(R.id.need_pic_view_2);
			needPic3View = (ImageView) contentView.findViewById(R.id.need_pic_view_3);
			brandNameText = (TextView) contentView.findViewById(R.id.brandname_text);
			priceText = (TextView) contentView.findViewById(R.id.price_text);
			partCodeText = (TextView) contentView.findViewById(R.id.partcode_text);
			numText = (TextView) contentView.findViewById(R.id.num_text);
			is7Icon = (ImageView) contentView.findViewById(R.id.icon_is7);
			is7Label = (TextView) contentView.findViewById(R.id.label_is7);
			qualityDateText = (TextView) contentView.findViewById(R.id.date_of_quality);
			businessIdText = (TextView) contentView.findViewById(R.id.business_id);
			createTimeText = (TextView) contentView.findViewById(R.id.generate_date);
			serverTimeText = (TextView) contentView.findViewById(R.id.create_time_view);
			serverNumText = (TextView) contentView.findViewById(R.id.return_num_text);
			refundPriceText = (TextView) contentView.findViewById(R.id.refund_price_text);
			reasonText = (TextView) contentView.findViewById(R.id.return_reason_text);
			reasonTextSecond = (TextView) contentView.findViewById(R.id.reason_text_label);
			buyerRemarkText = (TextView) contentView.findViewById(R.id.buyer_remark_text);

			pictureContainer = (LinearLayout) contentView.findViewById(R.id.llyt_pics_container);

			// Sent only after every view is bound, because handleResponse writes into all of
			// them.
			refreshData();
		}
	}

	@Override
	public final void refreshData() {
		super.refreshData();

		CMYRequireDetailRequest request = new CMYRequireDetailRequest();
		request.NeedID = requirement.NeedID;
		// The reply arrives in handleResponse, which fills the views bound in initView.
		sendRequest("v1/need/refund-detail", request, 0);

		// handleResponse appends thumbnails, so the old ones are dropped here; without this a
		// reload would show each picture twice.
		pictureContainer.removeAllViews();
	}

	@Override
	public final void onRightActionClick() {
		super.onRightActionClick();

		callPhone(getString(R.string.phone_number));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
			case R.id.return_image_view:
				// The tag is the index set in handleResponse, so the viewer opens on the tapped
				// picture.
				int tag = (Integer) v.getTag();
				if (picUrls != null) {
					showImages(tag, picUrls);
				}
				break;

		}
	}

	@Override
	public final void handleResponse(JsonObject jsonObject) {
		super.handleResponse(jsonObject);

		JsonObject data = jsonObject.getJsonObject("data");
		if (data != null) {
			CMYReturnDetail detail = GsonUtils.fromJson(data.toString(), CMYReturnDetail.class);
			if (detail != null) {

				// The plate remark row takes no space unless the remark is non-empty.
				if (!StringUtils.isEmpty(detail.PlateRemark)) {
					plateRemarkText.setText(detail.PlateRemark);
					plateRemarkText.setVisibility(View.VISIBLE);
				}
				else {
					plateRemarkText.setVisibility(View.GONE);
				}

				brandNameText.setText(detail.Offers.PartsBrandName);
				// Only the price sits inside the font tag, so Html.fromHtml colours just the
				// value. For example, Price "12.5" shows the label followed by an orange 12.5.
				priceText.setText(Html.fromHtml(context.getString(R.string.label_price) + "<font color=\"#F95F19\">" + detail.Offers.Price + "</font>"));
				partCodeText.setText(detail.Offers.PartCode);
				// The count is joined straight to the need's unit with no space. For example, Num
				// "2" and NeedUnit "pcs" give the label plus "2pcs".
				numText.setText(context.getString(R.string.label_num) + detail.Offers.Num + detail.Need.NeedUnit);

				// A missing or non-numeric Is7 leaves 0, because Integer.parseInt also throws
				// NumberFormatException on null. Only an exact 1 shows the icon and label.
				int is7 = 0;
				try {
					is7 = Integer.parseInt(detail.Offers.Is7);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				if (is7 == 1) {
					is7Icon.setVisibility(View.VISIBLE);
					is7Label.setVisibility(View.VISIBLE);

					String formatter = context.getString(R.string.fmt_days);
					// The days format's placeholder is always filled with "7".
					is7Label.setText(String.format(formatter, "7"));
				} else {
					is7Icon.setVisibility(View.GONE);
					is7Label.setVisibility(View.GONE);
				}

				String formatter = context.getString(R.string.fmt_date_of_quality);
				qualityDateText.setText(String.format(formatter, detail.Offers.QualityDate));

				if (!StringUtils.isEmpty(detail.Need.VinCode)) {
					vinCodeText.setText(detail.Need.VinCode);
					vinCodeText.setVisibility(View.VISIBLE);
				} else {
					vinCodeText.setVisibility(View.GONE);
				}

				if (!StringUtils.isEmpty(detail.Need.VinPic)) {
					CMYApplication.getInstance().getImageLoader().displayImage(detail.Need.VinPic, vinPicView);
					vinPicView.setVisibility(View.VISIBLE);
				} else {
					vinPicView.setVisibility(View.GONE);
				}

				// The suffix is a full-width colon.
				needNameText.setText(detail.Need.NeedName + "：");
				needNumText.setText(context.getString(R.string.label_num) + detail.Need.NeedNum + detail.Need.NeedUnit);

				tradeNumText.setText(detail.Need.TradeNum);

				// All three slots are hidden first, so a reload with fewer pictures does not leave
				// stale ones visible. Each slot is then shown only when its URL is non-empty, and
				// pictures past the third are not shown.
				if (detail.Need.NeedPics == null || detail.Need.NeedPics.size() == 0) {
					needPic1View.setVisibility(View.GONE);
					needPic2View.setVisibility(View.GONE);
					needPic3View.setVisibility(View.GONE);
				} else {
					needPic1View.setVisibility(View.GONE);
					needPic2View.setVisibility(View.GONE);
					needPic3View.setVisibility(View.GONE);
					if (!StringUtils.isEmpty(detail.Need.NeedPics.get(0))) {
						CMYApplication.getInstance().getImageLoader().displayImage(detail.Need.NeedPics.get(0), needPic1View);
						needPic1View.setVisibility(View.VISIBLE);
					}
					if (detail.Need.NeedPics.size() >= 2) {
						if (!StringUtils.isEmpty(detail.Need.NeedPics.get(1))) {
							CMYApplication.getInstance().getImageLoader().displayImage(detail.Need.NeedPics.get(1), needPic2View);
							needPic2View.setVisibility(View.VISIBLE);
						}
					}
					if (detail.Need.NeedPics.size() >= 3) {
						if (!StringUtils.isEmpty(detail.Need.NeedPics.get(2))) {
							CMYApplication.getInstance().getImageLoader().displayImage(detail.Need.NeedPics.get(2), needPic3View);
							needPic3View.setVisibility(View.VISIBLE);
						}
					}
				}

				businessIdText.setText(detail.BusinessID);
				createTimeText.setText(detail.Instime);

				serverTimeText.setText(detail.Server.Instime);
				serverNumText.setText(detail.Server.Num);
				refundPriceText.setText(detail.Server.RefundPrice);
				reasonTextSecond.setText(detail.Server.Reason);
				// The same reason text goes into both labels, which sit in different sections of
				// the layout.
				reasonText.setText(detail.Server.Reason);
				buyerRemarkText.setText(detail.Server.BuyerRemark);

				// With no pictures the container stays empty, since refreshData cleared it, and
				// picUrls keeps whatever it held before.
				if (detail.Server.Pic == null || detail.Server.Pic.size() == 0) {
				}
				else {
					ImageLoader loader = CMYApplication.getInstance().getImageLoader();
					// The array is sized to the list, so thumbnail tag i always matches
					// picUrls[i].
					picUrls = new String[detail.Server.Pic.size()];
					for (int i = 0; i < detail.Server.Pic.size(); i++) {
						String imageUrl = detail.Server.Pic.get(i);
						// The item is inflated with no parent, so its size is set here: a square
						// of return_picture_size with return_picture_margin to its right.
						ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.return_picture_item, null);
						float size = getResources().getDimension(R.dimen.return_picture_size);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) size, (int) size);
						params.rightMargin = (int) getResources().getDimension(R.dimen.return_picture_margin);
						imageView.setLayoutParams(params);
						loader.displayImage(imageUrl, imageView);
						imageView.setOnClickListener(this);
						imageView.setTag(i); // 将序号设置为标记tag

						picUrls[i] = imageUrl;

						pictureContainer.addView(imageView);
					}
				}
			}
		}
	}
}
