/*
 * Gives each RefreshState ordinal a small case number for switch statements: RESET 1,
 * RELEASE_TO_REFRESH 2, PULL_TO_REFRESH 3, REFRESHING 4, NO_MORE_DATA 5; NONE and LOADING keep 0.
 */
package com.handmark.pullrefresh;

/**
 * Maps {@link RefreshState} ordinals to switch case numbers.
 */
final class RefreshStateSwitchMap {
	static final int[] CASE_BY_ORDINAL = new int[RefreshState.values().length];

	static {
		// Each entry is set in its own try, so a missing constant leaves only its own slot at 0.
		try {
			CASE_BY_ORDINAL[RefreshState.RESET.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			CASE_BY_ORDINAL[RefreshState.RELEASE_TO_REFRESH.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			CASE_BY_ORDINAL[RefreshState.PULL_TO_REFRESH.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			CASE_BY_ORDINAL[RefreshState.REFRESHING.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			CASE_BY_ORDINAL[RefreshState.NO_MORE_DATA.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
	}

}
