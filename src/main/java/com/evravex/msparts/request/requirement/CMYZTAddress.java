/*
 * Request holding one CityID string on top of CMYBaseRequest, assigned after construction.
 */
package com.evravex.msparts.request.requirement;

import com.evravex.msparts.request.CMYBaseRequest;

public class CMYZTAddress extends CMYBaseRequest {
	public String CityID;
}
