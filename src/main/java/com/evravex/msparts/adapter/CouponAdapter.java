/*
 * Shows each coupon's name, validity and amount. The coupon type picks the row background. Rows
 * are inflated through the stored context, and their views are cached in a CouponHolder kept as
 * the view tag.
 */
package com.evravex.msparts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evravex.msparts.R;
import com.evravex.msparts.bean.CMYCoupon;

/**
 * 优惠券适配器
 */
public final class CouponAdapter extends BaseListAdapter<CMYCoupon>
{
	private Context context;
	
	public CouponAdapter(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * Resolves a colour resource ID through the stored context's resources.
	 */
	@Override
	public int getColor(int colorID)
	{
		return context.getResources().getColor(colorID);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		CouponHolder holder = null;
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.listview_item_coupon, null);
			holder = new CouponHolder(this);
			holder.bgLayout = (LinearLayout) view.findViewById(R.id.bg_layout);
			holder.nameView = (TextView) view.findViewById(R.id.name_tv);
			holder.validView = (TextView) view.findViewById(R.id.valid_tv);
			holder.moneyView = (TextView) view.findViewById(R.id.money_tv);
        	view.setTag(holder);
        } else {
        	holder = (CouponHolder) view.getTag();
        }
        if (list != null) {
        	CMYCoupon coupon = list.get(position);
    		// Type defaults to 1, so a null or non-numeric Type gets the type-1 background.
    		int type = 1;
			try {
				type = Integer.parseInt(coupon.Type);
			} catch (NumberFormatException e) {
			}
    		// Only types 1 and 2 set a background. Any other value, such as 3, leaves whatever
    		// background the reused view already had.
    		if(type==1){
    			holder.bgLayout.setBackgroundResource(R.drawable.coupon_bg_type1);
    		} else if (type==2) {
    			holder.bgLayout.setBackgroundResource(R.drawable.coupon_bg_type2);
    		}
        	holder.nameView.setText(coupon.BonusName);
        	// The validity line is a resource prefix followed by ValidTime.
        	holder.validView.setText(context.getString(R.string.coupon_valid_prefix)+coupon.ValidTime);
        	holder.moneyView.setText(coupon.BonusMoney);
        }
        return view;
	}
}
