/*
 * Bundles company name, tax number, bank, account, phone, default flag and address for one invoice
 * record identified by TaxID.
 */
package com.evravex.msparts.request;

/**
 * 维护开票信息（添加和编辑）
 */
public class CMYTaxInfoListRequest extends CMYBaseRequest {

    /**
     * 编号 新增0
     */
    public String TaxID;

    /**
     * 公司 名
     */
    public String TaxName;

    /**
     * 纳 税 识 别号
     */
    public String TaxNum;

    /**
     * 开户行
     */
    public String TaxBank;

    /**
     * 开户账号
     */
    public String TaxAccount;

    /**
     * 电 话 号码
     */
    public String TaxMobile;

    /**
     * 设为默认
     */
    public String IsDefault;

    /**
     * 公司地址
     */
    public String TaxAddress;


    /**
     * Parameters follow the field declaration order exactly, with the default flag seventh and the
     * address eighth; each value is stored as given, without conversion or checks.
     */
    public CMYTaxInfoListRequest(String taxID, String taxName, String taxNum,
                                 String taxBank, String taxAccount, String taxMobile,
                                 String isDefault, String taxAddress) {
        TaxID = taxID;
        TaxName = taxName;
        TaxNum = taxNum;
        TaxBank = taxBank;
        TaxAccount = taxAccount;
        TaxMobile = taxMobile;
        IsDefault = isDefault;
        TaxAddress = taxAddress;
    }
}
