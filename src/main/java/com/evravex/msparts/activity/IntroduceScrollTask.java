/*
 * Timer tick for the intro auto-scroll; it hands each step to the UI thread, because list views
 * may only be changed there.
 */
package com.evravex.msparts.activity;

import java.util.TimerTask;

final class IntroduceScrollTask extends TimerTask {

	final CMYIntroduceActivity activity;
	IntroduceScrollTask(CMYIntroduceActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.runOnUiThread(new IntroduceScrollRunnable(this));
	}

}
