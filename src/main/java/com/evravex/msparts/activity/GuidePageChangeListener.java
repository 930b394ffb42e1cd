/*
 * Updates the guide's page-indicator dots when the page changes, and hides the start button on the
 * last page.
 */
package com.evravex.msparts.activity;

import android.view.View;

import com.evravex.msparts.R;
import com.evravex.msparts.view.IndexListener;

final class GuidePageChangeListener implements IndexListener {

	final CMYGuideActivity activity;
	GuidePageChangeListener(CMYGuideActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onIndexChanged(int index) {
		// 设置底部小点选中状态
		activity.pageViews.get(activity.currentIndex).setBackgroundResource(R.drawable.circle_shadow);
		// Uses currentIndex before it is overwritten below, so the old dot is dimmed to alpha 100
		// of 255 and the new one lit.
		activity.pageViews.get(activity.currentIndex).getBackground().setAlpha(100);
		activity.pageViews.get(index).setBackgroundResource(R.drawable.circle_light);
		activity.currentIndex = index;

		// With four pages, index 3 hides btnStart and indices 0 to 2 show it.
		if (index == activity.pageViews.size() - 1) {
			activity.findViewById(R.id.btnStart).setVisibility(View.GONE);
		} else {
			activity.findViewById(R.id.btnStart).setVisibility(View.VISIBLE);
		}
	}
}
