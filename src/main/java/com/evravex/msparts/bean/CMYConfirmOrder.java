package com.evravex.msparts.bean;

import java.util.ArrayList;

/**
 * 确认订单中的一个订单
 */
public class CMYConfirmOrder extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 收货地址
	 */
	public CMYMailAddress Address;

	/**
	 * 订单中的配件
	 */
	public ArrayList<CMYShopCartItem> List;

	/**
	 * 配送方式
	 */
	public String NeedFlow;

	/**
	 * 是否开发票：1 是
	 */
	public String IsTax;

	/**
	 * 协议价
	 */
	public String CoorPrice;

	/**
	 * 订单金额
	 */
	public String NowTotal;

	/**
	 * 发票信息
	 */
	public CMYTaxList Tax;

	/**
	 * BonusID of the coupon chosen for this order; kept on the client only.
	 */
	public String couponId;

	/**
	 * Amount of the chosen coupon, "0" while there is none; kept on the client only.
	 */
	public String couponMoney = "0";

	/**
	 * Whether the invoice box of this order is ticked; kept on the client only.
	 */
	public boolean isChkSelected = false;
}
