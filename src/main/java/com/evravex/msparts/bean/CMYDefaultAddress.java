/*
 * One saved common address: its ID, detail text, and a Status of "1" when it is the default.
 */
package com.evravex.msparts.bean;

/**
 * 常用地址
 */
public class CMYDefaultAddress extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 地址ID
	 */
	public String AddrID;

	/**
	 * 地址
	 */
	public String AddrDetail;

	/**
	 * 是否默认：1 是
	 */
	public String Status;
}
