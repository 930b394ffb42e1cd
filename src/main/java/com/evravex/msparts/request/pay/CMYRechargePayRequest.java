/*
 * Recharge payment request holding a UnitePayID and a PayType, both set by the constructor.
 */
package com.evravex.msparts.request.pay;

import com.evravex.msparts.request.CMYBaseRequest;

/**
 * 充值支付请求
 */
public class CMYRechargePayRequest extends CMYBaseRequest {
	public String UnitePayID;
	public String PayType;

	public CMYRechargePayRequest(String UnitePayID, String PayType) {
		this.UnitePayID = UnitePayID;
		this.PayType = PayType;
	}
}
