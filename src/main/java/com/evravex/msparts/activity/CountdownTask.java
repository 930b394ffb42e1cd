package com.evravex.msparts.activity;

import android.os.Handler;
import android.os.Looper;

import com.evravex.msparts.R;

/**
 * Counts the login screen's countdown field down from 60, one step per interval, showing the
 * seconds left on the code button. At zero the button shows its text again, the button and the
 * phone field are enabled again, and the countdown is reset for the next code.
 */
final class CountdownTask implements Runnable {

	final CMYBaseLoginActivity activity;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private CharSequence buttonText;

	private long interval;

	CountdownTask(CMYBaseLoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * @param interval milliseconds per step
	 */
	final void execute(long interval) {
		this.interval = interval;
		buttonText = activity.getCodeButton.getText();
		activity.countdown = 60;
		activity.getCodeButton.setText(activity.getString(R.string.countdown_seconds, activity.countdown));
		handler.postDelayed(this, interval);
	}

	@Override
	public final void run() {
		if (activity.isFinishing()) {
			return;
		}
		activity.countdown--;
		if (activity.countdown > 0) {
			activity.getCodeButton.setText(activity.getString(R.string.countdown_seconds, activity.countdown));
			handler.postDelayed(this, interval);
		} else {
			activity.countdown = 60;
			activity.getCodeButton.setText(buttonText);
			activity.getCodeButton.setEnabled(true);
			if (activity.phoneInput != null) {
				activity.phoneInput.setEnabled(true);
			}
		}
	}

}
