/*
 * Goods paging request that only forwards page and limit strings to LXPerPageRequest and adds no
 * fields.
 */
package com.evravex.msparts.request.goods;

import com.evravex.common.request.LXPerPageRequest;

public class PerPageGoodsRequest extends LXPerPageRequest {

	public PerPageGoodsRequest(String page, String limit) {
		super(page, limit);
	}
}
