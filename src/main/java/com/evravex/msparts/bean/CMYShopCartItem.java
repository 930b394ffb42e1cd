/*
 * One cart entry pairing a requirement with the offer chosen for it; the cart and the order beans
 * reuse it for their part lists.
 */
package com.evravex.msparts.bean;

import com.evravex.msparts.bean.requirement.CMYOffer;
import com.evravex.msparts.bean.requirement.CMYRequirement;

/**
 * 购物车项：一条需求和选中的报价
 */
public class CMYShopCartItem extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 需求
	 */
	public CMYRequirement Need;

	/**
	 * 报价
	 */
	public CMYOffer Offers;
}
