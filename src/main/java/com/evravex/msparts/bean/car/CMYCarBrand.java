/*
 * Holds a car brand's id, name, first letter and logo address; the constructor turns the logo path
 * into a full address by prefixing ApiClient's base URL.
 */
package com.evravex.msparts.bean.car;

import com.evravex.msparts.bean.BaseBean;
import com.evravex.msparts.net.ApiClient;

import java.io.Serializable;

/**
 * 车品牌
 */
public class CMYCarBrand extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public CMYCarBrand(String carID, String name, String firstWord, String brandLogo) {
		this.CarID = carID;
		this.Name = name;
		this.FirstWord = firstWord;
		// Prefixed unconditionally, so a path such as /logo/a.png becomes the base URL followed by
		// /logo/a.png.
		this.BrandLogo = ApiClient.getBaseUrl() + brandLogo;
	}

	/**
	 * 车ID
	 */
	public String CarID;
	/**
	 * 名字
	 */
	public String Name;
	/**
	 * 首字母
	 */
	public String FirstWord;
	/**
	 * 品牌图片
	 */
	public String BrandLogo;
}
