package com.handmark.pullrefresh;

import android.view.View;

/**
 * Listener of a pull view: a() for pull-down (refresh), b() for pull-up (load more).
 */
public interface o<V extends View> {

	void a();

	void b();
}
