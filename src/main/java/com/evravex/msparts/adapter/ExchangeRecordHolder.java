/*
 * Caches the code, time and category text views of one exchange record row.
 */
package com.evravex.msparts.adapter;

import android.widget.TextView;

public final class ExchangeRecordHolder
{
	TextView codeView;
	public TextView timeView;
	public TextView categoryView;
}
