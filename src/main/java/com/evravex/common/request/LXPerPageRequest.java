package com.evravex.common.request;

/**
 * A request for one page of a list.
 */
public class LXPerPageRequest extends ApiRequest {

	/** Page number. */
	public String Page;

	/** Items per page. */
	public String Limit;

	public LXPerPageRequest(String page, String limit) {
		this.Page = page;
		this.Limit = limit;
	}
}
