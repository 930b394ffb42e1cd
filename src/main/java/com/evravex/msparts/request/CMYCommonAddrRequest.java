/*
 * A request that names one common address by its ID, set at construction.
 */
package com.evravex.msparts.request;

/**
 * 常用地址操作请求
 */
public class CMYCommonAddrRequest extends CMYBaseRequest {

	/**
	 * 常用地址ID
	 */
	public String AddrID;

	public CMYCommonAddrRequest(String addrId) {
		this.AddrID = addrId;
	}
}
