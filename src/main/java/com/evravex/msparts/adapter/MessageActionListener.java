/*
 * Callback that receives the message behind a tapped message row.
 */
package com.evravex.msparts.adapter;

import com.evravex.msparts.bean.CMYMessage;

/**
 * 消息操作
 */
public interface MessageActionListener
{
	/**
	 * Called with the message that was bound to the tapped row.
	 */
	public void onMessageClick(CMYMessage message);
}
