/*
 * Holds the views of one confirm-order row so getView finds them once per inflated view. It also
 * keeps the row's own nested product adapter across reuse.
 */
package com.evravex.msparts.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evravex.common.view.CMYListView;

public final class ConfirmOrderHolder
{
	/**
	 * The adapter that created this holder. It is set once in the constructor.
	 */
	final ConfirmOrderAdapter owner;

    public ConfirmOrderHolder(ConfirmOrderAdapter owner)
    {
        this.owner = owner;
    }
    
    public TextView addressView;
    public CMYListView productList;
    /**
     * Bound to productList on every bind and refilled with the current order's products.
     */
    public ShopCartDetailAdapter productAdapter;
    public TextView needFlowView;
    public CheckBox checkBox;
    public TextView taxView;
    public View taxContainer;
    public TextView couponMoneyView;
    public TextView coorPriceView;
    public TextView totalView;
    
}
