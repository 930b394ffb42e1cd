package com.evravex.msparts.bean;

/**
 * 发票信息
 */
public class CMYTaxList extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 发票ID
	 */
	public String TaxID;

	/**
	 * 单位名称
	 */
	public String TaxName;

	/**
	 * 纳税人识别号
	 */
	public String TaxNum;

	/**
	 * 开户银行
	 */
	public String TaxBank;

	/**
	 * 银行账号
	 */
	public String TaxAccount;

	/**
	 * 电话
	 */
	public String TaxMobile;

	/**
	 * 地址
	 */
	public String TaxAddress;

	/**
	 * 是否默认：1 是
	 */
	public String IsDefault;
}
