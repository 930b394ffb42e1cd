/*
 * Holds the view references of one cart row. ShopCartItemAdapter fills it once when it inflates a
 * row and stores it as the row's tag, so recycled rows skip the findViewById lookups.
 */
package com.evravex.msparts.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class ShopCartViewHolder {

	public TextView vinCodeText;
	public ImageView vinPicImage;
	public TextView needNameText;
	public TextView needNumText;
	public TextView tradeNumText;
	public ImageView needPicFirst, needPicSecond, needPicThird;
	public TextView brandNameText;
	public TextView priceText;
	public ImageView extraIcon;
	public TextView partCodeText;
	public TextView quantityText;
	public ImageView badge7Icon;
	public TextView badge7Text;
	public TextView qualityDateText;
	public Button actionButton;
	final ShopCartItemAdapter adapter;

	public ShopCartViewHolder(ShopCartItemAdapter adapter) {
		this.adapter = adapter;
	}

}
