/*
 * Caches the four text views of one mail-address row.
 */
package com.evravex.msparts.adapter;

import android.widget.TextView;

public final class MailAddressHolder
{
	//收件人
	public TextView nameView;
	//手机号
	public TextView mobileView;
	//默认状态
	public TextView defaultView;
	//地址
	public TextView addressView;
}
