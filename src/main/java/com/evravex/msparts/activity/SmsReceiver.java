package com.evravex.msparts.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an incoming SMS and hands the verification code in it (the first run of codeLength
 * digits) to the login screen as message type 1. Messages without such a code are ignored.
 */
final class SmsReceiver extends BroadcastReceiver {

	final CMYBaseLoginActivity activity;

	SmsReceiver(CMYBaseLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (!"android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())) {
			return;
		}
		SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		if (messages == null) {
			return;
		}
		StringBuilder body = new StringBuilder();
		for (SmsMessage message : messages) {
			if (message != null && message.getMessageBody() != null) {
				body.append(message.getMessageBody());
			}
		}
		Matcher matcher = Pattern.compile("(?<!\\d)\\d{" + activity.codeLength + "}(?!\\d)")
				.matcher(body);
		if (matcher.find()) {
			activity.onMessage(1, matcher.group());
		}
	}

}
