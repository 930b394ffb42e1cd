package com.evravex.common.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.evravex.common.R;
import com.evravex.common.json.JsonObject;
import com.evravex.common.request.LXPerPageRequest;
import com.handmark.pullrefresh.PullToRefreshBase;
import com.handmark.pullrefresh.PullToRefreshListView;

/**
 * Base of the list fragments: the same pull-to-refresh list, paging and hooks as LXActivity.
 */
public abstract class LXFragment extends Fragment implements View.OnClickListener {

	public Activity activity;

	protected Context context;

	/** Posts run on the main thread. */
	protected Handler handler = new Handler();

	/** The view given to initListView. */
	protected View rootView;

	protected ListView listView;

	public PullToRefreshListView pullListView;

	public PullToRefreshBase<ScrollView> pullScrollView;

	/** Time of the last pull-down. */
	public long lastRefreshTime = 0L;

	/** True from a pull-down until its reply arrives. */
	public boolean isRefreshing = false;

	/** Page that buildParams asks for next. */
	protected int currentPage = 1;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		this.context = activity;
	}

	@Override
	public void onClick(View view) {
	}

	/**
	 * Sets up the pull-to-refresh list refresh_layout inside root: pull-down calls refreshData and
	 * pull-up loadMoreData.
	 */
	public void initListView(View root) {
		rootView = root;
		pullListView = (PullToRefreshListView) root.findViewById(R.id.refresh_layout);
		listView = pullListView.getRefreshableView();
		pullListView.setOnRefreshListener(new LXFragmentListViewRefresher(this));
	}

	/**
	 * Shows or hides the view empty_view.
	 */
	public void showEmptyView(boolean show) {
		View emptyView = rootView == null ? null : rootView.findViewById(R.id.empty_view);
		if (emptyView != null)
			emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Called when a request fails, before onFailure.
	 */
	public void showEmptyState() {
	}

	/** The page is shown again: loads it again through refreshData. */
	public void onVisible() {
		refreshData();
	}

	/**
	 * Takes the total of a list reply; see LXActivity.setTotal.
	 */
	public void setTotal(int total) {
		currentPage++;
		if (pullListView != null)
			pullListView.setHasMoreData((currentPage - 1) * LXActivity.PAGE_SIZE < total);
	}

	/**
	 * The paging part of a list request; see LXActivity.buildParams.
	 */
	public LXPerPageRequest buildParams(String page, String limit) {
		return new LXPerPageRequest(page == null || page.length() == 0 ? String.valueOf(currentPage) : page,
				limit == null || limit.length() == 0 ? String.valueOf(LXActivity.PAGE_SIZE) : limit);
	}

	/** Loads from the first page (pull-down). Subclasses call super first. */
	public void refreshData() {
		currentPage = 1;
	}

	/** Loads the next page (pull-up); by default through reloadData. */
	public void loadMoreData() {
		reloadData();
	}

	/** Loads the data again; by default through refreshData. */
	public void reloadData() {
		refreshData();
	}

	public void onRefreshComplete(PullToRefreshBase<?> view) {
		if (view != null)
			view.onRefreshComplete();
	}

	/** A reply with flag >= 0 to the last request. */
	public void handleResponse(JsonObject result) {
	}

	/** A reply with flag < 0 or a failed request (msg null). */
	public void onFailure(String msg) {
	}
}
