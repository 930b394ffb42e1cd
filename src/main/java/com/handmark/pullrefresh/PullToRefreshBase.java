package com.handmark.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical container holding a header loading layout, the refreshable view and a footer
 * loading layout. The header and footer sit outside the visible area (negative padding) and are
 * pulled in by a drag at the top or bottom of the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Drag distance is divided by this, so the content follows the finger at half speed. */
	private static final float FRICTION = 2.0f;

	LoadingLayout headerLayout;
	LoadingLayout footerLayout;
	protected T refreshableView;

	private OnRefreshListener2<T> refreshListener;
	private boolean loadMoreEnabled = false;
	private boolean hasMoreData = true;
	private int headerHeight;
	private int footerHeight;
	private final int touchSlop;
	private float lastMotionY = -1;
	private boolean beingDragged = false;
	private boolean pullingDown = false;
	private SmoothScrollRunnable smoothScroll;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerLayout = new HeaderLoadingLayout(context);
		footerLayout = new FooterLoadingLayout(context);
		addView(headerLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		getViewTreeObserver().addOnGlobalLayoutListener(new OnceGlobalLayoutListener(this));
	}

	/**
	 * Finds the refreshable view among the children inflated from the layout.
	 */
	protected abstract T findRefreshableView();

	/** True when the refreshable view shows its first item at the top. */
	protected abstract boolean isReadyForPullDown();

	/** True when the refreshable view shows its last item at the bottom. */
	protected abstract boolean isReadyForPullUp();

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		refreshableView = findRefreshableView();
		if (refreshableView != null) {
			removeView(refreshableView);
			addView(refreshableView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		}
		addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		refreshListener = listener;
	}

	/** Whether a pull-up loads more; off until a screen turns it on. */
	public final void setLoadMoreEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
	}

	/** Whether pages are left to load; without, the footer says so and pull-up does nothing. */
	public final void setHasMoreData(boolean more) {
		hasMoreData = more;
		footerLayout.setState(more ? RefreshState.RESET : RefreshState.NO_MORE_DATA);
	}

	public final boolean isRefreshing() {
		return headerLayout.getState() == RefreshState.REFRESHING
				|| footerLayout.getState() == RefreshState.REFRESHING;
	}

	/**
	 * Ends a running refresh or load: scrolls back and resets the layout that was loading.
	 */
	public final void onRefreshComplete() {
		if (headerLayout.getState() == RefreshState.REFRESHING) {
			resetHeader();
			postDelayed(new ResetStateRunnable(this), 150);
		} else if (footerLayout.getState() == RefreshState.REFRESHING) {
			resetHeader();
			postDelayed(new ResetStateLayoutRunnable(this), 150);
		}
	}

	/**
	 * Measures the header and footer and moves them out of sight.
	 */
	final void refreshLoadingViewsSize() {
		headerHeight = headerLayout.getContentHeight();
		footerHeight = footerLayout.getContentHeight();
		setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), -footerHeight);
		post(new RequestLayoutRunnable(this));
	}

	/** Scrolls back to the resting position. */
	final void resetHeader() {
		smoothScrollTo(0);
	}

	final void setHeaderScroll(int y) {
		scrollTo(0, y);
	}

	private void smoothScrollTo(int y) {
		if (smoothScroll != null)
			smoothScroll.stop();
		if (getScrollY() != y) {
			smoothScroll = new SmoothScrollRunnable(this, getScrollY(), y);
			post(smoothScroll);
		}
	}

	private boolean canPullUp() {
		return loadMoreEnabled && hasMoreData && isReadyForPullUp();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!isEnabled() || isRefreshing())
			return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionY = event.getY();
			beingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = event.getY() - lastMotionY;
			if (deltaY > touchSlop && isReadyForPullDown()) {
				beingDragged = true;
				pullingDown = true;
			} else if (-deltaY > touchSlop && canPullUp()) {
				beingDragged = true;
				pullingDown = false;
			}
			if (beingDragged)
				lastMotionY = event.getY();
			break;
		default:
			beingDragged = false;
			break;
		}
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!beingDragged)
			return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float deltaY = event.getY() - lastMotionY;
			lastMotionY = event.getY();
			int scroll = getScrollY() - Math.round(deltaY / FRICTION);
			if (pullingDown) {
				scroll = Math.min(0, scroll);
				setHeaderScroll(scroll);
				headerLayout.setState(-scroll > headerHeight ? RefreshState.RELEASE_TO_REFRESH
						: RefreshState.PULL_TO_REFRESH);
			} else {
				scroll = Math.max(0, scroll);
				setHeaderScroll(scroll);
				footerLayout.setState(scroll > footerHeight ? RefreshState.RELEASE_TO_REFRESH
						: RefreshState.PULL_TO_REFRESH);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			beingDragged = false;
			LoadingLayout layout = pullingDown ? headerLayout : footerLayout;
			if (layout.getState() == RefreshState.RELEASE_TO_REFRESH) {
				layout.setState(RefreshState.REFRESHING);
				smoothScrollTo(pullingDown ? -headerHeight : footerHeight);
				if (refreshListener != null) {
					if (pullingDown)
						refreshListener.onPullDownToRefresh();
					else
						refreshListener.onPullUpToRefresh();
				}
			} else {
				layout.setState(RefreshState.RESET);
				resetHeader();
			}
			return true;
		default:
			return true;
		}
	}
}
