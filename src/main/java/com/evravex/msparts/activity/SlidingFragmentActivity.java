package com.evravex.msparts.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.evravex.msparts.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * A screen with a sliding side menu behind its content. The title bar's left action opens and
 * closes the menu; subclasses set their views up in initViews.
 */
public abstract class SlidingFragmentActivity extends CMYActivity {

	/** Time of the last back press that asked for a second one. */
	protected long exitTime = 0L;

	/** Set when the latest "judge-need" request came from the publish button. */
	protected boolean judgeNeeded = false;

	/** Takes note of the user's touches. */
	protected final TouchTracker touchTracker = new TouchTracker();

	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		slidingMenu = new SlidingMenu(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initView() {
		initViews();
	}

	/** Sets the screen's views up; runs from onCreate. */
	public abstract void initViews();

	/**
	 * Puts view in the menu, behind the activity's content (which moves into the SlidingMenu).
	 */
	public final void setBehindContentView(View view) {
		slidingMenu.setMenu(view);
		slidingMenu.attachToActivity(this);
	}

	public final SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/** Opens the messages for a logged-in user, else the login. */
	public void openMessageOrLogin() {
	}

	/** Called when the location or the city shown changed. */
	public void onLocationUpdated() {
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.actionbar_home_btn) {
			slidingMenu.toggle();
			return;
		}
		super.onClick(view);
	}

	/**
	 * Keeps the time of the latest touch.
	 */
	protected static final class TouchTracker {

		long lastTouchTime;

		public void onTouch() {
			lastTouchTime = SystemClock.uptimeMillis();
		}
	}
}
