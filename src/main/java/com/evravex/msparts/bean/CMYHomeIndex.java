/*
 * Home screen counts, each held as a string: needs, offers, orders waiting for payment, shipping
 * or receipt, and finished orders.
 */
package com.evravex.msparts.bean;

/**
 * 首页统计
 */
public class CMYHomeIndex extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 需求数
	 */
	public String NeedTotal;

	/**
	 * 报价数
	 */
	public String OffersTotal;

	/**
	 * 待付款
	 */
	public String WaitPay;

	/**
	 * 待发货
	 */
	public String WaitSend;

	/**
	 * 待收货
	 */
	public String WaitReceive;

	/**
	 * 已完成
	 */
	public String Over;
}
