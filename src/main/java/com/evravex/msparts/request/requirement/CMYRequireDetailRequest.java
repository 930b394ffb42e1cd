/*
 * Requirement detail request with one NeedID string, assigned after construction.
 */
package com.evravex.msparts.request.requirement;

import com.evravex.msparts.request.CMYBaseRequest;

public class CMYRequireDetailRequest extends CMYBaseRequest {
	public String NeedID;
}
