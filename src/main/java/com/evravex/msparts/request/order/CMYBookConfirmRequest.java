/*
 * Booking confirmation request holding one BespeakID, set by the constructor.
 */
package com.evravex.msparts.request.order;

import com.evravex.msparts.request.CMYBaseRequest;

public class CMYBookConfirmRequest extends CMYBaseRequest {
	public String BespeakID;

	public CMYBookConfirmRequest(String BespeakID) {
		this.BespeakID = BespeakID;
	}
}
