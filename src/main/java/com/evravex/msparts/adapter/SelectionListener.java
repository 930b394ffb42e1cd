/*
 * Receives a selected item; StationClickListener passes the clicked position.
 */
package com.evravex.msparts.adapter;

/**
 * 选中监听
 */
public interface SelectionListener {
	void onItemClick(Object arg);
}
