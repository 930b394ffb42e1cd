/*
 * Orders car brands by FirstWord using String.compareTo, so the comparison is case-sensitive.
 */
package com.evravex.msparts.comparator;

import com.evravex.msparts.bean.car.CMYCarBrand;

import java.util.Comparator;

/**
 * 根据品牌名称首字母比较品牌
 */
public final class BrandFirstWordComparator implements Comparator {

	@Override
	public final int compare(Object brandA, Object brandB) {
		
		CMYCarBrand _brandA = (CMYCarBrand)brandA;
		CMYCarBrand _brandB = (CMYCarBrand)brandB;
		
		// A null FirstWord on either side throws NullPointerException.
		return _brandA.FirstWord.compareTo(_brandB.FirstWord);
	}
	
}
