/*
 * Holds one saved car record: plate number, VIN, mileage, last maintenance, purchase date, owner
 * member id, and nested brand and model details. The JSON constructor reads flat keys from one
 * object. For the repository id it prefers CarRepoID over RepoID. It reformats the two date
 * strings through DateUtil.formatDate only when they are present. It builds the nested details by
 * handing the same object to CMYCarInfo.
 */
package com.evravex.msparts.bean.car;

import com.evravex.common.json.JsonObject;
import com.evravex.msparts.bean.BaseBean;
import com.evravex.msparts.util.DateUtil;

import java.io.Serializable;

/**
 * 车档案
 */
public class CMYCarArchives extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 车牌号(string类型)
	 */
	public String PlateNumber;
	/**
	 * 是否为默认车辆(string类型)
	 */
	public String DefaultCar;
	/**
	 * VIN码(string类型)
	 */
	public String VehicleNumber;
	/**
	 * RepoID
	 */
	public String RepoID;
	/**
	 * 车信息
	 */
	public CMYCarInfo CarInfo = new CMYCarInfo();
	/**
	 * 车型名(string类型)
	 */
	public String CarModel;
	/**
	 * 车描述(string类型)
	 */
	public String CarDes;
	/**
	 * 上次保养里程(string类型)
	 */
	public String LastMaintainMileage;
	/**
	 * 上次保养时间(string类型)
	 */
	public String LastMaintainTime;
	/**
	 * 里程(string类型)
	 */
	public String CarMileage;
	/**
	 * 购车时间(string类型)
	 */
	public String CarBuyTime;
	/**
	 * MemberID(string类型)
	 */
	public String MemberID;

	public CMYCarArchives() {
		super();
	}

	public CMYCarArchives(JsonObject jsonObject) {

		this.RepoID = jsonObject.optString("RepoID");
		this.CarModel = jsonObject.optString("CarModel");
		this.MemberID = jsonObject.optString("MemberID");
		// CarRepoID wins when the key exists, so the RepoID read a few lines above is overwritten
		// in that case.
		if (jsonObject.has("CarRepoID")) {
			this.RepoID = jsonObject.optString("CarRepoID");
		} else {
			this.RepoID = jsonObject.optString("RepoID");
		}
		this.PlateNumber = jsonObject.optString("PlateNumber");
		this.VehicleNumber = jsonObject.optString("VehicleNumber");
		this.CarMileage = jsonObject.optString("CarMileage");

		this.CarBuyTime = jsonObject.optString("CarBuyTime");
		// Formats only when isNullString reports false, so a missing or empty date is not sent to
		// DateUtil.formatDate.
		if (!isNullString(CarBuyTime)) {
			this.CarBuyTime = DateUtil.formatDate(CarBuyTime);
		}
		this.LastMaintainMileage = jsonObject.optString("LastMaintainMileage");
		this.LastMaintainTime = jsonObject.optString("LastMaintainTime");
		if (!isNullString(LastMaintainTime)) {
			this.LastMaintainTime = DateUtil.formatDate(LastMaintainTime);
		}
		this.DefaultCar = jsonObject.optString("DefaultCar");

		// Gets the whole object, not a sub-object; CMYCarInfo looks for a nested CarInfo or
		// carInfo itself.
		this.CarInfo = new CMYCarInfo(jsonObject);

	}
}
