/*
 * Returns the tapped address suggestion to the calling screen and closes the picker.
 */
package com.evravex.msparts.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class MapAddressItemClickListener implements AdapterView.OnItemClickListener {

	final CMYMapAddressActivity activity;
	MapAddressItemClickListener(CMYMapAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// These extra keys form the result contract. The address text and name come from the
		// tapped suggestion, while province, city, district and coordinates come from the
		// activity's last resolved values.
		Intent data = new Intent();
		data.putExtra("key_intent_data",
				activity.suggestions.get(position).address);
		data.putExtra("key_intent_addressname",
				activity.suggestions.get(position).name);
		data.putExtra("key_intent_addressprovince", activity.province);
		data.putExtra("key_intent_addresscity", activity.city);
		data.putExtra("key_intent_addressdistrict", activity.district);
		data.putExtra("key_intent_addresslait", activity.resolvedLatitude);
		data.putExtra("key_intent_addresslonggit",
				activity.resolvedLongitude);
		activity.setResult(Activity.RESULT_OK, data);

		activity.exitActivity();

	}

}
