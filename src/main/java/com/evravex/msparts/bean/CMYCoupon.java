package com.evravex.msparts.bean;

/**
 * 优惠券
 */
public class CMYCoupon extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 优惠券ID
	 */
	public String BonusID;

	/**
	 * 名称
	 */
	public String BonusName;

	/**
	 * 金额
	 */
	public String BonusMoney;

	/**
	 * 有效期
	 */
	public String ValidTime;

	/**
	 * 类型：1 或 2
	 */
	public String Type;
}
