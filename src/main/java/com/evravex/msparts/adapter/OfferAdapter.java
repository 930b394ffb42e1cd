/*
 * Lists supplier offers for a part request with brand, quantity, code, the seven-day badge,
 * quality period, purchase count, star rating and price. Each row's radio button carries its
 * position as a tag and reports clicks to the shared listener passed in. The checked state always
 * comes from each offer's selected flag, so reused rows show the right choice.
 */
package com.evravex.msparts.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evravex.msparts.R;
import com.evravex.msparts.bean.requirement.CMYOffer;

/**
 * 供应商报价列表适配器
 */
public final class OfferAdapter extends BaseListAdapter<CMYOffer>
{
	/**
	 * Shared by every row's radio button, which tells rows apart by their position tag.
	 */
	private OnClickListener clickListener;
	
	public OfferAdapter(Context context,OnClickListener clickListener) {
		super(context);
		this.clickListener = clickListener;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		OfferHolder holder = null;
		if(view == null){
			view = inflater.inflate(R.layout.listview_item_offer, null);
        	holder = new OfferHolder(this);
        	holder.brandView = (TextView) view.findViewById(R.id.brand_tv);
        	holder.numView = (TextView) view.findViewById(R.id.num_tv);
        	holder.codeView = (TextView) view.findViewById(R.id.code_tv);
        	holder.sevenDayIcon = (ImageView) view.findViewById(R.id.seven_day_icon);
        	holder.sevenDayView = (TextView) view.findViewById(R.id.seven_day_tv);
        	holder.iconView = (ImageView) view.findViewById(R.id.icon_iv);
        	holder.qualityView = (TextView) view.findViewById(R.id.quality_tv);
        	holder.buyNumView = (TextView) view.findViewById(R.id.buy_num_tv);
        	holder.starBar = (RatingBar) view.findViewById(R.id.ratingBar);
        	holder.selectRadio = (RadioButton) view.findViewById(R.id.select_radio);
        	holder.priceView = (TextView) view.findViewById(R.id.price_tv);
        	view.setTag(holder);
        } else {
        	holder = (OfferHolder) view.getTag();
        }
        // Binding is skipped for a null or empty list.
        if (list != null && list.size()!=0) {
        	CMYOffer offer = list.get(position);
        	holder.brandView.setText(offer.PartsBrandName);
        	holder.numView.setText(context.getString(R.string.shopcart_parts_quantity)+offer.Num);
        	holder.codeView.setText(offer.PartCode);
        	// Is7 that is null or non-numeric gives 0. Only 1 shows the icon and the text, which
        	// is formatted with "7".
        	int is7 = 0;
			try {
				is7 = Integer.parseInt(offer.Is7);
			} catch (NumberFormatException e) {
			}
        	if(is7==1){
        		holder.sevenDayIcon.setVisibility(View.VISIBLE);
        		holder.sevenDayView.setVisibility(View.VISIBLE);
        		holder.sevenDayView.setText(String.format(context.getString(R.string.shopcart_parts_7day), "7"));
        	} else {
        		holder.sevenDayIcon.setVisibility(View.GONE);
        		holder.sevenDayView.setVisibility(View.GONE);
        	}
        	// QualityDate and BuyNum each fill a resource format string.
        	holder.qualityView.setText(String.format(context.getString(R.string.shopcart_parts_qualityDate), offer.QualityDate));
        	holder.buyNumView.setText(String.format(context.getString(R.string.buy_num_fmt), offer.BuyNum));
        	// A null Star gives 0 before parsing, and an unparsable one also stays 0. For example,
        	// "4.5" gives a rating of 4.5.
        	float star = 0;
        	try {
        		star = offer.Star == null ? 0 : Float.parseFloat(offer.Star);
			} catch (NumberFormatException e) {
			}
        	holder.starBar.setRating(star);
        	// The position tag lets the listener find the offer. The checked state is then set
        	// from offer.selected, not left from the reused view.
        	holder.selectRadio.setTag(position);
    	    holder.selectRadio.setOnClickListener(clickListener);
        	if(offer.selected){
        		holder.selectRadio.setChecked(true);
        	} else {
        		holder.selectRadio.setChecked(false);
        	}
        	// The price label is followed by Price in orange, rendered through Html.fromHtml.
        	holder.priceView.setText(Html.fromHtml(context.getString(R.string.shopcart_parts_price)+"<font color=\"#F95F19\">" + offer.Price + "</font>"));
        }
        return view;
	}
}
