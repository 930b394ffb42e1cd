/*
 * Request holding one ExchangeCode string, set by the constructor.
 */
package com.evravex.msparts.request.pay;

import com.evravex.msparts.request.CMYBaseRequest;

public class CMYBonusExchangeRequest extends CMYBaseRequest {
	public String ExchangeCode;

	public CMYBonusExchangeRequest(String ExchangeCode) {
		this.ExchangeCode = ExchangeCode;
	}
}
