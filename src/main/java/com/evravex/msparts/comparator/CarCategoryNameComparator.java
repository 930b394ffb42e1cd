/*
 * Orders car categories by Name using String.compareTo, a case-sensitive comparison of character
 * values.
 */
package com.evravex.msparts.comparator;

import com.evravex.msparts.bean.car.CMYCarCategory;

import java.util.Comparator;

/**
 * 按车型名称比较
 */
public final class CarCategoryNameComparator implements Comparator {

	@Override
	public final int compare(Object categoryA, Object categoryB) {
		
		CMYCarCategory _categoryA = (CMYCarCategory)categoryA;
		CMYCarCategory _categoryB = (CMYCarCategory)categoryB;
		
		// A null Name on either side throws NullPointerException.
		return _categoryA.Name.compareTo(_categoryB.Name);
	}
	
}
