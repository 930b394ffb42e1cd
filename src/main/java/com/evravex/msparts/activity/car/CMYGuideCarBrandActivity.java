/*
 * Walks the user down three levels of the car guide (brands, then series, then models) in one
 * ListView whose rows are rebuilt for the current level. A tap records the choice and asks the
 * server for the next level. handleResponse parses, sorts and stores that level's list, raises
 * level to the request code and redraws. Back walks up through the kept lists without asking the
 * server again. A tap on a model builds a car from the chosen brand, series and model, makes it
 * the app's current car and returns to the publishing screen.
 */
package com.evravex.msparts.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evravex.common.json.JsonArray;
import com.evravex.common.json.JsonObject;
import com.evravex.common.util.GsonUtils;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYActivity;
import com.evravex.msparts.activity.requirement.CMYPublishRequirementAcitvity;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.msparts.bean.car.CMYCarArchives;
import com.evravex.msparts.bean.car.CMYCarBrand;
import com.evravex.msparts.bean.car.CMYCarCategory;
import com.evravex.msparts.bean.car.CMYCarInfo;
import com.evravex.msparts.comparator.BrandFirstWordComparator;
import com.evravex.msparts.comparator.CarCategoryCompanyComparator;
import com.evravex.msparts.comparator.CarCategoryNameComparator;
import com.evravex.msparts.comparator.CarCategoryYearComparator;
import com.evravex.msparts.request.car.CMYCarGuideRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择车型：品牌（按首字母）→ 车系 → 车型。选中的车型成为当前车辆，然后回到发布需求页面，
 * which is made again so that it shows the car and restores its draft.
 */
public class CMYGuideCarBrandActivity extends CMYActivity implements AdapterView.OnItemClickListener {

	/** 车型等级：品牌0，车系1，车型2 */
	private int level = 0;

	/**
	 * There is one list per level, in display order. A row's position in the ListView is its index
	 * in the current level's list, since no header rows are added.
	 */
	private final List<CMYCarBrand> brands = new ArrayList<CMYCarBrand>();
	private final List<CMYCarCategory> series = new ArrayList<CMYCarCategory>();
	private final List<CMYCarCategory> models = new ArrayList<CMYCarCategory>();
	/**
	 * These are set on tap, before the next level arrives, so showLevel and chooseCar can rely on
	 * them once level is 1 or 2.
	 */
	private CMYCarBrand chosenBrand;
	private CMYCarCategory chosenSeries;

	private ArrayAdapter<String> adapter;
	private TextView pathText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_guide_car);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initView() {
		initTitle(R.string.title_guide_car, this);
		pathText = (TextView) findViewById(R.id.guide_car_path);
		ListView list = (ListView) findViewById(R.id.guide_car_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		// Request code 0 makes handleResponse fill the brands; codes 1 and 2, sent from
		// onItemClick, fill series and models.
		sendRequest("v1/car/guide", new CMYCarGuideRequest("0", "0"), 0);
	}

	@Override
	public void handleResponse(JsonObject result) {
		super.handleResponse(result);
		JsonArray list = result.getJsonObject("data").getJsonArray("List");
		switch (requestCode) {
		case 0:
			brands.clear();
			for (int i = 0; i < list.length(); i++) {
				JsonObject item = list.getJsonObject(i);
				String firstWord = item.optString("FirstWord");
				// An empty FirstWord becomes "#", so such a brand's row starts with "#".
				brands.add(new CMYCarBrand(item.optString("CarID"), item.optString("Name"),
						firstWord.length() == 0 ? "#" : firstWord, item.optString("BrandLogo")));
			}
			Collections.sort(brands, new BrandFirstWordComparator());
			break;
		case 1:
			series.clear();
			series.addAll(parseCategories(list));
			// By company, and by name within one company.
			Collections.sort(series, new CarCategoryNameComparator());
			// Collections.sort is stable, so this second sort keeps the name order inside each
			// company.
			Collections.sort(series, new CarCategoryCompanyComparator());
			break;
		case 2:
			models.clear();
			models.addAll(parseCategories(list));
			Collections.sort(models, new CarCategoryYearComparator());
			break;
		default:
			// An unknown request code leaves level and the rows as they were.
			return;
		}
		// level only moves once the list has arrived, so a tap while a request is pending is read
		// at the old level.
		level = requestCode;
		showLevel();
	}

	private static List<CMYCarCategory> parseCategories(JsonArray list) {
		List<CMYCarCategory> categories = new ArrayList<CMYCarCategory>();
		for (int i = 0; i < list.length(); i++) {
			CMYCarCategory category = GsonUtils.fromJson(list.get(i).toString(), CMYCarCategory.class);
			// A null result is skipped, so the list can be shorter than the JSON array.
			if (category != null) {
				// The comparators need both names.
				category.Name = category.Name == null ? "" : category.Name;
				// showLevel also calls Company.length() on every series row.
				category.Company = category.Company == null ? "" : category.Company;
				categories.add(category);
			}
		}
		return categories;
	}

	/**
	 * Shows the rows of the current level and the choice made so far.
	 */
	private void showLevel() {
		List<String> rows = new ArrayList<String>();
		if (level == 0) {
			for (CMYCarBrand brand : brands) {
				rows.add(brand.FirstWord + "    " + brand.Name);
			}
			pathText.setText("");
		} else if (level == 1) {
			for (CMYCarCategory category : series) {
				// A series with company "C" and name "N" shows as "C N"; without a company it
				// shows just "N".
				rows.add(category.Company.length() == 0 ? category.Name : category.Company + " " + category.Name);
			}
			pathText.setText(chosenBrand.Name);
		} else {
			for (CMYCarCategory category : models) {
				rows.add(category.Year == null || category.Year.length() == 0 ? category.Name
						: category.Year + "款 " + category.Name);
			}
			pathText.setText(chosenBrand.Name + " > " + chosenSeries.Name);
		}
		adapter.clear();
		adapter.addAll(rows);
		showEmptyView(rows.isEmpty());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (level == 0) {
			chosenBrand = brands.get(position);
			sendRequest("v1/car/guide", new CMYCarGuideRequest(chosenBrand.CarID, "1"), 1);
		} else if (level == 1) {
			chosenSeries = series.get(position);
			sendRequest("v1/car/guide", new CMYCarGuideRequest(chosenSeries.CarID, "2"), 2);
		} else {
			chooseCar(models.get(position));
		}
	}

	/**
	 * Makes the model the current car and goes back to publishing.
	 */
	private void chooseCar(CMYCarCategory model) {
		CMYCarArchives car = new CMYCarArchives();
		car.CarModel = model.CarID;
		CMYCarInfo info = new CMYCarInfo();
		info.CarBrandName = chosenBrand.Name;
		info.CarBrandLogo = chosenBrand.BrandLogo;
		info.CarSeriesName = chosenSeries.Name;
		info.CarModelName = model.Name;
		info.CarYearName = model.Year;
		// Without a MarketName, the model's name is used.
		info.MarketName = model.MarketName == null ? model.Name : model.MarketName;
		car.CarInfo = info;
		// This replaces the app-wide car that other screens read through CarManager.
		CMYApplication.getInstance().getCarManager().setCurrentCar(car);

		// CLEAR_TOP with SINGLE_TOP goes back to the publishing screen below, with its photos, and
		// hands it the intent.
		Intent intent = new Intent(this, CMYPublishRequirementAcitvity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		openIntent(intent);
		// With no publishing screen below, the intent starts a new one; finishing here takes this
		// screen off in both cases.
		finish();
	}

	/**
	 * Back goes up one level; from the brands it closes the screen.
	 */
	@Override
	public void exitActivity() {
		if (level > 0) {
			level--;
			// Only the kept lists are redrawn and no request is sent. chosenBrand and chosenSeries
			// stay set until a new tap replaces them.
			showLevel();
		} else {
			super.exitActivity();
		}
	}
}
