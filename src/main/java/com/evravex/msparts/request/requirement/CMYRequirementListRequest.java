/*
 * Requirement list request that adds a Type string to LXPerPageRequest paging. It is built either
 * from raw Page and Limit strings or by copying them from an existing paging request.
 */
package com.evravex.msparts.request.requirement;

import com.evravex.common.request.LXPerPageRequest;

public class CMYRequirementListRequest extends LXPerPageRequest {
	public String Type;

	public CMYRequirementListRequest(String Page, String Limit, String Type) {
		super(Page, Limit);
		this.Type = Type;
	}
	/**
	 * Reads Page and Limit from pageEntity, so a null pageEntity throws NullPointerException.
	 */
	public CMYRequirementListRequest(LXPerPageRequest pageEntity,
			String Type) {
		super(pageEntity.Page, pageEntity.Limit);
		this.Type = Type;
	}
}
