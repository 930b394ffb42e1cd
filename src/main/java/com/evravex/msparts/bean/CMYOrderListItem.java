package com.evravex.msparts.bean;

import java.util.ArrayList;

/**
 * 订单列表项
 */
public class CMYOrderListItem extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 订单ID
	 */
	public String OrderID;

	/**
	 * 订单编号
	 */
	public String BusinessID;

	/**
	 * 订单状态：1 待付款，2 待发货，3 待收货，4 已完成
	 */
	public String Type;

	/**
	 * 付款截止时间
	 */
	public String RateTime;

	/**
	 * 配件数量
	 */
	public String NeedNum;

	/**
	 * 实付金额
	 */
	public String ShowPrice;

	/**
	 * 协议价
	 */
	public String CoorPrice;

	/**
	 * 订单中的配件
	 */
	public ArrayList<CMYShopCartItem> List;

	/**
	 * Whether the row is ticked in the list; kept on the client only.
	 */
	public boolean isSelected = false;
}
