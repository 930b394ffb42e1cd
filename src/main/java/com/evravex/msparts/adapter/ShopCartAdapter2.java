/*
 * Binds shopping-cart entries, each pairing an offer with the requirement it answers, to rows. A
 * row shows a selection checkbox and the offer's brand, price, part code, quantity, optional 7-day
 * badge and quality date. It also shows the requirement's car, time, VIN, need text and up to
 * three pictures. One click listener from the caller serves the checkbox and every picture: the
 * checkbox tag is its row position as an Integer, and each picture tag is the row's list of
 * picture URLs, so the listener can tell the two apart by tag type.
 */
package com.evravex.msparts.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evravex.common.util.StringUtils;
import com.evravex.msparts.R;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.msparts.bean.CMYShopCartItem;

import java.util.ArrayList;

public final class ShopCartAdapter2 extends BaseListAdapter<CMYShopCartItem> {
	private View.OnClickListener clickListener;

	public ShopCartAdapter2(Context context, View.OnClickListener clickListener) {
		super(context);
		this.clickListener = clickListener;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ShopCartHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_shopcart, null);
			holder = new ShopCartHolder(this);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_shopcart_item_checkbox);
			
			holder.brandName = (TextView) convertView.findViewById(R.id.tv_quote_item_brand_name);
			holder.price = (TextView) convertView.findViewById(R.id.tv_quote_item_price);
			holder.partCode = (TextView) convertView.findViewById(R.id.tv_quote_item_part_code);
			holder.num = (TextView) convertView.findViewById(R.id.tv_quote_item_part_num);
			holder.warrantyIcon = (ImageView) convertView
					.findViewById(R.id.iv_quote_item_7_tb_icon);
			holder.warrantyText = (TextView) convertView.findViewById(R.id.tv_quote_item_7_tb_text);
			holder.qualityIcon = (ImageView) convertView.findViewById(R.id.iv_quote_item_quality_icon);
			holder.qualityDate = (TextView) convertView.findViewById(R.id.tv_quote_item_quality_date);
			
			holder.carPic = (ImageView) convertView.findViewById(R.id.iv_quote_item_car_brand);
			holder.carBrand = (TextView) convertView.findViewById(R.id.tv_quote_item_car_brand);
			holder.instime = (TextView) convertView
					.findViewById(R.id.tv_quote_item_instime);

			holder.vinCode = (TextView) convertView.findViewById(R.id.tv_quote_item_vin_code);
			holder.vinPic = (ImageView) convertView.findViewById(R.id.iv_quote_item_car_img);

			holder.needName = (TextView) convertView.findViewById(R.id.tv_quote_item_need_name);
			holder.needNum = (TextView) convertView.findViewById(R.id.tv_quote_item_need_num);
			holder.tradeNum = (TextView) convertView.findViewById(R.id.tv_quote_item_trade_num);

			holder.needPic1 = (ImageView) convertView.findViewById(R.id.iv_quote_item_img_left);
			holder.needPic2 = (ImageView) convertView.findViewById(R.id.iv_quote_item_img_center);
			holder.needPic3 = (ImageView) convertView.findViewById(R.id.iv_quote_item_img_right);

			convertView.setTag(holder);
		} else {
			holder = (ShopCartHolder) convertView.getTag();
		}
		
		// A null or empty list returns the row with its views looked up but nothing bound.
		if (list == null || list.size() == 0) {
			return convertView;
		}

		// Both goods.Offers and goods.Need are dereferenced without checks, so each cart entry
		// must have both set.
		CMYShopCartItem goods = list.get(position);
		ArrayList<String> images = new ArrayList<>();
		
		// The checked state comes from the entry's selected flag on every bind, so a recycled
		// checkbox shows this entry's state, not the last one's.
		holder.checkBox.setChecked(goods.Offers.selected);
		holder.checkBox.setOnClickListener(clickListener);
		// The position is rewritten on each bind because a recycled checkbox moves between
		// positions.
		holder.checkBox.setTag(position);
		
		holder.brandName.setText(goods.Offers.PartsBrandName);
		// The price label is followed by the price inside an HTML font tag, and Html.fromHtml
		// turns it into styled text, so a Price of 120 appears as the label and then 120 in the
		// tag's colour.
		holder.price.setText(Html.fromHtml(context.getString(
				R.string.shopcart_parts_price) + "<font color=\"#F95F19\">" + goods.Offers.Price + "</font>"));
		holder.partCode.setText(goods.Offers.PartCode);
		// The quantity joins the quantity label, the offer's Num and the requirement's NeedUnit
		// with no spaces.
		holder.num.setText(context.getString(R.string.shopcart_parts_quantity) + goods.Offers.Num + goods.Need.NeedUnit);
		
		int is7 = 0;
		try {
			// A null or non-numeric Is7 prints the stack trace and leaves is7 at 0, which hides
			// the badge; only the value 1 shows it, with "7" filled into the format.
			is7 = Integer.parseInt(goods.Offers.Is7);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if (is7 == 1) {
			holder.warrantyIcon.setVisibility(View.VISIBLE);
			holder.warrantyText.setVisibility(View.VISIBLE);
			holder.warrantyText.setText(
					String.format(context.getString(R.string.shopcart_parts_7day), "7"));
		} else {
			holder.warrantyIcon.setVisibility(View.GONE);
			holder.warrantyText.setVisibility(View.GONE);
		}
		
		holder.qualityDate.setText(String.format(context.getString(R.string.shopcart_parts_qualityDate), 
				goods.Offers.QualityDate));

		CMYApplication.getInstance().getImageLoader()
				.displayImage(goods.Need.CarBrandPic, holder.carPic);
		holder.carBrand.setText(goods.Need.CarBrand);
		holder.instime.setText(goods.Need.Instime);

		// An empty VIN code hides the view, and a non-empty one is shown again in case a recycled
		// row had hidden it.
		if (!StringUtils.isEmpty(goods.Need.VinCode)) {
			holder.vinCode.setText(goods.Need.VinCode);
			holder.vinCode.setVisibility(View.VISIBLE);
		} else {
			holder.vinCode.setVisibility(View.GONE);
		}

		// The tag is set to the list before the URL is added; since the tag refers to the same
		// list, the listener still sees its full contents.
		if (!StringUtils.isEmpty(goods.Need.VinPic)) {
			CMYApplication.getInstance().getImageLoader()
					.displayImage(goods.Need.VinPic, holder.vinPic);
			holder.vinPic.setVisibility(View.VISIBLE);
			holder.vinPic.setOnClickListener(clickListener);
			holder.vinPic.setTag(images);
			images.add(goods.Need.VinPic);
		} else {
			holder.vinPic.setVisibility(View.GONE);
		}

		holder.needName.setText(goods.Need.NeedName + "：");
		holder.needNum.setText(context.getString(R.string.shopcart_parts_quantity) + goods.Need.NeedNum
				+ goods.Need.NeedUnit);
		holder.tradeNum.setText(goods.Need.TradeNum);

		if (goods.Need.NeedPics == null || goods.Need.NeedPics.size() == 0) {
			holder.needPic1.setVisibility(View.GONE);
			holder.needPic2.setVisibility(View.GONE);
			holder.needPic3.setVisibility(View.GONE);
		} else {
			// All three are hidden first so that only indexes 0 to 2 with a non-empty URL are
			// shown; for example, NeedPics ["a", ""] shows only the first picture.
			holder.needPic1.setVisibility(View.GONE);
			holder.needPic2.setVisibility(View.GONE);
			holder.needPic3.setVisibility(View.GONE);

			if (!StringUtils.isEmpty(goods.Need.NeedPics.get(0))) {
				CMYApplication.getInstance().getImageLoader()
						.displayImage(goods.Need.NeedPics.get(0),
								holder.needPic1);
				holder.needPic1.setVisibility(View.VISIBLE);
				holder.needPic1.setOnClickListener(clickListener);
				holder.needPic1.setTag(images);
			}
			// The size checks keep get(1) and get(2) within a shorter list.
			if (goods.Need.NeedPics.size() >= 2 && 
					!StringUtils.isEmpty(goods.Need.NeedPics.get(1))) {
				CMYApplication.getInstance().getImageLoader()
						.displayImage(goods.Need.NeedPics.get(1),
								holder.needPic2);
				holder.needPic2.setVisibility(View.VISIBLE);
				holder.needPic2.setOnClickListener(clickListener);
				holder.needPic2.setTag(images);
			}
			if (goods.Need.NeedPics.size() >= 3 &&
					!StringUtils.isEmpty(goods.Need.NeedPics.get(2))) {
				CMYApplication.getInstance().getImageLoader()
						.displayImage(goods.Need.NeedPics.get(2),
								holder.needPic3);
				holder.needPic3.setVisibility(View.VISIBLE);
				holder.needPic3.setOnClickListener(clickListener);
				holder.needPic3.setTag(images);
			}

			// Every NeedPics entry is added after the VIN picture, including empty ones and any
			// past the third, so the list can hold more URLs than there are visible pictures.
			images.addAll(goods.Need.NeedPics);
		}
		return convertView;
	}

}
