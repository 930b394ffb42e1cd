/*
 * Lists the cities of one province and saves the picked city. The province is read from the data
 * cache, where the opener must have put it under "key_tranfer_province" before starting this
 * screen. A pick stores the city name and region id in preferences, broadcasts a city change
 * inside this app, and returns the name with RESULT_OK.
 */
package com.evravex.msparts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.evravex.msparts.R;
import com.evravex.msparts.adapter.SelectionListener;
import com.evravex.msparts.adapter.StationAdapter;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.msparts.bean.CMYCityStation;
import com.evravex.msparts.bean.CMYProvinceStation;

public class CMYChangeCityActivity extends CMYActivity implements SelectionListener {

	private ListView cityListView;

	private StationAdapter<CMYCityStation> cityAdapter;

	private CMYProvinceStation province;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, which leads to initView, so the views exist
		// when initView looks them up.
		setContentView(R.layout.activity_changecity);
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void initView() {
		// 省份
		province = (CMYProvinceStation) CMYApplication.getInstance().getDataCache().get("key_tranfer_province");
		initTitle(province.Province, this);
		addHeaderLayout(R.layout.layout_head_city);
		titleBar.setHomeActionVisible(false);
		// 城市
		cityListView = (ListView) headerView.findViewById(R.id.lvStations);
		cityAdapter = new StationAdapter<CMYCityStation>(context);
		cityListView.setAdapter(cityAdapter);
		cityAdapter.setListener(this);
		// 设置城市列表
		cityAdapter.setData(province.CityList);
	}

	@Override
	public final void onItemClick(Object data) {
		// data is the Integer position of the clicked row, used as an index into the same CityList
		// the adapter shows.
		CMYCityStation cityStation = province.CityList.get((Integer) data);
		CMYApplication.getInstance().getPreferences().put("select_city", cityStation.Name);
		CMYApplication.getInstance().getPreferences().put("select_city_id", cityStation.RegionID);
		Intent intent = new Intent();
		intent.putExtra("key_intent_data", cityStation.Name);
		sendBroadcast(new Intent("android.intent.action.city.changed").setPackage(getPackageName()));
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

}
