/*
 * Base frame for pull-to-refresh header and footer views. The constructor asks the subclass for
 * its content view and adds it at full width. setState records the previous state and, only when
 * the state really changes, calls onStateChanged. That method calls one empty hook per state,
 * which subclasses override, and subclasses can read the prior state through getPreviousState to
 * choose a transition.
 */
package com.handmark.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class LoadingLayout extends FrameLayout implements RefreshCallback {

    private View loadingView;
    /**
     * Both fields start at NONE, which has no hook. The first setState to any other value
     * therefore always dispatches.
     */
    private RefreshState currentState = RefreshState.NONE;
    private RefreshState previousState = RefreshState.NONE;

    public LoadingLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Loading View
        loadingView = createLoadingView(context);
        if (loadingView == null) {
            throw new NullPointerException("Loading view can not be null.");
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(loadingView, lp);
    }

    protected abstract View createLoadingView(Context context);

    public void setLastUpdatedText(CharSequence text) {
    }

    /**
     * Get content view height.
     */
    public abstract int getContentHeight();

    /**
     * Change state.
     *
     * @param state
     */
    public final void setState(RefreshState state) {
        // A call with the same state is ignored, so hooks run once per change. After any change,
        // previousState always differs from currentState.
        if (this.currentState != state) {
            previousState = currentState;
            currentState = state;
            onStateChanged(state, previousState);
        }
    }

    public final RefreshState getState() {
        return currentState;
    }

    protected final RefreshState getPreviousState() {
        return this.previousState;
    }

    /**
     * The subclasses here call super last to reach the per-state hooks. NONE falls through to the
     * default branch and does nothing.
     */
    protected void onStateChanged(RefreshState curState, RefreshState oldState) {
        switch (curState) {
            case RESET:
                onReset();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case REFRESHING:
                onRefreshing();
                break;
            case NO_MORE_DATA:
                onNoMoreData();
                break;
            default:
                break;
        }
    }

    protected void onReset() {
    }

    protected void onPullToRefresh() {
    }

    protected void onReleaseToRefresh() {
    }

    protected void onRefreshing() {
    }

    protected void onNoMoreData() {
    }

    /**
     * Do nothing.
     */
    public static void noOp() {
    }
}
