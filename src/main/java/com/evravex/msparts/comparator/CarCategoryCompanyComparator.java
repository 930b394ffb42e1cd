/*
 * Orders car categories by Company using String.compareTo, a case-sensitive comparison of
 * character values.
 */
package com.evravex.msparts.comparator;

import com.evravex.msparts.bean.car.CMYCarCategory;

import java.util.Comparator;

/**
 * 按车型公司比较
 */
public final class CarCategoryCompanyComparator implements Comparator {

	@Override
	public final int compare(Object categoryA, Object categoryB) {
		
		CMYCarCategory _categoryA = (CMYCarCategory)categoryA;
		CMYCarCategory _categoryB = (CMYCarCategory)categoryB;
		
		// A null Company on either side throws NullPointerException.
		return _categoryA.Company.compareTo(_categoryB.Company);
	}
	
}
