/*
 * Order-generation request whose constructor copies six strings into same-named public fields:
 * product, car repo, property, city, and the x and y location. The values are stored in parameter
 * order with no checks, so nulls stay null.
 */
package com.evravex.msparts.request.goods;

import com.evravex.msparts.request.CMYBaseRequest;

public class CMYOrderGenerateRequest extends CMYBaseRequest {
	public String ProductID;
	public String CarRepoID;
	public String PropertyID;
	public String LocationCity;
	public String Locationx;
	public String Locationy;

	public CMYOrderGenerateRequest(String ProductID, String CarRepoID,
			String PropertyID, String LocationCity, String Locationx,
			String Locationy) {
		this.ProductID = ProductID;
		this.CarRepoID = CarRepoID;
		this.PropertyID = PropertyID;
		this.LocationCity = LocationCity;
		this.Locationx = Locationx;
		this.Locationy = Locationy;
	}
}
