/*
 * Renders station lists of province or city entries on top of the base row. The base getView
 * inflates or recycles the row and fills the inherited holder. Province entries then get their
 * name as the title. City entries get their name, a station colour, a hidden checked icon and a
 * click listener that carries their position.
 */
package com.evravex.msparts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evravex.msparts.R;
import com.evravex.msparts.bean.CMYCityStation;
import com.evravex.msparts.bean.CMYProvinceStation;

/**
 * 网点Adapter
 */
public final class StationAdapter<T> extends BaseListAdapter<T> {

	public StationAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// This call must run first, since it sets the holder field used below to this row's
		// holder.
		View view = super.getView(position, convertView, parent);
		T item = list.get(position);

		if (item instanceof CMYProvinceStation) {
			CMYProvinceStation provinceStation = (CMYProvinceStation) item;
			holder.titleView.setText(provinceStation.Province);
		} else if (item instanceof CMYCityStation) {
			CMYCityStation station = (CMYCityStation) item;
			holder.iconView.setImageResource(R.drawable.ic_station_checked);
			holder.iconView.setVisibility(View.GONE);
			holder.titleView.setText(station.Name);
			holder.titleView.setTextColor(getColor(R.color.text_station));

			holder.container.setOnClickListener(new StationClickListener(this, position));
		}
		return view;
	}
	
}
