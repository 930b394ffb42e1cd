/*
 * One logistics entry of an order: its text and its time.
 */
package com.evravex.msparts.bean;

/**
 * 物流信息
 */
public class CMYFlowInfo extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 物流内容
	 */
	public String Content;

	/**
	 * 时间
	 */
	public String Instime;
}
