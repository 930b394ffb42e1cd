/*
 * Caches the name and address text views of one suggestion row.
 */
package com.evravex.msparts.adapter;

import android.widget.TextView;

/**
 * 地址Holder
 */
public final class AddressHolder {

	public TextView nameView;
	public TextView addressView;

}
