/*
 * Cart-add request carrying OfferID and NeedID strings on top of CMYBaseRequest.
 */
package com.evravex.msparts.request.cart;

import com.evravex.msparts.request.CMYBaseRequest;

public class CMYAddCartRequest extends CMYBaseRequest {
	public String OfferID;
	public String NeedID;
}
