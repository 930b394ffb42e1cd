package com.evravex.msparts.bean;

import java.util.ArrayList;

/**
 * 订单详情
 */
public class CMYOrderdetail extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 订单状态：1 待付款，2 待发货，3 待收货，4 已完成
	 */
	public String Type;

	/**
	 * 付款截止时间
	 */
	public String RateTime;

	/**
	 * 评论状态：0 未评论，1 已评论
	 */
	public String CommentStatus;

	/**
	 * 是否有物流信息：0 没有
	 */
	public String IsFlow;

	/**
	 * 送货人
	 */
	public String SendMan;

	/**
	 * 送货人电话
	 */
	public String SendMobile;

	/**
	 * 协议价
	 */
	public String CoorPrice;

	/**
	 * 优惠金额
	 */
	public String ReduceMoney;

	/**
	 * 实付金额
	 */
	public String ShowPrice;

	/**
	 * 订单编号
	 */
	public String BusinessID;

	/**
	 * 下单时间
	 */
	public String Instime;

	/**
	 * 收货地址
	 */
	public CMYMailAddress Address;

	/**
	 * 发票信息
	 */
	public CMYTaxList Tax;

	/**
	 * 订单中的配件
	 */
	public ArrayList<CMYShopCartItem> List;

	/**
	 * 物流信息
	 */
	public ArrayList<CMYFlowInfo> FlowList;
}
