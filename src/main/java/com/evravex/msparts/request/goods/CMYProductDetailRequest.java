/*
 * Product detail request holding a single ProductID, set by the constructor.
 */
package com.evravex.msparts.request.goods;

import com.evravex.msparts.request.CMYBaseRequest;

public class CMYProductDetailRequest extends CMYBaseRequest {
	public String ProductID;

	public CMYProductDetailRequest(String ProductID) {
		this.ProductID = ProductID;
	}
}
