/*
 * Caches the background layout and the three text views of one coupon row.
 */
package com.evravex.msparts.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class CouponHolder
{
	/**
	 * The coupon adapter that created this holder.
	 */
	final CouponAdapter owner;

    public CouponHolder(CouponAdapter owner)
    {
        this.owner = owner;
    }
    public LinearLayout bgLayout;
    public TextView nameView;
    public TextView validView;
    public TextView moneyView;
}
