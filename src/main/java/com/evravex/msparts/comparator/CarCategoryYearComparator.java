/*
 * Orders car categories by Year ascending. Year strings are parsed as integers, and a null or
 * empty year counts as 0.
 */
package com.evravex.msparts.comparator;

import android.text.TextUtils;

import com.evravex.msparts.bean.car.CMYCarCategory;

import java.util.Comparator;

/**
 * 按年份比较，升序
 */
public final class CarCategoryYearComparator implements Comparator {

	@Override
	public final int compare(Object categoryA, Object categoryB) {
		
		CMYCarCategory _categoryA = (CMYCarCategory)categoryA;
		CMYCarCategory _categoryB = (CMYCarCategory)categoryB;
		
		String yearA = "0"; 
		if(!TextUtils.isEmpty(_categoryA.Year)) {
			yearA = _categoryA.Year;
		}
		
		String yearB = "0";
		if(!TextUtils.isEmpty(_categoryB.Year)) {
			yearB = _categoryB.Year;
		}
		
		// A non-numeric Year throws NumberFormatException. For example, 2015 against 2018 gives
		// -3, which returns -1.
		double result = Integer.valueOf(yearA) - Integer.valueOf(yearB);
		
		if (result != 0) {
			return result > 0 ? 1 : -1;
		}
		return 0;
	}

}
