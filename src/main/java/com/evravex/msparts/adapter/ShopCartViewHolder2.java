/*
 * Caches one cart item row's offer and need views for ShopCartAdapter, which creates the holder
 * when inflating a row and reads it back from the row tag when recycling; listAdapter keeps that
 * adapter.
 */
package com.evravex.msparts.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 * @ClassName: ShopCartViewHolder2.java
 * @PackageName com.evravex.msparts.adapter
 */
public final class ShopCartViewHolder2 {
	public TextView brandNameText;
	public TextView priceText;
	public TextView partCodeText;
	public TextView quantityText;
	public ImageView sevenIcon;
	public TextView sevenText;
	public ImageView qualityIcon;
	public TextView qualityDateText;
	public TextView vinCodeText;
	public ImageView vinPicView;
	public TextView needNameText;
	public TextView needNumText;
	public TextView tradeNumText;
	public ImageView needPicView1;
	public ImageView needPicView2;
	public ImageView needPicView3;
	
	final ShopCartAdapter listAdapter;

	public ShopCartViewHolder2(ShopCartAdapter listAdapter) {

		this.listAdapter = listAdapter;
	}
}
