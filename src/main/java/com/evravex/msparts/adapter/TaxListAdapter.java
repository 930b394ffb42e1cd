package com.evravex.msparts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evravex.msparts.bean.CMYTaxList;

/**
 * List of tax entries. Each row shows one CMYTaxList, and the default entry is marked.
 */
public final class TaxListAdapter extends BaseListAdapter<CMYTaxList> {

	public TaxListAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TaxHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(2130903061, null);
			holder = new TaxHolder();
			holder.taxName = (TextView) convertView.findViewById(2131361930);
			holder.taxNum = (TextView) convertView.findViewById(2131361932);
			holder.taxBank = (TextView) convertView.findViewById(2131361933);
			holder.taxAccount = (TextView) convertView.findViewById(2131361934);
			holder.defaultView = (TextView) convertView.findViewById(2131361931);
			holder.taxMobile = (TextView) convertView.findViewById(2131361935);
			holder.taxAddress = (TextView) convertView.findViewById(2131361936);
			holder.container = (LinearLayout) convertView.findViewById(2131361929);

			convertView.setTag(holder);
		} else {
			holder = (TaxHolder) convertView.getTag();
		}

		// With no data the row is returned without binding.
		if (list != null && list.size() > 0) {
			CMYTaxList tax = list.get(position);
			// IsDefault must not be null. Only "1" shows the badge. INVISIBLE keeps the badge's
			// space so text does not shift between rows.
			if(tax.IsDefault.equals("1")){
				holder.defaultView.setVisibility(View.VISIBLE);
			}else{
				holder.defaultView.setVisibility(View.INVISIBLE);
			}
			
			holder.taxName.setText(tax.TaxName);
			holder.taxNum.setText(tax.TaxNum);
			holder.taxBank.setText(tax.TaxBank);
			holder.taxMobile.setText(tax.TaxMobile);
			holder.taxAccount.setText(tax.TaxAccount);
			holder.taxAddress.setText(tax.TaxAddress);
		}
		return convertView;
	}
	
}
