package com.evravex.common.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import com.evravex.common.R;
import com.evravex.common.activity.actionbar.ActionBarBuilder;
import com.evravex.common.activity.callbacks.ActivityHandlerCallback;
import com.evravex.common.activity.stats.LoadingHelper;
import com.evravex.common.activity.stats.PageTracker;
import com.evravex.common.json.JsonObject;
import com.evravex.common.request.LXPerPageRequest;
import com.handmark.pullrefresh.PullToRefreshBase;
import com.handmark.pullrefresh.PullToRefreshListView;
import com.markupartist.ActionBar;

/**
 * Base of every screen: title bar, content container, pull-to-refresh list with paging, and the
 * hooks the request callbacks and the title bar call.
 */
public abstract class LXActivity extends FragmentActivity implements View.OnClickListener,
		ActivityHandlerCallback {

	/** Items asked for per page by buildParams. */
	public static final int PAGE_SIZE = 10;

	/** Class name of the activity that was resumed last. */
	protected static String topActivityName;

	protected Activity activity = this;

	protected Context context = this;

	/** Posts run on the main thread; messages go to onMessage(what, obj). */
	protected Handler handler = new Handler(this);

	/** The window's view tree; everything the layout holds is found under it. */
	protected View rootView;

	/** The screen's content: the layout added by setContentLayout, or the list after initListView. */
	protected View contentView;

	/** The layout added by addHeaderLayout. */
	protected View headerView;

	protected ListView listView;

	public PullToRefreshListView pullListView;

	public PullToRefreshBase<ScrollView> pullScrollView;

	protected ActionBar titleBar;

	/** Time of the last pull-down; a request within 3000 ms of it shows no progress dialog. */
	public long lastRefreshTime = 0L;

	/** True from a pull-down until its reply arrives. */
	public boolean isRefreshing = false;

	/** Page that buildParams asks for next; 1 after refreshData, one more after each setTotal. */
	protected int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		rootView = getWindow().getDecorView();
		contentView = rootView;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		topActivityName = getClass().getName();
		PageTracker.onResume(this);
		PageTracker.onPageStart(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPageEnd(this);
		PageTracker.onPause(this);
	}

	@Override
	public final boolean handleMessage(Message msg) {
		return onMessage(msg.what, msg.obj);
	}

	/**
	 * Receives the messages sent to handler.
	 */
	public boolean onMessage(int type, Object data) {
		return false;
	}

	/**
	 * Title clicks: the left action closes the screen, the right action calls onRightActionClick.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.actionbar_home_btn)
			exitActivity();
		else if (id == R.id.actionbar_item)
			onRightActionClick();
	}

	/** The right title action was clicked. */
	public void onRightActionClick() {
	}

	/** Closes the screen. */
	public void exitActivity() {
		finish();
	}

	/**
	 * Sets the title bar; title is a String or an Integer string resource id.
	 */
	public void initTitle(Object title, View.OnClickListener listener) {
		initTitle(title, null, listener);
	}

	/**
	 * Sets the title bar with a back button at the left and a right action (null for none).
	 */
	public void initTitle(Object title, com.markupartist.ResAction rightAction, View.OnClickListener listener) {
		com.markupartist.ResAction back = new com.markupartist.ResAction(com.markupartist.ResType.RES_IV,
				R.drawable.ic_actionbar_back);
		titleBar = ActionBarBuilder.create(rootView).apply(title, back, rightAction, listener,
				com.markupartist.TitleStyle.RES_CENTER);
	}

	/**
	 * Inflates layout into the view content_container (a layout's frame beside or below the title
	 * bar) without changing contentView.
	 */
	public void setHeaderRightView(int layout) {
		inflateIntoContainer(layout);
	}

	/**
	 * Inflates layout into the view content_container and makes it the contentView.
	 */
	public void setContentLayout(int layout) {
		contentView = inflateIntoContainer(layout);
	}

	/**
	 * Inflates layout into the view content_container and makes it the headerView.
	 */
	public void addHeaderLayout(int layout) {
		headerView = inflateIntoContainer(layout);
	}

	private View inflateIntoContainer(int layout) {
		ViewGroup container = (ViewGroup) rootView.findViewById(R.id.content_container);
		View view = getLayoutInflater().inflate(layout, container, false);
		container.addView(view);
		return view;
	}

	/**
	 * Sets up the pull-to-refresh list refresh_layout: listView and contentView become its list,
	 * pull-down calls refreshData and pull-up loadMoreData.
	 */
	public void initListView() {
		pullListView = (PullToRefreshListView) rootView.findViewById(R.id.refresh_layout);
		listView = pullListView.getRefreshableView();
		contentView = listView;
		pullListView.setOnRefreshListener(new LXActivityListViewRefresher(this));
	}

	/**
	 * Shows or hides the view empty_view.
	 */
	public void showEmptyView(boolean show) {
		View emptyView = rootView.findViewById(R.id.empty_view);
		if (emptyView != null)
			emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Called when a request fails, before onFailure.
	 */
	public void showEmptyState() {
	}

	/**
	 * Takes the total of a list reply: the next buildParams asks for the following page, and
	 * pull-up stops once all pages are loaded.
	 */
	public void setTotal(int total) {
		currentPage++;
		if (pullListView != null)
			pullListView.setHasMoreData((currentPage - 1) * PAGE_SIZE < total);
	}

	/**
	 * The paging part of a list request; empty page and limit mean the current page and
	 * PAGE_SIZE.
	 */
	public LXPerPageRequest buildParams(String page, String limit) {
		return new LXPerPageRequest(page == null || page.length() == 0 ? String.valueOf(currentPage) : page,
				limit == null || limit.length() == 0 ? String.valueOf(PAGE_SIZE) : limit);
	}

	/**
	 * Loads the screen from its first page (pull-down, first load). Subclasses call super first.
	 */
	public void refreshData() {
		currentPage = 1;
	}

	/**
	 * Loads the next page (pull-up).
	 */
	public void loadMoreData() {
	}

	/**
	 * Loads the screen's data again (after login, after a child screen returns); by default
	 * through refreshData.
	 */
	public void reloadData() {
		refreshData();
	}

	/**
	 * Ends the indicator of a pull view.
	 */
	public void onRefreshComplete(PullToRefreshBase<?> view) {
		if (view != null)
			view.onRefreshComplete();
	}

	/**
	 * Shows the progress dialog, unless a pull-down started within the last 3000 ms.
	 */
	public void showLoading() {
		LoadingHelper.showProgress(this, false, lastRefreshTime);
	}

	/**
	 * A reply with flag >= 0 to the screen's last request.
	 */
	public void handleResponse(JsonObject result) {
	}

	/**
	 * A reply with flag < 0 (msg is the server's text) or a failed request (msg is null).
	 */
	public void onFailure(String msg) {
	}
}
