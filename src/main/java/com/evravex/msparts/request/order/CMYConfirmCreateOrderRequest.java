/*
 * Request with one public Result string, assigned after construction because no constructor takes
 * it.
 */
package com.evravex.msparts.request.order;

import com.evravex.msparts.request.CMYBaseRequest;

public class CMYConfirmCreateOrderRequest extends CMYBaseRequest {
	public String Result;
}
