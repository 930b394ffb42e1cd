/*
 * Payment request pairing a UnitePayID with a Type string, both set by the constructor.
 */
package com.evravex.msparts.request.order;

import com.evravex.msparts.request.CMYBaseRequest;

public class CMYToPayRequest extends CMYBaseRequest {
	public String UnitePayID;
	public String Type;

	public CMYToPayRequest(String UnitePayID, String Type) {
		this.UnitePayID = UnitePayID;
		this.Type = Type;
	}
}
