/*
 * Orders merchants by total score in descending order, so the highest score comes first.
 */
package com.evravex.msparts.comparator;

import com.evravex.msparts.bean.CMYMerchant;

import java.util.Comparator;

/**
 * 比较商家分数，降序
 */
public final class MerchantScoreComparator implements Comparator {

	@Override
	public final int compare(Object merchantA, Object merchantB) {
		
		CMYMerchant _merchantA = (CMYMerchant)merchantA;
		CMYMerchant _merchantB = (CMYMerchant)merchantB;
		
		double result = _merchantA.getTotal_score() - _merchantB.getTotal_score();
		
		if (result != 0) {
			// A positive difference means A scores higher, so A sorts first. For example, 4.5
			// against 3.0 gives 1.5, which returns -1.
			return result > 0 ? -1 : 1;
		}
		
		return 0;
	}
	
}
