/*
 * One service city: its display name and region ID, held as public fields.
 */
package com.evravex.msparts.bean;

/**
 * 服务城市
 */
public class CMYCityStation extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 城市名称
	 */
	public String Name;

	/**
	 * 城市ID
	 */
	public String RegionID;
}
