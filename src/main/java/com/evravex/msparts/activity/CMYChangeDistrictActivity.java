/*
 * Screen for changing the service city: it shows the current city from location, the provinces
 * with open cities, and the cities still to open. Request 90 to v1/index/city-station is sent in
 * onCreate and again by reloadData, and handleResponse rebuilds both lists from its reply.
 * Province clicks go to ChangeDistrictItemClickListener. When a launched screen returns RESULT_OK,
 * its intent is passed straight back and this screen finishes.
 */
package com.evravex.msparts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evravex.common.json.JsonArray;
import com.evravex.common.json.JsonObject;
import com.evravex.common.util.GsonUtils;
import com.evravex.msparts.R;
import com.evravex.msparts.adapter.BaseListAdapter;
import com.evravex.msparts.adapter.StationAdapter;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.msparts.bean.CMYProvinceStation;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换服务城市
 */
public class CMYChangeDistrictActivity extends CMYLocationActivity {

	private TextView cityNameView;

	private ListView willCityListView;

	private ListView provinceListView;

	private StationAdapter<CMYProvinceStation> provinceAdapter;

	/**
	 * 即将开通城市
	 */
	private BaseListAdapter<String> willCityAdapter;

	private List<String> willCities = new ArrayList<String>();

	List<CMYProvinceStation> provinces = new ArrayList<CMYProvinceStation>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_changecity);
		super.onCreate(savedInstanceState);
		// Location starts after the list request; onLocationUpdated then writes the city name, so
		// cityNameView must already exist from initView.
		requestCityList();
		startLocation();
	}

	@Override
	public final void reloadData() {
		super.reloadData();
		requestCityList();
	}

	private void requestCityList() {
		// 90 matches the case handled in handleResponse. This request has no body.
		sendRequest("v1/index/city-station", null, 90);
	}

	@Override
	public final void initView() {
		initTitle(Integer.valueOf(R.string.district_change), this);
		addHeaderLayout(R.layout.layout_head_district);
		cityNameView = (TextView) headerView.findViewById(R.id.txtCityName);
		provinceListView = (ListView) headerView.findViewById(R.id.lvProvinces);
		willCityListView = (ListView) headerView.findViewById(R.id.lvWillCities);
		cityNameView.setOnClickListener(this);
		// 开通城市列表
		provinceAdapter = new StationAdapter<CMYProvinceStation>(context);
		provinceListView.setAdapter(provinceAdapter);
		provinceListView.setOnItemClickListener(new ChangeDistrictItemClickListener(this));
		//即将开通城市列表
		willCityAdapter = new BaseListAdapter<String>(context);
		willCityListView.setAdapter(willCityAdapter);
		willCityAdapter.disable();
	}

	@Override
	public final void handleResponse(JsonObject json) {
		super.handleResponse(json);
		switch (requestCode) {
		case 90: {
			JsonObject joData = json.getJsonObject("data");
			//即将开通城市列表
			willCities.clear();
			JsonArray willCityList = joData.getJsonArray("WillCityList");
			for (int i = 0; i < willCityList.length(); i++) {
				willCities.add(willCityList.get(i).toString());
			}
			willCityAdapter.setData(willCities);
			//开通城市列表
			provinces.clear();
			JsonArray provinceList = joData.getJsonArray("ProvinceList");
			for (int i = 0; i < provinceList.length(); i++) {
				// Each ProvinceList element is turned back into JSON text and parsed by Gson into
				// a CMYProvinceStation.
				provinces.add(GsonUtils.gson.fromJson(provinceList.get(i).toString(), CMYProvinceStation.class));
			}
			provinceAdapter.setData(provinces);
		}break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.txtCityName:		// 城市
			break;
		}
	}

	@Override
	public final void onLocationUpdated() {
		// Reads "current_city" from preferences, falls back to 杭州, and adds the 市 suffix, so the
		// default shows as 杭州市.
		cityNameView.setText(CMYApplication.getInstance().getPreferences().get("current_city", "杭州") + "市");
	}

	@Override
	public final void exitActivity() {
		// RESULT_OK is set before the base exitActivity runs, so the caller sees OK even when no
		// city was picked.
		setResult(Activity.RESULT_OK);
		super.exitActivity();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code counts; the child's data, such as the city name a city screen returns,
		// goes back unchanged.
		if (resultCode == Activity.RESULT_OK) {
			this.setResult(resultCode, data);
			finish();
		}
	}

}
