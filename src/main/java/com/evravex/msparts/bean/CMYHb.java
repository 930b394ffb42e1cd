/*
 * One red packet: its bonus ID, name and amount, all held as strings.
 */
package com.evravex.msparts.bean;

/**
 * 红包
 */
public class CMYHb extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 红包ID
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
}
