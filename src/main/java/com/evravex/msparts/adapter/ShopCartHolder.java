/*
 * Caches the views of one shopping-cart row: the selection checkbox, the offer texts and badges,
 * the requirement's car, VIN and need texts, and three need pictures.
 */
package com.evravex.msparts.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 购物车列表Holder
 */
public final class ShopCartHolder {

	public CheckBox checkBox;
	
	public TextView brandName;
	public TextView price;
	public TextView partCode;
	public TextView num;
	public ImageView warrantyIcon;
	public TextView warrantyText;
	public ImageView qualityIcon;
	public TextView qualityDate;
	
	public ImageView carPic;
	public TextView carBrand;
	public TextView instime;

	public TextView vinCode;
	public ImageView vinPic;

	public TextView needName;
	public TextView needNum;
	public TextView tradeNum;

	public ImageView needPic1;
	public ImageView needPic2;
	public ImageView needPic3;

	/**
	 * The ShopCartAdapter2 that created this holder, set once in the constructor.
	 */
	final ShopCartAdapter2 adapter;

	public ShopCartHolder(ShopCartAdapter2 adapter) {
		this.adapter = adapter;
	}
	
}
