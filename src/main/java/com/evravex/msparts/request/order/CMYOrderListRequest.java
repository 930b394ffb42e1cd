package com.evravex.msparts.request.order;

import com.evravex.common.request.LXPerPageRequest;

public class CMYOrderListRequest extends LXPerPageRequest {
	public String Type;

	public CMYOrderListRequest(LXPerPageRequest page, String Type) {
		super(page.Page, page.Limit);
		this.Type = Type;
	}
}
