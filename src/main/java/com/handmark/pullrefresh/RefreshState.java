package com.handmark.pullrefresh;

/**
 * 刷新状态 ，用于描述刷新过程的可视变化。
 *
 */
public enum RefreshState {
	/**
	 * The Refresh is doing nothing
	 */
	NONE,

	/**
	 * The refresh layout should return to it's initial state
	 */
	RESET,

	/**
	 * We're currently Pulling To Refresh, but user has not yet pulled enough to
	 * trigger a Refresh
	 */
	PULL_TO_REFRESH,

	/**
	 * User has pulled enough to trigger a Refresh. Touch up to make the Refresh
	 * occur
	 */
	RELEASE_TO_REFRESH,

	/** Refresh is currently refreshing */
	REFRESHING,

	/** Refresh is currently in "Load more" state */
	@Deprecated
	LOADING,
	
	/** Loading is complete, but there is no more data to load */
	NO_MORE_DATA;

}
