/*
 * Order detail request holding one OrderID, set by the constructor.
 */
package com.evravex.msparts.request.order;

import com.evravex.msparts.request.CMYBaseRequest;

public class CMYOrderDetailRequest extends CMYBaseRequest {
	public String OrderID;

	public CMYOrderDetailRequest(String OrderID) {
		this.OrderID = OrderID;
	}
}
