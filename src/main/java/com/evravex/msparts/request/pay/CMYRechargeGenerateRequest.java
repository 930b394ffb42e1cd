/*
 * Recharge request holding the amount as a Money string, set by the constructor.
 */
package com.evravex.msparts.request.pay;

import com.evravex.msparts.request.CMYBaseRequest;

public class CMYRechargeGenerateRequest extends CMYBaseRequest {
	public String Money;

	public CMYRechargeGenerateRequest(String Money) {
		this.Money = Money;
	}
}
