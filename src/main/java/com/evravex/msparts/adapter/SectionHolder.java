/*
 * Caches a row's label and value text views and its container layout, keeping the adapter that
 * built it.
 */
package com.evravex.msparts.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View holder for {@link LabelAdapter} rows.
 */
public final class SectionHolder {
	/**
	 * Set once in the constructor. The view fields are package-private, so only code in this
	 * package reads them.
	 */
	final LabelAdapter parent;

    public SectionHolder(LabelAdapter parent)
    {
        this.parent = parent;
    }
	
	TextView label;
	TextView value;
	LinearLayout container;
}
