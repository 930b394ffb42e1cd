/*
 * Binds parts requirements to rows: car brand picture and name, post time, offer count, remaining
 * time, VIN code and picture, the needed part with quantity and trade number, and up to three need
 * pictures. Every clickable picture gets the click listener passed in by the caller, and each
 * picture's tag is the list of all that row's picture URLs. Views are hidden or shown on every
 * bind, so recycled rows drop the pictures and texts of the item they showed before.
 */
package com.evravex.msparts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evravex.common.util.StringUtils;
import com.evravex.msparts.R;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.msparts.bean.requirement.CMYRequirement;

import java.util.ArrayList;

/**
 * 需求列表Adapter
 */
public final class RequirementAdapter extends BaseListAdapter<CMYRequirement> {

	/**
	 * Shared by every clickable picture of every row; it receives the clicked ImageView, whose tag
	 * is that row's picture list.
	 */
	private View.OnClickListener clickListener;

	public RequirementAdapter(Context context, View.OnClickListener clickListener) {
		super(context);
		this.clickListener = clickListener;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RequirementHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_requirement, null);

			holder = new RequirementHolder(this);
			holder.carPic = (ImageView) convertView
					.findViewById(R.id.carBrandPic);
			holder.carBrand = (TextView) convertView.findViewById(R.id.carBrand);
			holder.instime = (TextView) convertView
					.findViewById(R.id.instime);
			holder.offerNum = (TextView) convertView
					.findViewById(R.id.offerNum);
			holder.remainTime = (TextView) convertView.findViewById(R.id.remainTime);

			holder.vinCode = (TextView) convertView.findViewById(R.id.vinCode);
			holder.vinPic = (ImageView) convertView.findViewById(R.id.vinPic);

			holder.needName = (TextView) convertView.findViewById(R.id.needName);
			holder.needNum = (TextView) convertView.findViewById(R.id.needNum);
			holder.tradeNum = (TextView) convertView.findViewById(R.id.tradeNum);

			holder.needPic1 = (ImageView) convertView.findViewById(R.id.needPic1);
			holder.needPic2 = (ImageView) convertView.findViewById(R.id.needPic2);
			holder.needPic3 = (ImageView) convertView.findViewById(R.id.needPic3);

			convertView.setTag(holder);
		} else {
			holder = (RequirementHolder) convertView.getTag();
		}

		if (list == null || list.size() == 0) {
			return convertView;
		}

		// all pictures of this row; shared as the tag of every clickable picture
		ArrayList<String> images = new ArrayList<>();
		CMYRequirement requirement = list.get(position);
		CMYApplication.getInstance().getImageLoader()
				.displayImage(requirement.CarBrandPic, holder.carPic);
		holder.carBrand.setText(requirement.CarBrand);
		holder.instime.setText(requirement.Instime);

		// An empty offer count hides the view; otherwise the count is put into the offer format
		// string.
		if (StringUtils.isEmpty(requirement.OfferNum)) {
			holder.offerNum.setVisibility(View.GONE);
		} else {
			holder.offerNum.setVisibility(View.VISIBLE);
			holder.offerNum.setText(String.format(context.getString(R.string.offer_num_fmt),
					requirement.OfferNum));
		}
		
		// A null RemainTime is shown as 24 in the remaining-time format.
		holder.remainTime.setText(String.format(context.getString(R.string.remain_time_fmt), requirement.RemainTime == null ? 24 : requirement.RemainTime));

		if (!StringUtils.isEmpty(requirement.VinCode)) {
			holder.vinCode.setText(requirement.VinCode);
			holder.vinCode.setVisibility(View.VISIBLE);
		} else {
			holder.vinCode.setVisibility(View.GONE);
		}

		if (!StringUtils.isEmpty(requirement.VinPic)) {
			CMYApplication.getInstance()
					.getImageLoader()
					.displayImage(requirement.VinPic, holder.vinPic);
			holder.vinPic.setVisibility(View.VISIBLE);
			holder.vinPic.setOnClickListener(clickListener);
			holder.vinPic.setTag(images);
			
			// Adding after setTag still reaches the listener, because the tag refers to this same
			// list object.
			images.add(requirement.VinPic);
		} else {
			holder.vinPic.setVisibility(View.GONE);
		}

		// The need name is followed by a full-width colon, and the quantity text joins the
		// quantity label, NeedNum and NeedUnit with no spaces.
		holder.needName.setText(requirement.NeedName + "：");
		holder.needNum.setText(context.getString(R.string.shopcart_parts_quantity) +
				requirement.NeedNum + requirement.NeedUnit);
		holder.tradeNum.setText(requirement.TradeNum);

		if (requirement.NeedPics == null
				|| requirement.NeedPics.size() == 0) {
			holder.needPic1.setVisibility(View.GONE);
			holder.needPic2.setVisibility(View.GONE);
			holder.needPic3.setVisibility(View.GONE);
		} else {
			// All three pictures are hidden first, so only a non-empty URL at index 0, 1 or 2
			// makes its picture visible again, and a recycled row shows none of its old pictures.
			holder.needPic1.setVisibility(View.GONE);
			holder.needPic2.setVisibility(View.GONE);
			holder.needPic3.setVisibility(View.GONE);
			
			if (!StringUtils.isEmpty(requirement.NeedPics.get(0))) {
				CMYApplication.getInstance()
						.getImageLoader().displayImage(requirement.NeedPics.get(0),
								holder.needPic1);
				holder.needPic1.setVisibility(View.VISIBLE);
				holder.needPic1.setOnClickListener(clickListener);
				holder.needPic1.setTag(images);
			}
			// The size check keeps get(1) inside a one-element list; the check before get(2) below
			// does the same for two elements.
			if (requirement.NeedPics.size() >= 2 && 
					!StringUtils.isEmpty(requirement.NeedPics.get(1))) {
				CMYApplication.getInstance()
						.getImageLoader().displayImage(requirement.NeedPics.get(1),
								holder.needPic2);
				holder.needPic2.setVisibility(View.VISIBLE);
				holder.needPic2.setOnClickListener(clickListener);
				holder.needPic2.setTag(images);
			}
			if (requirement.NeedPics.size() >= 3 && 
					!StringUtils.isEmpty(requirement.NeedPics.get(2))) {
				CMYApplication.getInstance()
						.getImageLoader().displayImage(requirement.NeedPics.get(2),
								holder.needPic3);
				holder.needPic3.setVisibility(View.VISIBLE);
				holder.needPic3.setOnClickListener(clickListener);
				holder.needPic3.setTag(images);
			}
			
			// After the VIN picture, every NeedPics entry is added, including empty ones and any
			// past the third; for example VinPic "v" with NeedPics ["a", "", "c", "d"] gives [v,
			// a, "", c, d], while only a and c are shown.
			images.addAll(requirement.NeedPics);
		}
		return convertView;
	}

}
