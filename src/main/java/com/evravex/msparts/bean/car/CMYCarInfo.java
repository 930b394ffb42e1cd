/*
 * Holds a car's brand name, brand logo address, model, year, series and market name. The JSON
 * constructor accepts either an object holding a nested CarInfo or carInfo entry, or one carrying
 * the fields directly. It also turns a relative logo path into a full address.
 */
package com.evravex.msparts.bean.car;

import com.evravex.common.json.JsonObject;
import com.evravex.msparts.bean.BaseBean;
import com.evravex.msparts.net.ApiClient;

import java.io.Serializable;

/**
 * 车信息
 *
 */
public class CMYCarInfo extends BaseBean implements Serializable {

	private static final long serialVersionUID = 2726501088267083497L;
	/**
	 * 车品牌
	 */
	public String CarBrandName;
	/**
	 * 车品牌Log
	 */
	public String CarBrandLogo;
	/**
	 * 车型号
	 */
	public String CarModelName;
	/**
	 * 车年款
	 */
	public String CarYearName;
	/**
	 * 车型
	 */
	public String CarSeriesName;
	public String MarketName;

	public CMYCarInfo() {

	}

	/**
	 * Checks CarInfo before carInfo; if neither key exists, the fields are read from the passed
	 * object itself, which is how CMYCarArchives can hand over its whole record.
	 */
	public CMYCarInfo(JsonObject jsonObject) {
		JsonObject json = jsonObject;
		if (json.has("CarInfo")) {
			json = json.getJsonObject("CarInfo");
		} else if (json.has("carInfo")) {
			json = json.getJsonObject("carInfo");
		}

		this.CarBrandName = json.optString("CarBrandName");
		this.CarBrandLogo = json.optString("CarBrandLogo");
		if (!isNullString(CarBrandLogo)) {
			// A logo already starting with http (which also matches https) is kept; otherwise,
			// e.g. /img/b.png, it is prefixed with ApiClient's base URL.
			if (!CarBrandLogo.startsWith("http")) {
				this.CarBrandLogo = ApiClient.getBaseUrl() + CarBrandLogo;
			}
		}

		this.CarModelName = json.optString("CarModelName");
		this.CarYearName = json.optString("CarYearName");
		this.CarSeriesName = json.optString("CarSeriesName");
		this.MarketName = json.optString("MarketName");
	}
}
