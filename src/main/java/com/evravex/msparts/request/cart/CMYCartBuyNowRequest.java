/*
 * Buy-now request with the same OfferID and NeedID string fields as CMYAddCartRequest.
 */
package com.evravex.msparts.request.cart;

import com.evravex.msparts.request.CMYBaseRequest;

public class CMYCartBuyNowRequest extends CMYBaseRequest {
	public String OfferID;
	public String NeedID;
}
