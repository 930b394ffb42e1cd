/*
 * When a province row is tapped, this records that province for the next step and opens the city
 * picker for a result with request code 0.
 */
package com.evravex.msparts.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evravex.msparts.application.CMYApplication;

final class ChangeDistrictItemClickListener implements AdapterView.OnItemClickListener {

	final CMYChangeDistrictActivity activity;
	
	ChangeDistrictItemClickListener(CMYChangeDistrictActivity activity) {
		this.activity = activity;
			}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The full province object is cached in memory, while only its Province name is persisted
		// in preferences.
		CMYApplication.getInstance().getDataCache().put("key_tranfer_province", activity.provinces.get(position));
		CMYApplication.getInstance().getPreferences().put("select_province", activity.provinces.get(position).Province);
		activity.openActivityForResult(CMYChangeCityActivity.class, 0,true);
	}

}
