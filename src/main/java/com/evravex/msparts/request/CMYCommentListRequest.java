/*
 * Paged comment query that adds brand and comment ID filters to the inherited page and limit.
 */
package com.evravex.msparts.request;

import com.evravex.common.request.LXPerPageRequest;

public class CMYCommentListRequest extends LXPerPageRequest {

    /**
     * 品牌编号
     */
    public String BrandID;

    /**
     * 评论编号
     */
    public String CommentID;

    public CMYCommentListRequest(String Page, String Limit, String BrandID,
                                 String CommentID) {
        super(Page, Limit);
        this.BrandID = BrandID;
        this.CommentID = CommentID;
    }

    /**
     * Reuses only Page and Limit from an existing paging request, so the same paging values can be
     * paired with different brand and comment filters.
     */
    public CMYCommentListRequest(LXPerPageRequest request, String BrandID,
                                 String CommentID) {
        super(request.Page, request.Limit);
        this.BrandID = BrandID;
        this.CommentID = CommentID;
    }
}
