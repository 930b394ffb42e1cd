/*
 * Sets up year, month and day wheels from intent extras and today's date, and keeps the day
 * wheel's length matched to the chosen month and year. On confirm it checks the built date against
 * today and a minimum year, then returns it under key_intent_date. Wheel index 0 is read as an
 * offset from minYear.
 */
package com.evravex.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evravex.common.util.DateUtils;
import com.evravex.common.util.StringUtils;
import com.evravex.common.view.ToastManager;
import com.wheel.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Date picker with year, month and day wheels.
 */
public class SelectNormalDateActivity extends BasePopDateActivity {

	private int minYear = 1900;
	private int maxYear = 2050;
	private boolean formatFlag;
	private String minYearText = "";
	/**
	 * This value is read from key_intent_before. It decides which compareDates result
	 * confirmSelection() refuses, and whether maxYear is cut to the current year.
	 */
	private boolean selectBeforeNow = true;
	/**
	 * Months are kept as strings, so a month number must become text before contains(). longMonths
	 * has the 31-day months, shortMonths the 30-day months, and a month in neither is February.
	 */
	private List<String> longMonths = Arrays.asList("1", "3", "5", "7", "8", "10", "12");
	private List<String> shortMonths = Arrays.asList("4", "6", "9", "11");

	@Override
	public final void initWheelDates() {

		if (getIntent().hasExtra("key_intent_before")) {
			selectBeforeNow = getIntent().getExtras().getBoolean(
					"key_intent_before");

		}

		Calendar calendar = Calendar.getInstance();
		int initYear = calendar.get(Calendar.YEAR);
		int initMonth = calendar.get(Calendar.MONTH) + 1;
		int initDay = calendar.get(Calendar.DATE);

		// The year wheel ends at the current year only when dates up to now are asked for.
		if (selectBeforeNow)
			maxYear = initYear;

		if (getIntent().hasExtra("key_intent_date")) {
			String dateText = getIntent().getExtras().get("key_intent_date")
					.toString();
			if (!TextUtils.isEmpty(dateText)) {
				// The date extra is split on '-' into year, month and day. Text without two
				// dashes, or with non-digits, makes these lines throw.
				String[] nums = dateText.split("-");
				initYear = Integer.valueOf(nums[0]);
				initMonth = Integer.valueOf(nums[1]);
				initDay = Integer.valueOf(nums[2]);
			}
		}

		if (getIntent().hasExtra("key_intent_year")) {
			minYearText = getIntent().getExtras().get("key_intent_year")
					.toString();
			minYear = Integer.valueOf(minYearText);
		}

		// This is the day wheel's config. February 1900 gets 28 days, since 1900 divides by 100
		// but not by 400, while February 2000 gets 29.
		Object[] day = null;
		if (longMonths.contains(String.valueOf(initMonth))) {
			day = new Object[] { 1, 31, dayLabel, initDay - 1 };
		} else if (shortMonths.contains(String.valueOf(initMonth))) {
			day = new Object[] { 1, 30, dayLabel, initDay - 1 };
		} else {

			if ((initYear % 4 == 0 && initYear % 100 != 0) || initYear % 400 == 0) {
				day = new Object[] { 1, 29, dayLabel, initDay - 1 };
			} else {
				day = new Object[] { 1, 28, dayLabel, initDay - 1 };
			}
		}

		// Each row is {first value, last value, label, start index}. The year start index is
		// initYear - minYear, so 2020 with a minYear of 1900 gives 120.
		wheelConfigs = new Object[][] {
				// year
				new Object[] { minYear, maxYear, yearLabel, initYear - minYear },
				// month
				new Object[] { 1, 12, monthLabel, initMonth - 1 },
				// day
				day };

		super.initWheelDates();
	}

	@Override
	public final void confirmSelection() {

		super.confirmSelection();

		// 与当前日期比较，超出允许范围时不让选择
		String currentDate = DateUtils.getCurrentDateTime();
		// The picked date is compared with the current date-time. A result of -1 is refused when
		// selectBeforeNow is true, and any other result is refused when it is false. Each refusal
		// shows a toast and returns, leaving the activity open.
		int compareResult = DateUtils.compareDates(currentDate, buildDateString());

		String transDate = buildDateString();
		int transYear = DateUtils.formatDateToInt(transDate, "yyyy");
		if (selectBeforeNow) {
			if (compareResult == -1) {
				String toast = "选择日期不能超过" + currentDate;
				ToastManager.getInstance().show(toast);
				return;
			}
		}

		else {
			if (compareResult != -1) {
				String toast = "选择日期不能在" + currentDate + "之前";
				ToastManager.getInstance().show(toast);
				return;
			}
		}

		// 不能选择minYearText之前的日期
		if (!StringUtils.isEmpty(minYearText)) {
			// If minYearText cannot be parsed here, the page closes without setting a result.
			try {
				int minYearNum = Integer.parseInt(minYearText);
				if (transYear < minYearNum) {
					String toast = "选择日期不能在" + minYearText + "之前";
					ToastManager.getInstance().show(toast);
					return;
				}
			} catch (Exception e) {
				ToastManager.getInstance().show("程序异常，返回后重新选择~");
				this.finish();
				return;
			}
		}

		Intent data = new Intent();
		data.putExtra("key_intent_date", buildDateString());
		this.setResult(Activity.RESULT_OK, data);
		this.finish();
	}

	/**
	 * Builds yyyy-MM-dd from the wheel positions, padding month and day to two digits. With
	 * minYear 1900, year index 120, month index 2 and day index 4 give 2020-03-05.
	 */
	private String buildDateString() {
		StringBuffer sb = new StringBuffer();
		int finalMonth = wheels[1].getCurrentItem() + 1;
		String realMonthStr = "";
		if (finalMonth < 10)
			realMonthStr = "0" + finalMonth;
		else
			realMonthStr = "" + finalMonth;

		int finalDay = wheels[2].getCurrentItem() + 1;
		String realDayStr = "";
		if (finalDay < 10)
			realDayStr = "0" + finalDay;
		else
			realDayStr = "" + finalDay;

		if (!formatFlag)
			sb.append((wheels[0].getCurrentItem() + minYear)).append("-").append(realMonthStr).append("-")
					.append(realDayStr);
		else
			sb.append((wheels[0].getCurrentItem() + minYear)).append("-").append(realMonthStr).append("-")
					.append(realDayStr);

		return sb.toString();
	}

	@Override
	public final void onWheelChanged(WheelView wheel, int index) {
		// A year change only matters for February, so the day wheel is resized from the current
		// month and the new year.
		if (wheel == wheels[0]) {
			int year_num = index + minYear;

			int maxDay = 31;
			if (longMonths.contains(String.valueOf(wheels[1].getCurrentItem() + 1))) {
				maxDay = 31;
			} else if (shortMonths.contains(String.valueOf(wheels[1].getCurrentItem() + 1))) {
				maxDay = 30;
			} else {
				if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0) {
					maxDay = 29;
				} else {
					maxDay = 28;
				}
			}

			updateWheelRange(2, 1, maxDay, dayLabel);

		} else if (wheel == wheels[1]) {
			int maxDay = 31;
			int finalMonth = index + 1;
			if (longMonths.contains(String.valueOf(finalMonth))) {
				maxDay = 31;
			} else if (shortMonths.contains(String.valueOf(finalMonth))) {
				maxDay = 30;
			} else {
				if (((wheels[0].getCurrentItem() + minYear) % 4 == 0 && (wheels[0].getCurrentItem() + minYear) % 100 != 0)
						|| (wheels[0].getCurrentItem() + minYear) % 400 == 0) {
					int year_num = wheels[0].getCurrentItem() + minYear;
					if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0) {
						maxDay = 29;
					} else {
						maxDay = 28;
					}
				} else {
					maxDay = 28;
				}
			}

			updateWheelRange(2, 1, maxDay, dayLabel);
		}

	}

}
