/*
 * Order payment request built on the pay-detail request. The UnitePayID goes through the
 * superclass constructor, and the other seven strings are copied into this class's fields.
 */
package com.evravex.msparts.request.pay;

import com.evravex.msparts.request.order.CMYOrderPayDetailRequest;

/**
 * 订单支付请求
 */
public class CMYOrderPayRequest extends CMYOrderPayDetailRequest {
	/**
	 * 支付方式
	 */
	public String PayType;
	/**
	 * 优惠劵的ID
	 */
	public String BonusID;
	/**
	 * 当前车辆个体ID
	 */
	public String CarRepoID;
	/**
	 * 买家留言
	 */
	public String ClientComment;
	/**
	 * 虚拟账户支付金额
	 */
	public String UseRechargeMoney;

	public String Locationx;
	public String Locationy;

	/**
	 * The parameter order differs from the field order: PayType comes sixth, after
	 * UseRechargeMoney. Positional callers must follow this signature, not the field list.
	 */
	public CMYOrderPayRequest(String UnitePayID, String BonusID,
			String CarRepoID, String ClientComment, String UseRechargeMoney,
			String PayType, String Locationx, String Locationy) {
		super(UnitePayID);
		this.BonusID = BonusID;
		this.CarRepoID = CarRepoID;
		this.ClientComment = ClientComment;
		this.UseRechargeMoney = UseRechargeMoney;
		this.PayType = PayType;
		this.Locationx = Locationx;
		this.Locationy = Locationy;
	}
}
