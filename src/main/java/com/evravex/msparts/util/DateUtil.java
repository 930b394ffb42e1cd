package com.evravex.msparts.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server and the preferences give them: epoch seconds ("1433145600") or date text
 * ("2015-06-01 12:30:00", "2015-06-01 12:30", "2015-06-01").
 */
public final class DateUtil {

	private static final String DAY = "yyyy-MM-dd";
	private static final String TIME = "yyyy-MM-dd HH:mm";
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", TIME, DAY };

	private DateUtil() {
	}

	/**
	 * A server date as "yyyy-MM-dd"; a value that is no date is returned as it is.
	 */
	public static String formatDate(String date) {
		return format(date, DAY);
	}

	/**
	 * Epoch seconds as the day "yyyy-MM-dd".
	 */
	public static String formatDay(String seconds) {
		return format(seconds, DAY);
	}

	/**
	 * The day "yyyy-MM-dd" of a stored date; "" for an empty value.
	 */
	public static String parseDay(String date) {
		return TextUtils.isEmpty(date) ? "" : format(date, DAY);
	}

	/**
	 * Whether both values name the same day; an empty value matches nothing.
	 */
	public static boolean isSameDay(String day1, String day2) {
		String first = parseDay(day1);
		return !TextUtils.isEmpty(first) && first.equals(parseDay(day2));
	}

	/**
	 * A server time as "yyyy-MM-dd HH:mm"; a value that is no date is returned as it is.
	 */
	public static String formatTime(String time) {
		return format(time, TIME);
	}

	private static String format(String value, String pattern) {
		Date date = toDate(value);
		return date == null ? value : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	private static Date toDate(String value) {
		if (TextUtils.isEmpty(value)) {
			return null;
		}
		value = value.trim();
		if (value.matches("\\d+")) {
			return new Date(Long.parseLong(value) * 1000L);
		}
		for (String pattern : PATTERNS) {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
			format.setLenient(false);
			try {
				return format.parse(value);
			} catch (ParseException e) {
				// try the next pattern
			}
		}
		return null;
	}
}
