/*
 * Caches one detailed cart row's views, both the offer fields and the need fields, so
 * ShopCartDetailAdapter looks them up once per inflated row; listAdapter keeps the adapter that
 * created the holder.
 */
package com.evravex.msparts.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 * @ClassName: ShopCartDetailViewHolder.java
 * @PackageName com.evravex.msparts.adapter
 */
public final class ShopCartDetailViewHolder {
	public TextView brandNameText;
	public TextView priceText;
	public TextView partCodeText;
	public TextView quantityText;
	public ImageView sevenIcon;
	public TextView sevenText;
	public ImageView qualityIcon;
	public TextView qualityDateText;
	public ImageView carBrandIcon;
	public TextView carBrandText;
	public TextView instimeText;
	public TextView vinCodeText;
	public ImageView vinPicView;
	public TextView needNameText;
	public TextView needNumText;
	public TextView tradeNumText;
	public ImageView needPicView1;
	public ImageView needPicView2;
	public ImageView needPicView3;
	
	final ShopCartDetailAdapter listAdapter;

	public ShopCartDetailViewHolder(ShopCartDetailAdapter listAdapter) {

		this.listAdapter = listAdapter;
	}
}
