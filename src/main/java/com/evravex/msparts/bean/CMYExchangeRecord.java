/*
 * One exchange record: the code redeemed, when it was redeemed, and its category name.
 */
package com.evravex.msparts.bean;

/**
 * 兑换记录
 */
public class CMYExchangeRecord extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 兑换码
	 */
	public String ExchangeCode;

	/**
	 * 兑换时间
	 */
	public String Instime;

	/**
	 * 类别名称
	 */
	public String CategoryName;
}
