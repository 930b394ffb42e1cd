/*
 * One service province by name, with the list of its service cities.
 */
package com.evravex.msparts.bean;

import java.util.ArrayList;

/**
 * 服务省份及其城市
 */
public class CMYProvinceStation extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 省份名称
	 */
	public String Province;

	/**
	 * 城市
	 */
	public ArrayList<CMYCityStation> CityList;
}
