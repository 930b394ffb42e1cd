package com.evravex.common.dialog;

/**
 * Told which item of a CMYWheelDialog was confirmed.
 */
public interface OnWheelSelectedListener {

	/** index is the position of the chosen item in the dialog's item array. */
	void onWheelSelected(int index);
}
