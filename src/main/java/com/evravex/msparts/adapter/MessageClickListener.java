/*
 * Forwards a tap on a message row to the adapter's MessageActionListener, passing the message the
 * row was bound with.
 */
package com.evravex.msparts.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.evravex.msparts.bean.CMYMessage;

final class MessageClickListener implements OnClickListener{

	final MessageAdapter adapter;
	final CMYMessage message;
	
	MessageClickListener(MessageAdapter adapter,CMYMessage message){
		this.adapter = adapter;
		this.message = message;
	}
	
	@Override
	public void onClick(View v) {
		// The callback is read from the adapter at tap time, so one set after binding is still
		// used. If it is null, the tap throws.
		adapter.clickListener.onMessageClick(message);
	}
	

}
