/*
 * Binds each cart item to a recycled row. It shows offer details (brand, unit price, part code,
 * quantity, 7-day badge, quality date), need details (VIN code and picture, name, quantities,
 * trade number, up to three need pictures) and an action button whose text and style follow the
 * need status. View lookups happen once per new row and are kept in a ShopCartViewHolder stored as
 * the row's tag. The constructor's listener is set on the shown pictures and the action button;
 * pictures carry the row's URL list as their tag and the button carries the cart item.
 */
package com.evravex.msparts.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evravex.common.util.StringUtils;
import com.evravex.msparts.R;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.msparts.bean.CMYShopCartItem;

import java.util.ArrayList;

public final class ShopCartItemAdapter extends BaseListAdapter<CMYShopCartItem> {

	private View.OnClickListener clickListener;

	public ShopCartItemAdapter(Context ctx, View.OnClickListener listener) {
		super(ctx); 
		clickListener = listener;
	}

	@SuppressWarnings("unused")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ShopCartViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shop_cart_list, null);

			viewHolder = new ShopCartViewHolder(this);

			viewHolder.vinCodeText = (TextView) convertView.findViewById(R.id.tv_quote_item_vin_code);
			viewHolder.vinPicImage = (ImageView) convertView.findViewById(R.id.iv_quote_item_car_img);
			viewHolder.needNameText = (TextView) convertView.findViewById(R.id.tv_quote_item_need_name);
			viewHolder.needNumText = (TextView) convertView.findViewById(R.id.tv_quote_item_need_num);
			viewHolder.tradeNumText = (TextView) convertView.findViewById(R.id.tv_quote_item_trade_num);
			viewHolder.needPicFirst = (ImageView) convertView.findViewById(R.id.iv_quote_item_img_left);
			viewHolder.needPicSecond = (ImageView) convertView.findViewById(R.id.iv_quote_item_img_center);
			viewHolder.needPicThird = (ImageView) convertView.findViewById(R.id.iv_quote_item_img_right);
			viewHolder.brandNameText = (TextView) convertView.findViewById(R.id.tv_quote_item_brand_name);
			viewHolder.priceText = (TextView) convertView.findViewById(R.id.tv_quote_item_price);
			viewHolder.extraIcon = (ImageView) convertView.findViewById(R.id.iv_quote_item_price_extra_icon);
			viewHolder.partCodeText = (TextView) convertView.findViewById(R.id.tv_quote_item_part_code);
			viewHolder.quantityText = (TextView) convertView.findViewById(R.id.tv_quote_item_part_num);
			viewHolder.badge7Icon = (ImageView) convertView.findViewById(R.id.iv_quote_item_7_tb_icon);
			viewHolder.badge7Text = (TextView) convertView.findViewById(R.id.tv_quote_item_7_tb_text);
			viewHolder.qualityDateText = (TextView) convertView.findViewById(R.id.tv_quote_item_quality_date);
			viewHolder.actionButton = (Button) convertView.findViewById(R.id.bt_quote_item_action);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ShopCartViewHolder) convertView.getTag();
		}

		// With a null or empty list the recycled row is returned as it was.
		if (list != null && list.size() != 0) {
			CMYShopCartItem cart = list.get(position);
			// One list is shared as the tag of every picture in the row: the VIN picture first
			// when present, then all NeedPics entries, including empty ones whose view stays
			// hidden.
			ArrayList<String> allPics = new ArrayList<String>();// 所有相关图片

			viewHolder.brandNameText.setText(cart.Offers.PartsBrandName);
			// Unit price label followed by the raw Price string in orange, parsed as HTML.
			viewHolder.priceText.setText(Html.fromHtml(context.getString(R.string.stringUnitPrice) + "<font color=\"#F95F19\">"
					+ cart.Offers.Price + "</font>"));
			viewHolder.partCodeText.setText(cart.Offers.PartCode);
			viewHolder.quantityText.setText(context.getString(R.string.stringQuantityNum) + cart.Offers.Num
					+ cart.Need.NeedUnit);

			// 7天退换标签
			int isBadge7 = 0;
			try {
				// Integer.parseInt throws NumberFormatException on null too, so a missing or
				// non-numeric Is7 leaves 0 and hides the badge; only "1" shows it.
				isBadge7 = Integer.parseInt(cart.Offers.Is7);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// Visibility is set in both branches because rows are recycled and would otherwise
			// keep the previous item's badge; the VIN and picture views below follow the same
			// rule.
			if (isBadge7 == 1) {
				viewHolder.badge7Icon.setVisibility(View.VISIBLE);
				viewHolder.badge7Text.setVisibility(View.VISIBLE);
				// The day count is the literal "7" inserted into the stringBadge7 format.
				viewHolder.badge7Text.setText(String.format(context.getString(R.string.stringBadge7), "7"));
			} else {
				viewHolder.badge7Icon.setVisibility(View.GONE);
				viewHolder.badge7Text.setVisibility(View.GONE);
			}
			viewHolder.qualityDateText
					.setText(String.format(context.getString(R.string.stringQualityDate), cart.Offers.QualityDate));

			// 设置VIN码与照片
			if (!StringUtils.isEmpty(cart.Need.VinCode)) {
				viewHolder.vinCodeText.setText(cart.Need.VinCode);
				viewHolder.vinCodeText.setVisibility(View.VISIBLE);
			} else
				viewHolder.vinCodeText.setVisibility(View.GONE);

			if (!StringUtils.isEmpty(cart.Need.VinPic)) {
				CMYApplication.getInstance().getImageLoader().displayImage(cart.Need.VinPic, viewHolder.vinPicImage);
				viewHolder.vinPicImage.setVisibility(View.VISIBLE);
				viewHolder.vinPicImage.setOnClickListener(clickListener);

				// The tag is the list object itself, so pictures added after this call are still
				// seen through it.
				viewHolder.vinPicImage.setTag(allPics);
				allPics.add(cart.Need.VinPic);
			} else
				viewHolder.vinPicImage.setVisibility(View.GONE);

			viewHolder.needNameText.setText(cart.Need.NeedName + "：");
			viewHolder.needNumText.setText(context.getString(R.string.stringQuantityNum) + cart.Need.NeedNum
					+ cart.Need.NeedUnit);
			viewHolder.tradeNumText.setText(cart.Need.TradeNum);
			
			// 所有图片
			if (cart.Need.NeedPics == null || cart.Need.NeedPics.size() == 0) {
				viewHolder.needPicFirst.setVisibility(View.GONE);
				viewHolder.needPicSecond.setVisibility(View.GONE);
				viewHolder.needPicThird.setVisibility(View.GONE);
			} else {
				// All three are hidden first, and each is shown only when its index exists and
				// holds a non-empty URL, so a recycled row never shows stale pictures.
				viewHolder.needPicFirst.setVisibility(View.GONE);
				viewHolder.needPicSecond.setVisibility(View.GONE);
				viewHolder.needPicThird.setVisibility(View.GONE);

				if (!StringUtils.isEmpty(cart.Need.NeedPics.get(0))) {
					CMYApplication.getInstance().getImageLoader().displayImage(cart.Need.NeedPics.get(0), viewHolder.needPicFirst);
					viewHolder.needPicFirst.setVisibility(View.VISIBLE);
					viewHolder.needPicFirst.setOnClickListener(clickListener);
					viewHolder.needPicFirst.setTag(allPics);
				}
				if (cart.Need.NeedPics.size() >= 2 && !StringUtils.isEmpty(cart.Need.NeedPics.get(1))) {
					CMYApplication.getInstance().getImageLoader().displayImage(cart.Need.NeedPics.get(1), viewHolder.needPicSecond);
					viewHolder.needPicSecond.setVisibility(View.VISIBLE);
					viewHolder.needPicSecond.setOnClickListener(clickListener);
					viewHolder.needPicSecond.setTag(allPics);
				}
				if (cart.Need.NeedPics.size() >= 3 && !StringUtils.isEmpty(cart.Need.NeedPics.get(2))) {
					CMYApplication.getInstance().getImageLoader().displayImage(cart.Need.NeedPics.get(2), viewHolder.needPicThird);
					viewHolder.needPicThird.setVisibility(View.VISIBLE);
					viewHolder.needPicThird.setOnClickListener(clickListener);
					viewHolder.needPicThird.setTag(allPics);
				}
				// Added after the VIN picture, so when a VIN picture is shown each need picture
				// sits one index later than in NeedPics, and a click handler must allow for that
				// shift.
				allPics.addAll(cart.Need.NeedPics);
			}

			// 设置按钮文本和文本颜色，比较特殊，先传递 int 再做判断
			int nStatus = 0;
			try {
				// A null or non-numeric Status falls to 0, which hides the button.
				nStatus = Integer.parseInt(cart.Need.Status);
			} catch (NumberFormatException e) {
				// 状态无效时按0处理
			}
			
			
			// Defaults are restored on every bind, since a recycled row may still carry the white
			// status-4 style.
			viewHolder.actionButton.setOnClickListener(clickListener);
			viewHolder.actionButton.setTag(cart);// 设置购物车项
			viewHolder.actionButton.setVisibility(View.VISIBLE);
			viewHolder.actionButton.setBackgroundResource(R.drawable.bt_normal_bg_yellow_l);
			viewHolder.actionButton.setTextColor(context.getResources().getColor(R.color.redExtra));

			// Statuses 1 to 3 keep the yellow style with different text, 4 switches to white with
			// redMain text, and any other value hides the button.
			if (nStatus == 1) {
				viewHolder.actionButton.setText(R.string.btn_action_reselect);
			} else if (nStatus == 2) {
				viewHolder.actionButton.setText(R.string.btn_action_wait);
			} else if (nStatus == 3) {
				viewHolder.actionButton.setText(R.string.btn_action_check);
			} else if (nStatus == 4) {
				viewHolder.actionButton.setText(R.string.btn_action_view);
				viewHolder.actionButton.setBackgroundResource(R.drawable.bt_normal_bg_white_l);
				viewHolder.actionButton.setTextColor(context.getResources().getColor(R.color.redMain));
			} else {
				viewHolder.actionButton.setVisibility(View.GONE);
			}
		}

		return convertView;
	}
}
