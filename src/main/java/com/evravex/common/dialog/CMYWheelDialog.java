/*
 * Shows a title-less, full-width dialog pinned to the bottom of the window, with cancel and
 * confirm buttons above a single wheel of the given strings. The constructor builds the whole view
 * tree, so the wheel exists before setSelected can turn it. Any button click closes the dialog.
 * Only confirm passes the wheel's current index to the listener, and only when there is a listener
 * and at least one item.
 */
package com.evravex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.wheel.WheelView;

import java.util.Arrays;

/**
 * Bottom dialog with one wheel over the given items. The confirm button reports the current
 * item's index to the listener; cancel only closes the dialog.
 */
public class CMYWheelDialog extends Dialog implements View.OnClickListener {

	private final String[] items;
	private final OnWheelSelectedListener listener;
	private final WheelView wheel;
	private final Button confirmButton;

	public CMYWheelDialog(Context context, String[] items, OnWheelSelectedListener listener) {
		super(context);
		this.items = items;
		this.listener = listener;
		// The no-title feature has to be requested before setContentView, or the dialog rejects
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout buttons = new LinearLayout(context);
		Button cancelButton = new Button(context);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(this);
		confirmButton = new Button(context);
		confirmButton.setText("确定");
		confirmButton.setOnClickListener(this);
		buttons.addView(cancelButton, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		buttons.addView(confirmButton, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		root.addView(buttons);
		wheel = new WheelView(context);
		wheel.setItems(items);
		root.addView(wheel, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);
		Window window = getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	/** Turns the wheel to the item equal to value; an unknown value leaves it where it is. */
	public void setSelected(String value) {
		// indexOf compares with equals, so null or a value not in items gives -1; with duplicate
		// items the first match wins.
		int index = Arrays.asList(items).indexOf(value);
		if (index >= 0) {
			wheel.setCurrentItem(index);
		}
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// The length check keeps the listener from getting an index into an empty item array.
		if (v == confirmButton && listener != null && items.length > 0) {
			listener.onWheelSelected(wheel.getCurrentItem());
		}
	}
}
