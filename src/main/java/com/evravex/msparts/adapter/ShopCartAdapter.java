/*
 * Binds one row per cart item: the offer's brand, price, part code and quantity, next to the need
 * it answers. The need side has a name, quantity and trade number, an optional VIN code and
 * picture, and up to three need pictures. Views are looked up once per inflated row and cached in
 * a ShopCartViewHolder2 set as the row's tag. Optional parts are shown or hidden on every bind,
 * because a recycled row keeps whatever visibility its previous item left. Remote pictures load
 * through the application-wide image loader, and OrderListAdapter also uses this adapter as the
 * nested item list in each order row.
 */
package com.evravex.msparts.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evravex.common.util.StringUtils;
import com.evravex.msparts.R;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.msparts.bean.CMYShopCartItem;

/**
 * @ClassName: ShopCartAdapter.java
 * @PackageName com.evravex.msparts.adapter
 */
public final class ShopCartAdapter extends BaseListAdapter<CMYShopCartItem> {

	public ShopCartAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		ShopCartViewHolder2 holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_shopcart2, null);
			holder = new ShopCartViewHolder2(this);
			
			holder.brandNameText = (TextView)convertView.findViewById(R.id.brandNameText);
			holder.priceText = (TextView)convertView.findViewById(R.id.offerPriceText);
			holder.partCodeText = (TextView)convertView.findViewById(R.id.partCodeText);
			holder.quantityText = (TextView)convertView.findViewById(R.id.quantityText);
			holder.sevenIcon = (ImageView)convertView.findViewById(R.id.sevenIcon);
			holder.sevenText = (TextView)convertView.findViewById(R.id.sevenText);
			holder.qualityIcon = (ImageView)convertView.findViewById(R.id.qualityIcon);
			holder.qualityDateText = (TextView)convertView.findViewById(R.id.qualityDateText);
			holder.vinCodeText = (TextView)convertView.findViewById(R.id.vinCodeText);
			holder.vinPicView = (ImageView)convertView.findViewById(R.id.vinPicView);
			holder.needNameText = (TextView)convertView.findViewById(R.id.needNameText);
			holder.needNumText = (TextView)convertView.findViewById(R.id.needQuantityText);
			holder.tradeNumText = (TextView)convertView.findViewById(R.id.tradeNumText);
			holder.needPicView1 = (ImageView)convertView.findViewById(R.id.needPicView1);
			holder.needPicView2 = (ImageView)convertView.findViewById(R.id.needPicView2);
			holder.needPicView3 = (ImageView)convertView.findViewById(R.id.needPicView3);

			convertView.setTag(holder);
		}
		else {
			holder = (ShopCartViewHolder2)convertView.getTag();
		}
		
		do {
			// A null or empty list returns the row without binding anything.
			if (list == null || list.size() == 0) {
				break;
			}
			CMYShopCartItem item = list.get(position);
			
			
			holder.brandNameText.setText(item.Offers.PartsBrandName);
			// The price label is followed by the price in an orange font tag, parsed as HTML so
			// only the amount is colored.
			holder.priceText.setText(Html.fromHtml(context.getString(R.string.shopcart_parts_price) + "<font color=\"#F95F19\">" + item.Offers.Price + "</font>"));
			holder.partCodeText.setText(item.Offers.PartCode);
			// Combines the offer's Num with the need's unit, so an offer of 2 shows the label,
			// then 2, then the unit.
			holder.quantityText.setText(context.getString(R.string.shopcart_parts_quantity) + item.Offers.Num + item.Need.NeedUnit);
			
			
			// An Is7 that is not a whole number, including null, logs the error and counts as 0,
			// which hides the seven-day marker; only exactly 1 shows it.
			int is7 = 0;
			try {
				is7 = Integer.parseInt(item.Offers.Is7);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			if(is7 == 1) {
				holder.sevenIcon.setVisibility(View.VISIBLE);
				holder.sevenText.setVisibility(View.VISIBLE);
				
				holder.sevenText.setText(String.format(context.getString(R.string.shopcart_parts_7day), "7"));
			}
			else {
				holder.sevenIcon.setVisibility(View.GONE);
				holder.sevenText.setVisibility(View.GONE);
			}
			
			holder.qualityDateText.setText(String.format(context.getString(R.string.shopcart_parts_qualityDate), item.Offers.QualityDate));
			
			// The VIN code and VIN picture are each hidden when their string is empty, so a
			// recycled row never shows the previous item's values.
			if (!StringUtils.isEmpty(item.Need.VinCode)) {
				
				holder.vinCodeText.setText(item.Need.VinCode);
				holder.vinCodeText.setVisibility(View.VISIBLE);
			}
			else {
				holder.vinCodeText.setVisibility(View.GONE);
			}
			
			if (!StringUtils.isEmpty(item.Need.VinPic)) {
				
				CMYApplication.getInstance().getImageLoader().displayImage(item.Need.VinPic, holder.vinPicView);
				holder.vinPicView.setVisibility(View.VISIBLE);
			}
			else {
				holder.vinPicView.setVisibility(View.GONE);
			}
			
			holder.needNameText.setText(item.Need.NeedName + "：");
			holder.needNumText.setText(context.getString(R.string.shopcart_parts_quantity) + item.Need.NeedNum + item.Need.NeedUnit);
			holder.tradeNumText.setText(item.Need.TradeNum);
			
			// With no need pictures, all three picture slots are hidden.
			if (item.Need.NeedPics == null || item.Need.NeedPics.size() == 0) {
				
				holder.needPicView1.setVisibility(View.GONE);
				holder.needPicView2.setVisibility(View.GONE);
				holder.needPicView3.setVisibility(View.GONE);
			}
			else {
				// 初始化
				holder.needPicView1.setVisibility(View.GONE);
				holder.needPicView2.setVisibility(View.GONE);
				holder.needPicView3.setVisibility(View.GONE);
				
				// The first slot is filled only when its URL is non-empty; an empty first entry
				// leaves slot one hidden while later slots may still show.
				if (!StringUtils.isEmpty(item.Need.NeedPics.get(0))) {
					// 第一张添加需求图片
					CMYApplication.getInstance().getImageLoader().displayImage(item.Need.NeedPics.get(0), holder.needPicView1);
					holder.needPicView1.setVisibility(View.VISIBLE);
				}
				
				// The size checks guard each get call, so a list of two fills at most two slots;
				// entries past the third are not shown.
				if (item.Need.NeedPics.size() >= 2) {
					if (!StringUtils.isEmpty(item.Need.NeedPics.get(1))) {
						// 第二张添加需求图片
						CMYApplication.getInstance().getImageLoader().displayImage(item.Need.NeedPics.get(1), holder.needPicView2);
						holder.needPicView2.setVisibility(View.VISIBLE);
					}
				}
				
				if (item.Need.NeedPics.size() >= 3) {
					if (!StringUtils.isEmpty(item.Need.NeedPics.get(2))) {
						// 第三张添加需求图片
						CMYApplication.getInstance().getImageLoader().displayImage(item.Need.NeedPics.get(2), holder.needPicView3);
						holder.needPicView3.setVisibility(View.VISIBLE);
					}
				}
			}
			
		} while (false);
		// Returned after the do-while, whether or not the list held any data.
		return convertView;
	}
}
