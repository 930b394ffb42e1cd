/*
 * Order list request that copies Page and Limit from an existing LXPerPageRequest and adds a Type
 * string.
 */
package com.evravex.msparts.request.order;

import com.evravex.common.request.LXPerPageRequest;

public class CMYOrderListRequest extends LXPerPageRequest {
	public String Type;

	public CMYOrderListRequest(LXPerPageRequest request, String Type) {
		super(request.Page, request.Limit);
		this.Type = Type;
	}
}
