/*
 * Holds one price offer for a part. It carries the offer id, part code, parts brand id and name,
 * quality date, star rating, price, quantities, and a local selection flag.
 */
package com.evravex.msparts.bean.requirement;

import com.evravex.msparts.bean.BaseBean;

/**
 * 报价
 *
 */
public class CMYOffer extends BaseBean {

	/**
	 * 报价ID
	 */
	public String OfferID;

	/**
	 * 件号
	 */
	public String PartCode;

	/**
	 * 配件商品牌ID
	 */
	public String PartsBrandID;

	/**
	 * 配件商品牌名称
	 */
	public String PartsBrandName;

	public String QualityDate;

	/**
	 * 配件商星级
	 */
	public String Star;

	/**
	 * 价格
	 */
	public String Price;

	public String Num;

	public String Is7;

	/**
	 * 购买数量
	 */
	public String BuyNum;


	/**
	 * Starts false on each new instance; it is the only boolean field here, while the other values
	 * are kept as strings.
	 */
	public boolean selected=false;

}
