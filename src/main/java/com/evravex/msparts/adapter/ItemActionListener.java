/*
 * Receives row and action-button clicks, each with the row's item.
 */
package com.evravex.msparts.adapter;

import com.evravex.msparts.db.model.ListItem;

/**
 * 列表Item交互事件监听
 */
public interface ItemActionListener {

	void onRowClick(ListItem item);
	void onButtonClick(ListItem item);
	
}
