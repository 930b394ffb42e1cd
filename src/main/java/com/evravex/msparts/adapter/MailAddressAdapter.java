/*
 * Lists mail addresses, showing the consignee, mobile and address, plus a default marker on
 * default entries. Rows reuse a MailAddressHolder stored as the view tag.
 */
package com.evravex.msparts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evravex.msparts.R;
import com.evravex.msparts.bean.CMYMailAddress;

public final class MailAddressAdapter extends BaseListAdapter<CMYMailAddress>
{
	public MailAddressAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		MailAddressHolder holder = null;
		if(view == null){
			view = inflater.inflate(R.layout.listview_item_mail_address, null);
			holder = new MailAddressHolder();
			holder.nameView = (TextView) view.findViewById(R.id.consignee_tv);
			holder.mobileView = (TextView) view.findViewById(R.id.consignee_mobile_tv);
			holder.defaultView = (TextView) view.findViewById(R.id.address_default_icon);
			holder.addressView = (TextView) view.findViewById(R.id.address_tv);
        	view.setTag(holder);
        } else {
        	holder = (MailAddressHolder) view.getTag();
        }
        // Binding is skipped for a null or empty list.
        if (list != null&&list.size()>0) {
        	CMYMailAddress address = list.get(position);
        	// IsDefault must be non-null. Only "1" shows the marker. Other values use INVISIBLE
        	// rather than GONE, so the marker's space stays in the layout.
        	if(address.IsDefault.equals("1")){
        		holder.defaultView.setVisibility(View.VISIBLE);
        	} else {
        		holder.defaultView.setVisibility(View.INVISIBLE);
        	}
        	holder.nameView.setText(address.Name);
        	holder.mobileView.setText(address.Mobile);
        	// Supplement and Detail are concatenated with no separator between them.
        	holder.addressView.setText(address.Supplement+address.Detail);
        }
        return view;
	}
}
