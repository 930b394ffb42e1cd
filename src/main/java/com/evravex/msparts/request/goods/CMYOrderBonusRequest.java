/*
 * Request carrying one UnitePayID, set through the constructor, on top of CMYBaseRequest.
 */
package com.evravex.msparts.request.goods;

import com.evravex.msparts.request.CMYBaseRequest;

public class CMYOrderBonusRequest extends CMYBaseRequest {
	public String UnitePayID;

	public CMYOrderBonusRequest(String UnitePayID) {
		this.UnitePayID = UnitePayID;
	}
}
