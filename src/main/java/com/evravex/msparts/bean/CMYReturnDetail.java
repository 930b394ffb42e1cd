/*
 * Detail of a refund or return: the order number and time, the plate remark, the need and offer it
 * concerns, and the after-sales request in Server. The nested Service holds that request's time,
 * quantity, refund amount, reason, buyer remark and picture list.
 */
package com.evravex.msparts.bean;

import com.evravex.msparts.bean.requirement.CMYOffer;
import com.evravex.msparts.bean.requirement.CMYRequirement;

import java.util.ArrayList;

/**
 * 退款/退货详情
 */
public class CMYReturnDetail extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 车牌备注
	 */
	public String PlateRemark;

	/**
	 * 订单编号
	 */
	public String BusinessID;

	/**
	 * 下单时间
	 */
	public String Instime;

	/**
	 * 报价
	 */
	public CMYOffer Offers;

	/**
	 * 需求
	 */
	public CMYRequirement Need;

	/**
	 * 售后申请
	 */
	public Service Server;

	/**
	 * 售后申请
	 */
	public static class Service extends BaseBean {

		private static final long serialVersionUID = 1L;

		/**
		 * 申请时间
		 */
		public String Instime;

		/**
		 * 数量
		 */
		public String Num;

		/**
		 * 退款金额
		 */
		public String RefundPrice;

		/**
		 * 原因
		 */
		public String Reason;

		/**
		 * 买家备注
		 */
		public String BuyerRemark;

		/**
		 * 图片
		 */
		public ArrayList<String> Pic;
	}
}
