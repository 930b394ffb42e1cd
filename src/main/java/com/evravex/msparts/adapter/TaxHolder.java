package com.evravex.msparts.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Cached child views for one tax-info row.
 */
public final class TaxHolder
{
	//整行
	public LinearLayout container;
	//单位名称
	public TextView taxName;
	//默认标记
	public TextView defaultView;
	//纳税人识别号
	public TextView taxNum;
	//开户银行
	public TextView taxBank;
	//银行账号
	public TextView taxAccount;
	//电话
	public TextView taxMobile;
	//地址
	public TextView taxAddress;
}
