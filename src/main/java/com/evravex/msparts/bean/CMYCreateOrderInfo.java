package com.evravex.msparts.bean;

/**
 * 生成订单时提交的一个订单。Sent as JSON with every field, so it holds exactly these three.
 */
public class CMYCreateOrderInfo extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 需求ID，多个用逗号分隔
	 */
	public String NeedID;

	/**
	 * 优惠券ID，没有为空
	 */
	public String BonusID;

	/**
	 * 发票ID，不开发票为空
	 */
	public String TaxID;
}
