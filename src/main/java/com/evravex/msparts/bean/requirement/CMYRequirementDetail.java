/*
 * Extends a parts request with whether offers exist, the list of CMYOffer entries, contact name,
 * mobile, address, request stage and an int cart count.
 */
package com.evravex.msparts.bean.requirement;

import java.util.ArrayList;

/**
 * 需求详细
 */
public class CMYRequirementDetail extends CMYRequirement {
	/**
	 * Separate id from the parent's, since this subclass adds its own serialized fields.
	 */
	private static final long serialVersionUID = 3689882684891821415L;

	/**
	 * 是否有报价
	 */
	public String IsOffer;

	/**
	 * 报价列表
	 */
	public ArrayList<CMYOffer> Offers;

	/**
	 * 用户名
	 */
	public String Name;

	/**
	 * 手机号
	 */
	public String Mobile;

	/**
	 * 地址详细
	 */
	public String AddressDetails;
	
	/**
	 * 需求节点
	 */
	public String NeedFlow;
	
	/**
	 * 购物车数量
	 */
	public int CartCount;
}
