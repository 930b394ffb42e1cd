/*
 * Date helpers on SimpleDateFormat with the default locale: current-time strings, day comparison,
 * int conversion, and shifting by days, months or years. Parse errors fall back to a default
 * result instead of throwing.
 */
package com.evravex.common.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	
	public static String getCurrentShortDateTime(){
		Date curDate = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm",Locale.getDefault());
		return dateFormat.format(curDate);
	}
	
	public static int formatDateToInt(String dateStr,String fmt){
		// Input is always parsed as "yyyy-MM-dd"; fmt only shapes the output, which must be all
		// digits within int range, or parseInt throws. For example, "yyyyMMdd" gives an
		// eight-digit number.
		DateFormat dateFormat  = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
		Date dateTime = null;
		if(!StringUtils.isEmpty(dateStr)){
			try {
				dateTime = dateFormat.parse(dateStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}			
		}
		// Empty input, values StringUtils counts as empty such as "0", and unparsable text all
		// fall back to today.
		if(dateTime == null){
			dateTime = new Date();
		}
		return Integer.parseInt(new SimpleDateFormat(fmt,Locale.getDefault()).format(dateTime));
	}
	
	public static int compareDates(String date1,String date2){
		// Stays 0 when either date is null or unparsable, so errors read as equal dates.
		int flag = 0;
		DateFormat dateFormat  = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
		try {
			Date d1 = dateFormat.parse(date1);
			Date d2 = dateFormat.parse(date2);
			if(d1.getTime() > d2.getTime()){
				flag = 1;
			}else if(d1.getTime() < d2.getTime()){
				flag = -1;
			}else if(d1.getTime() == d2.getTime()){
				flag = 0;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 *  获取当前时间
	 */
	public static String getCurrentDateTime(){
		Date curDate = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.getDefault());
		return dateFormat.format(curDate);
	}

	/**
	 * unit: 0 = day, 1 = month, 2 = year
	 */
	public static Calendar shiftDate(String dateStr,int step,int unit,boolean isBackward){
		if(TextUtils.isEmpty(dateStr)){
			dateStr = getCurrentDateTime();
		}
		final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.getDefault());
		Calendar calendar = Calendar.getInstance();
		try {
			Date date = dateFormat.parse(dateStr);
			calendar.setTime(date);
			// Calendar is lenient by default, so overflow rolls over: day 30 plus 5 in a 31-day
			// month becomes the 4th of the next month. Other unit values leave the parsed date
			// unchanged; a parse failure returns the current time unshifted.
			if(unit == 0){
				int iD = calendar.get(Calendar.DATE);
				if(isBackward){
					iD -= step;
				}else{
					iD += step;
				}
				calendar.set(Calendar.DATE, iD);
			}else if(unit == 1){
				int iM = calendar.get(Calendar.MONTH);
				if(isBackward){
					iM -= step;
				}else{
					iM += step;
				}
				calendar.set(Calendar.MONTH, iM);
			}else if(unit == 2){
				int iY = calendar.get(Calendar.YEAR);
				if(isBackward){
					iY -= step;
				}else{
					iY += step;
				}
				calendar.set(Calendar.YEAR, iY);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return calendar;
	}
}
