/*
 * One suggested map place, a name and an address, both set by the constructor.
 */
package com.evravex.msparts.bean;

/**
 * 地图上的建议地点
 */
public class CMYSuggestAddr extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 地点名称
	 */
	public String name;

	/**
	 * 地址
	 */
	public String address;

	public CMYSuggestAddr(String name, String address) {
		this.name = name;
		this.address = address;
	}
}
