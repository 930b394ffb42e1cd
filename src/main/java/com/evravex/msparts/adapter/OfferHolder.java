/*
 * Caches the views of one offer row, from brand and code through the rating bar, selection radio
 * and price.
 */
package com.evravex.msparts.adapter;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

public final class OfferHolder
{
	/**
	 * The offer adapter that created this holder.
	 */
	final OfferAdapter owner;

    public OfferHolder(OfferAdapter owner)
    {
        this.owner = owner;
    }
    public TextView brandView;
    public TextView numView;
    public TextView codeView;
    public ImageView sevenDayIcon;
    public TextView sevenDayView;
    public ImageView iconView;
    public TextView qualityView;
    public TextView buyNumView;
    public RatingBar starBar;
    public RadioButton selectRadio;
    public TextView priceView;
}
