/*
 * The shopping cart as a list of need-and-offer entries.
 */
package com.evravex.msparts.bean;

import java.util.ArrayList;

/**
 * 购物车列表
 */
public class CMYShopcartList extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 购物车项
	 */
	public ArrayList<CMYShopCartItem> List;
}
