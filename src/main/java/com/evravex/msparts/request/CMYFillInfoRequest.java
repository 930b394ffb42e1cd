/*
 * Profile-completion request bundling a name, company, opening-address ID and two picture strings
 * that may each hold several comma-separated entries.
 */
package com.evravex.msparts.request;

public class CMYFillInfoRequest extends CMYBaseRequest {

    /**
     * 车主姓名
     */
    public String Username;

    /**
     * 所属车间公司
     */
    public String Company;

    /**
     * 开户行地址编号
     */
    public String OpenAddressID;

    /**
     * 门店 多张上传逗号分隔
     */
    public String StorePic;

    /**
     * 法人身份照 有空则逗号分隔
     */
    public String IdPic;

    /**
     * Arguments are assigned in declaration order; StorePic and IdPic are stored unchanged, so
     * multiple images must already be joined with commas.
     */
    public CMYFillInfoRequest(String Username, String Company,
                              String OpenAddressID, String StorePic, String IdPic) {
        this.Username = Username;
        this.Company = Company;
        this.OpenAddressID = OpenAddressID;
        this.StorePic = StorePic;
        this.IdPic = IdPic;
    }
}
