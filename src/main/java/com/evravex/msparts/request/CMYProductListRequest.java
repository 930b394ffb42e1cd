/*
 * Paged goods listing filtered by a category ID, built on the goods paging request.
 */
package com.evravex.msparts.request;

import com.evravex.common.request.LXPerPageRequest;
import com.evravex.msparts.request.goods.PerPageGoodsRequest;

public class CMYProductListRequest extends PerPageGoodsRequest {
    /**
     * 商品分类ID
     */
    public String CategoryID;

    public CMYProductListRequest(String page, String limit, String id) {
        super(page, limit);
        this.CategoryID = id;
    }

    /**
     * Only Page and Limit are copied from the given request; the category ID comes from the second
     * argument.
     */
    public CMYProductListRequest(LXPerPageRequest request, String id) {
        super(request.Page, request.Limit);
        this.CategoryID = id;
    }
}
