package com.evravex.msparts.bean;

/**
 * 收货地址
 */
public class CMYMailAddress extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 地址ID
	 */
	public String AddressID;

	/**
	 * 收货人
	 */
	public String Name;

	/**
	 * 手机号
	 */
	public String Mobile;

	/**
	 * 省
	 */
	public String Province;

	/**
	 * 市
	 */
	public String City;

	/**
	 * 区
	 */
	public String Area;

	/**
	 * 详细地址
	 */
	public String Detail;

	/**
	 * 补充地址
	 */
	public String Supplement;

	/**
	 * 纬度
	 */
	public String CoordX;

	/**
	 * 经度
	 */
	public String CoordY;

	/**
	 * 是否默认：1 是
	 */
	public String IsDefault;
}
