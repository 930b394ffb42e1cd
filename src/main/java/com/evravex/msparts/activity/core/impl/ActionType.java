package com.evravex.msparts.activity.core.impl;

/**
 * The confirmations ActionDispatcher asks for, each with what runs on OK.
 */
public enum ActionType {
	/** Dial the number. */
	CONFIRMDIAL,
	/** Download the new app version. */
	DOUPDATE,
	/** Delete the selected mail address. */
	CONFIRMDELEADDR,
	/** Delete the selected tax entry. */
	CONFIRMDELETAX,
	/** Delete the long-pressed cart row. */
	DELETESHOPCART
}
