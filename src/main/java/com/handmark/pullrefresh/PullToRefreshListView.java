/*
 * Gives PullToRefreshBase the ListView found by id list_view, along with the rules for when a drag
 * may start a pull at either end.
 */
package com.handmark.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import com.evravex.common.R;

/**
 * Pull view around the ListView child with id list_view (a ListView or a subclass of it).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView findRefreshableView() {
		return (ListView) findViewById(R.id.list_view);
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView list = refreshableView;
		// An empty list counts as at the top; otherwise the first row must be item 0 and not
		// scrolled above the top padding.
		if (list.getCount() == 0)
			return true;
		View first = list.getChildAt(0);
		return list.getFirstVisiblePosition() == 0 && first != null
				&& first.getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView list = refreshableView;
		Adapter adapter = list.getAdapter();
		// No pull-up without items; the last item must be visible with its bottom inside the
		// bottom padding.
		if (adapter == null || adapter.isEmpty())
			return false;
		int last = list.getCount() - 1;
		View lastChild = list.getChildAt(list.getChildCount() - 1);
		return list.getLastVisiblePosition() == last && lastChild != null
				&& lastChild.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}
}
