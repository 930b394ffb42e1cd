/*
 * Request holding one UnitePayID, set by the constructor; CMYOrderPayRequest extends it and passes
 * its UnitePayID through here.
 */
package com.evravex.msparts.request.order;

import com.evravex.msparts.request.CMYBaseRequest;

public class CMYOrderPayDetailRequest extends CMYBaseRequest {
	public String UnitePayID;

	public CMYOrderPayDetailRequest(String UnitePayID) {
		this.UnitePayID = UnitePayID;
	}
}
