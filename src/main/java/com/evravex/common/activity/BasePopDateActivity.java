package com.evravex.common.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.wheel.WheelView;

/**
 * Base of the pop-up date pickers: a panel at the bottom with cancel and confirm buttons over a
 * row of wheels. Subclasses fill wheelConfigs in initWheelDates() and read the wheels on confirm.
 */
public abstract class BasePopDateActivity extends LXActivity implements WheelView.OnChangedListener {

	protected String yearLabel = "年";
	protected String monthLabel = "月";
	protected String dayLabel = "日";

	/** One entry per wheel: {first value (Integer), last value (Integer), label, start index}. */
	protected Object[][] wheelConfigs = new Object[0][];

	protected WheelView[] wheels = new WheelView[0];

	private LinearLayout wheelRow;
	private Button confirmButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.BOTTOM);
		root.setBackgroundColor(0x66000000);
		LinearLayout buttons = new LinearLayout(this);
		buttons.setBackgroundColor(Color.WHITE);
		Button cancelButton = new Button(this);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(this);
		confirmButton = new Button(this);
		confirmButton.setText("确定");
		confirmButton.setOnClickListener(this);
		buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		wheelRow = new LinearLayout(this);
		root.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);
		initWheelDates();
	}

	/**
	 * Builds one wheel per wheelConfigs entry, turned to its start index.
	 */
	public void initWheelDates() {
		wheelRow.removeAllViews();
		wheels = new WheelView[wheelConfigs.length];
		for (int i = 0; i < wheelConfigs.length; i++) {
			Object[] config = wheelConfigs[i];
			wheels[i] = new WheelView(this);
			wheels[i].setItems(buildItems((Integer) config[0], (Integer) config[1], (String) config[2]));
			wheels[i].setCurrentItem((Integer) config[3]);
			wheels[i].setOnChangedListener(this);
			wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		}
	}

	/**
	 * Gives wheel number wheel the values min..max; its index stays, within the new range.
	 */
	public void updateWheelRange(int wheel, int min, int max, String label) {
		wheels[wheel].setItems(buildItems(min, max, label));
	}

	/** The confirm button was clicked. */
	public void confirmSelection() {
	}

	/** A wheel moved to index. */
	public void onWheelChanged(WheelView wheel, int index) {
	}

	@Override
	public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
		onWheelChanged(wheel, newIndex);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == confirmButton)
			confirmSelection();
		else if (view instanceof Button)
			exitActivity();
	}

	private static String[] buildItems(int min, int max, String label) {
		String[] items = new String[Math.max(0, max - min + 1)];
		for (int i = 0; i < items.length; i++)
			items[i] = (min + i) + (label == null ? "" : label);
		return items;
	}
}
