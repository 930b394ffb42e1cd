/*
 * One parts-demand tally for the home introduction: part name, count and unit, all as strings.
 */
package com.evravex.msparts.bean;

/**
 * 首页介绍中的配件需求统计
 */
public class CMYRequire extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 配件名称
	 */
	public String Name;

	/**
	 * 数量
	 */
	public String Num;

	/**
	 * 单位
	 */
	public String unit;
}
