/*
 * Binds a detailed cart item row: the same offer and need fields as ShopCartAdapter, plus the car
 * brand icon and name and an Instime value, with a ShopCartDetailViewHolder cached as the row tag.
 * The VIN picture and need pictures are clickable here. Each visible picture gets the
 * clickListener passed in and, as its tag, one shared list of the item's picture URLs. Optional
 * fields and picture slots are shown or hidden on every bind, because recycled rows keep the
 * previous item's state.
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

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ShopCartDetailAdapter.java
 * @PackageName com.evravex.msparts.adapter
 */
public final class ShopCartDetailAdapter extends BaseListAdapter<CMYShopCartItem> {

	/**
	 * Set on each visible picture; it receives the tapped view and can read the URL list from that
	 * view's tag.
	 */
	private View.OnClickListener clickListener;
	
	public ShopCartDetailAdapter(Context context, View.OnClickListener clickListener) {
		super(context);
		this.clickListener = clickListener;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		ShopCartDetailViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_shopcart_detail, null);
			holder = new ShopCartDetailViewHolder(this);
			
			holder.carBrandIcon = (ImageView)convertView.findViewById(R.id.carBrandIcon);
			holder.carBrandText = (TextView)convertView.findViewById(R.id.carBrandText);
			holder.instimeText = (TextView)convertView.findViewById(R.id.instimeText);
			holder.vinCodeText = (TextView)convertView.findViewById(R.id.vinCodeText);
			holder.vinPicView = (ImageView)convertView.findViewById(R.id.vinPicView);
			holder.needNameText = (TextView)convertView.findViewById(R.id.needNameText);
			holder.needNumText = (TextView)convertView.findViewById(R.id.needQuantityText);
			holder.tradeNumText = (TextView)convertView.findViewById(R.id.tradeNumText);
			holder.needPicView1 = (ImageView)convertView.findViewById(R.id.needPicView1);
			holder.needPicView2 = (ImageView)convertView.findViewById(R.id.needPicView2);
			holder.needPicView3 = (ImageView)convertView.findViewById(R.id.needPicView3);

			holder.brandNameText = (TextView)convertView.findViewById(R.id.brandNameText);
			holder.priceText = (TextView)convertView.findViewById(R.id.offerPriceText);
			holder.partCodeText = (TextView)convertView.findViewById(R.id.partCodeText);
			holder.quantityText = (TextView)convertView.findViewById(R.id.quantityText);
			holder.sevenIcon = (ImageView)convertView.findViewById(R.id.sevenIcon);
			holder.sevenText = (TextView)convertView.findViewById(R.id.sevenText);
			holder.qualityIcon = (ImageView)convertView.findViewById(R.id.qualityIcon);
			holder.qualityDateText = (TextView)convertView.findViewById(R.id.qualityDateText);
			
			convertView.setTag(holder);
		}
		else {
			holder = (ShopCartDetailViewHolder)convertView.getTag();
		}

		do {
			// A null or empty list leaves the row unbound and returns it as is.
			if (list == null || list.size() == 0) {
				break;
			}
			CMYShopCartItem item = list.get(position);
			
			// 所有图片地址，作为图片的tag供点击时使用
			final List<String> picsUrl = new ArrayList<String>();
			
			holder.brandNameText.setText(item.Offers.PartsBrandName);
			holder.priceText.setText(Html.fromHtml(context.getString(R.string.shopcart_parts_price) + "<font color=\"#F95F19\">" + item.Offers.Price + "</font>"));
			holder.partCodeText.setText(item.Offers.PartCode);
			holder.quantityText.setText(context.getString(R.string.shopcart_parts_quantity) + item.Offers.Num + item.Need.NeedUnit);
			
			// An Is7 that is not a whole number logs the error and counts as 0, which hides the
			// seven-day marker.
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
			
			// The car brand picture is loaded without the empty check used for the VIN and need
			// pictures.
			CMYApplication.getInstance().getImageLoader().displayImage(item.Need.CarBrandPic, holder.carBrandIcon);
			holder.carBrandText.setText(item.Need.CarBrand);
			holder.instimeText.setText(item.Need.Instime);
			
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
				holder.vinPicView.setOnClickListener(clickListener);
				// The list is tagged before it is filled; because the tag holds the same list
				// object, the URL added next is present by the time the picture is tapped.
				holder.vinPicView.setTag(picsUrl);
				
				// The VIN picture URL is added first, so when present it sits at index 0 and the
				// need pictures follow it.
				picsUrl.add(item.Need.VinPic);
			}
			else {
				holder.vinPicView.setVisibility(View.GONE);
			}
			
			holder.needNameText.setText(item.Need.NeedName + "：");
			holder.needNumText.setText(context.getString(R.string.shopcart_parts_quantity) + item.Need.NeedNum + item.Need.NeedUnit);
			holder.tradeNumText.setText(item.Need.TradeNum);
			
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
				
				if (!StringUtils.isEmpty(item.Need.NeedPics.get(0))) {
					// 第一张添加需求图片
					CMYApplication.getInstance().getImageLoader().displayImage(item.Need.NeedPics.get(0), holder.needPicView1);
					holder.needPicView1.setVisibility(View.VISIBLE);
					holder.needPicView1.setOnClickListener(clickListener);		
					// All picture views of one bind share the same list object, so a tap on any of
					// them sees the full set of URLs.
					holder.needPicView1.setTag(picsUrl);
				}
				
				if (item.Need.NeedPics.size() >= 2) {
					if (!StringUtils.isEmpty(item.Need.NeedPics.get(1))) {
						// 第二张添加需求图片
						CMYApplication.getInstance().getImageLoader().displayImage(item.Need.NeedPics.get(1), holder.needPicView2);
						holder.needPicView2.setVisibility(View.VISIBLE);
						holder.needPicView2.setOnClickListener(clickListener);
						holder.needPicView2.setTag(picsUrl);
					}
				}
				
				if (item.Need.NeedPics.size() >= 3) {
					if (!StringUtils.isEmpty(item.Need.NeedPics.get(2))) {
						// 第三张添加需求图片
						CMYApplication.getInstance().getImageLoader().displayImage(item.Need.NeedPics.get(2), holder.needPicView3);
						holder.needPicView3.setVisibility(View.VISIBLE);
						holder.needPicView3.setOnClickListener(clickListener);
						holder.needPicView3.setTag(picsUrl);
					}
				}
				
				
				// All need picture URLs are appended, including empty ones and any past the third;
				// a VIN picture plus three need pictures gives a list of four, with need picture
				// one at index 1.
				picsUrl.addAll(item.Need.NeedPics);
			}
			
		} while (false);
		// Returned after the do-while, whether or not anything was bound.
		return convertView;
	}
}
