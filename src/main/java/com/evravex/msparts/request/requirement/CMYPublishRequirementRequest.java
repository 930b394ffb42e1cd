/*
 * Requirement publishing request with thirteen public string fields covering car, need name,
 * count, unit, pictures, VIN, flow, sender, addresses and city. All of them are assigned directly,
 * because no constructor is declared.
 */
package com.evravex.msparts.request.requirement;

import com.evravex.msparts.request.CMYBaseRequest;

public class CMYPublishRequirementRequest extends CMYBaseRequest {
	public String CarID;
	public String NeedName;
	public String NeedNum;
	public String NeedUnit;
	public String NeedPics;
	public String VinCode;
	public String VinPic;
	public String NeedFlow;
	public String SendID;
	public String addr;
	public String UserAddressID;
	public String CityID;
	public String sendAddr;
}
