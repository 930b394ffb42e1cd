/*
 * Binds tax records to rows that show name, number, bank, account, phone and address, with a
 * marker on the default entry. The holder is created when a row is inflated and kept in the row
 * tag. With a null or empty list, the row is returned without binding.
 */
package com.evravex.msparts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evravex.msparts.R;
import com.evravex.msparts.bean.CMYTaxList;

public final class TaxListAdapter extends BaseListAdapter<CMYTaxList> {

	public TaxListAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TaxHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_tax, null);
			holder = new TaxHolder();
			holder.taxName = (TextView) convertView.findViewById(R.id.tax_item_name);
			holder.taxNum = (TextView) convertView.findViewById(R.id.tax_item_num);
			holder.taxBank = (TextView) convertView.findViewById(R.id.tax_item_bank);
			holder.taxAccount = (TextView) convertView.findViewById(R.id.tax_item_account);
			holder.defaultView = (TextView) convertView.findViewById(R.id.tax_item_default);
			holder.taxMobile = (TextView) convertView.findViewById(R.id.tax_item_mobile);
			holder.taxAddress = (TextView) convertView.findViewById(R.id.tax_item_address);
			holder.container = (LinearLayout) convertView.findViewById(R.id.tax_item_container);

			convertView.setTag(holder);
		} else {
			holder = (TaxHolder) convertView.getTag();
		}

		if (list != null && list.size() > 0) {
			CMYTaxList tax = list.get(position);
			// IsDefault must be non-null, since equals is called on it; only "1" shows the marker,
			// and any other value makes it INVISIBLE, which keeps its space in the layout, unlike
			// GONE.
			if(tax.IsDefault.equals("1")){
				holder.defaultView.setVisibility(View.VISIBLE);
			}else{
				holder.defaultView.setVisibility(View.INVISIBLE);
			}
			
			// Every text is set on each bind, so a recycled row shows none of the previous entry's
			// values.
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
