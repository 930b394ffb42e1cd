/*
 * A ListView that hides a header row above its top edge, reveals it as the user drags down and
 * starts a refresh past a threshold; it can also add a footer that loads more rows at the bottom.
 * onTouchEvent moves the int mode between DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH and
 * REFRESHING, and updateHeader redraws the header after each change. onScroll records the visible
 * positions that onScrollStateChanged uses to detect a stop at the last row, where footerState
 * changes and updateFooter redraws the footer. The busy states last until onRefreshComplete or
 * onLoadMoreComplete is called.
 */
package com.handmark.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evravex.common.R;

/**
 * 
 * 可拉下刷新，也可拉上刷新的listview，根据需要在不使用相关功能时可关闭
 * 
 *
 */
public class SingleLayoutListView extends ListView implements
        OnScrollListener, View.OnClickListener {

    /**
     * Values of mode; a completed pull runs DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING,
     * then returns to DONE through onRefreshComplete.
     */
    private final static int RELEASE_TO_REFRESH = 0;
    private final static int PULL_TO_REFRESH = 1;
    private final static int REFRESHING = 2;
    private final static int DONE = 3;

    private LayoutInflater inflater;

    /**
     * Added as a non-selectable list header; a top padding of minus its own height hides it, and
     * dragging raises that padding.
     */
    private LinearLayout headerView;

    private TextView hintText;
    private TextView timeText;
    private ImageView arrowImage;
    private ProgressBar headerProgress;

    private static final int ROTATE_ANIM_DURATION = 250;
    /**
     * Turns the arrow from 0 to -180 degrees when a pull passes the threshold; reverseAnimation
     * turns it back if the user drags back below it.
     */
    private RotateAnimation animation;
    private RotateAnimation reverseAnimation;

    /**
     * Holds REFRESH_LOAD, REFRESH_WAIT or REFRESH_END, or 0 before the first footer event; while
     * it is REFRESH_LOAD, new loads and pull handling are blocked.
     */
    private int footerState;
    /**
     * Null until setOnLoadMoreListener first receives a listener, so footer code runs only behind
     * footerEnabled or from a tap on the footer itself.
     */
    private View footerView;
    private ProgressBar footerProgress;
    private TextView footerText;

    // Position of the first visible item in the listview
    private int firstVisibleItem;

    // The distance the user has to pull and the header will show
    private int headerHeight;

    // The width of the header
    private int headerWidth;

    // Whether the list has more items than are visible
    private boolean contentOverflows;

    // Is add footer.
    private boolean footerEnabled = false;
    /*
     * Is enable pull refresh, default is false.
     */
    private boolean refreshEnabled = false;
    /*
     * Is add item automatic.
     */
    private boolean autoLoadEnabled = false;

    private boolean pendingFlag = false;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    // Is the current pull action started by this widget or the list view
    private boolean pullStarted;

    // Has the user pulled far enough to release for a refresh
    private boolean releaseTriggered;
    /**
     * Current header mode, set to DONE by init; after that only onTouchEvent, onWindowFocusChanged
     * and onRefreshComplete change it.
     */
    private int mode;

    // When the user starts to pull the list, mark the y position
    private int touchStartY;

    // Refresh when the window regains focus
    private boolean refreshOnFocus = false;

    /**
     * 底部界面状态
     */
    private static final int REFRESH_LOAD = 1;
    /**
     * REFRESH_WAIT and REFRESH_END draw the same tap-to-load footer; WAIT follows a bottom stop
     * without auto-load, and END follows onLoadMoreComplete.
     */
    private static final int REFRESH_WAIT = 2;
    private static final int REFRESH_END = 3;

    public SingleLayoutListView(Context context) {
        super(context);
        init(context);
    }

    public SingleLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SingleLayoutListView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {

        setCacheColorHint(context.getResources().getColor(R.color.transparent));
        setOnLongClickListener(null);
        inflater = LayoutInflater.from(context);

        // Inflated without a parent, so its layout params can be null; the check below then
        // supplies fill-parent width and wrap-content height.
        headerView = (LinearLayout) inflater.inflate(
                R.layout.pull_to_refresh_header, null);
        arrowImage = (ImageView) headerView
                .findViewById(R.id.pull_to_refresh_header_arrow);
        arrowImage.setMinimumWidth(70);
        arrowImage.setMinimumHeight(50);
        headerProgress = (ProgressBar) headerView
                .findViewById(R.id.pull_to_refresh_header_progressbar);
        hintText = (TextView) headerView
                .findViewById(R.id.pull_to_refresh_header_hint_textview);
        timeText = (TextView) headerView
                .findViewById(R.id.pull_to_refresh_header_time);

        final View root = headerView;

        // Need to let the system know the size of the views to expect
        ViewGroup.LayoutParams p = root.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Measures against a parent spec of 0, which means an unspecified size, because the list
        // has no size yet inside the constructor.
        final int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        final int height = p.height;
        final int childHeightSpec;
        if (height > 0) {
            // if the frame has a specific height set, we must use
            // MeasureSpec.EXACTLY, because that's what the user asked for
            childHeightSpec = MeasureSpec
                    .makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            // when using MATCH_PARENT or WRAP_CONTENT, we want to set
            // MeasureSpec.UNSPECIFIED
            childHeightSpec = MeasureSpec
                    .makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        // Measuring here fixes headerHeight before the first layout, and both the hiding padding
        // and the pull thresholds depend on it.
        root.measure(width, childHeightSpec);
        headerHeight = headerView.getMeasuredHeight();
        headerWidth = headerView.getMeasuredWidth();

        // A negative top padding equal to the height pushes the content out of view; for example,
        // a 60 px header gets -60 and shows nothing.
        headerView.setPadding(0, -1 * headerHeight, 0, 0);
        headerView.invalidate();

        Log.v("size", "width:" + headerWidth + " height:" + headerHeight);

        // Not selectable, so taps on the header don't count as item clicks; it is added in the
        // constructor, before any adapter is set.
        addHeaderView(headerView, null, false);

        mode = DONE;
        updateHeader();

        // The list listens to its own scrolling; a client call to setOnScrollListener would
        // replace this listener and stop position tracking and bottom detection.
        setOnScrollListener(this);

        final LinearInterpolator linearInterpolator = new LinearInterpolator();

        animation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(linearInterpolator);
        animation.setDuration(ROTATE_ANIM_DURATION);
        animation.setFillAfter(true);

        reverseAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseAnimation.setInterpolator(linearInterpolator);
        reverseAnimation.setDuration(ROTATE_ANIM_DURATION);
        reverseAnimation.setFillAfter(true);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        // Both values subtract 2, so their equality still means the last row is visible: 20 rows,
        // first visible 12 and 8 visible give 18 and 18.
        lastVisibleItem = firstVisibleItem + visibleItemCount - 2;
        lastItemIndex = totalItemCount - 2;
        if (totalItemCount > visibleItemCount)
            contentOverflows = true;
        else
            contentOverflows = false;
    }

    private int lastVisibleItem;
    private int lastItemIndex;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (footerEnabled) {
            // Acts only when scrolling settles with the last row visible.
            if (lastVisibleItem == lastItemIndex
                    && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                if (footerState != REFRESH_LOAD) {// 避免重复回调

                    // Auto-load starts at once, but when pull refresh is enabled it waits while a
                    // refresh runs; without auto-load the footer just offers a tap.
                    if (autoLoadEnabled) {

                        if (refreshEnabled) {
                            if (mode != REFRESHING) {
                                // footerState is set before the callback, so a listener that calls
                                // onLoadMoreComplete synchronously leaves REFRESH_END, which the
                                // following updateFooter then draws.
                                footerState = REFRESH_LOAD;
                                showFooterLoading();
                                updateFooter();
                            }
                        }

                        else {
                            footerState = REFRESH_LOAD;
                            showFooterLoading();
                            updateFooter();
                        }

                    }

                    else {

                        footerState = REFRESH_WAIT;
                        updateFooter();
                    }

                }
            }
        } else {
            // Once the listener is set to null, the next scroll-state change hides and detaches
            // the footer, while footerView itself is kept.
            if (footerView != null && footerView.getVisibility() == View.VISIBLE) {
                System.out.println("this.removeFooterView(endRootView);...");
                footerView.setVisibility(View.GONE);
                removeFooterView(footerView);
            }
        }
    }

    /**
     * Show loading on the container footer view.
     */
    private void updateFooter() {

        if (footerEnabled) {

            switch (footerState) {
            case REFRESH_LOAD:
                
                // Skips redrawing when the loading text is already shown, as it is after
                // showFooterLoading has run.
                if (!footerText.getText()
                        .toString()
                        .equals(getResources().getString(
                                R.string.picture_image_loading))) {
                    footerText.setText(R.string.picture_image_loading);
                    footerText.setVisibility(View.VISIBLE);
                    footerProgress.setVisibility(View.VISIBLE);
                }

                break;
            // Restores the tap prompt and hides the spinner so that the next load can start.
            case REFRESH_END:
                footerText.setText("点击加载更多");
                footerText.setVisibility(View.VISIBLE);
                footerProgress.setVisibility(View.GONE);
                footerView.setVisibility(View.VISIBLE);
                break;

            case REFRESH_WAIT:
                footerText.setText("点击加载更多");
                footerText.setVisibility(View.VISIBLE);
                footerProgress.setVisibility(View.GONE);
                footerView.setVisibility(View.VISIBLE);
                break;
            }
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // When refreshOnFocus is set, each regain of window focus starts a refresh as a released
        // pull would, and clears the pull flags.
        if (refreshOnFocus && hasWindowFocus) {
            mode = REFRESHING;
            updateHeader();
            notifyRefreshListener();
            pullStarted = false;
            releaseTriggered = false;
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Pull handling runs only with a refresh listener and never during a footer load; the
        // event always reaches ListView afterwards, so scrolling and clicks keep working.
        if (refreshEnabled) {
            if (footerEnabled && footerState == REFRESH_LOAD) {
                return super.onTouchEvent(event);
            }
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull can begin only when position 0, the header, is the first visible row; a
                // later press there re-anchors touchStartY.
                if (firstVisibleItem == 0 && !pullStarted) {
                    pullStarted = true;
                    touchStartY = (int) event.getY();
                } else if (firstVisibleItem == 0 && pullStarted) {
                    touchStartY = (int) event.getY();
                }

                break;
            case MotionEvent.ACTION_UP:

                // A release short of the threshold snaps the header back; a release past it starts
                // the refresh and keeps the header open.
                if (mode != REFRESHING) {
                    if (mode == PULL_TO_REFRESH) {
                        mode = DONE;
                        updateHeader();
                    }
                    if (mode == RELEASE_TO_REFRESH) {

                        mode = REFRESHING;
                        updateHeader();
                        notifyRefreshListener();

                    }
                }
                pullStarted = false;
                releaseTriggered = false;
                break;
            case MotionEvent.ACTION_MOVE:

                int touchEventY = (int) event.getY();

                // If scrolling reaches the top during a drag, the pull is anchored there, so the
                // distance counts from that point.
                if (!pullStarted && firstVisibleItem == 0) {

                    pullStarted = true;
                    touchStartY = touchEventY;
                }

                // Moves are ignored during a refresh, so the open header can't be dragged, and
                // also while no pull has started.
                if (mode == REFRESHING || !pullStarted) {

                    break;
                }
                // The checks run RELEASE, then PULL, then DONE, so one event moves at most one
                // step: from DONE it reaches PULL, and RELEASE only on a later event.
                if (mode == RELEASE_TO_REFRESH) {

                    setSelection(0);
                    if (((touchEventY - touchStartY) / 3 < headerHeight)
                            && (touchEventY - touchStartY) > 0) {
                        mode = PULL_TO_REFRESH;
                        updateHeader();
                    } else if (touchEventY - touchStartY <= 0) {
                        mode = DONE;
                        updateHeader();
                    }
                }

                if (mode == PULL_TO_REFRESH) {

                    setSelection(0);
                    // The drag counts a third, so with a 60 px header the finger must move 180 px;
                    // integer division makes a 2 px move count as 0, yet it still starts a pull.
                    if (((touchEventY - touchStartY) / 3) >= headerHeight) {
                        mode = RELEASE_TO_REFRESH;
                        // Remembered so that updateHeader turns the arrow back if the user
                        // retreats to PULL_TO_REFRESH.
                        releaseTriggered = true;
                        updateHeader();
                    } else if (touchEventY - touchStartY <= 0) {
                        mode = DONE;
                        updateHeader();
                    }
                }
                if (mode == DONE) {

                    if ((touchEventY - touchStartY) > 0) {
                        mode = PULL_TO_REFRESH;
                        updateHeader();
                    }
                }

                if (mode == PULL_TO_REFRESH) {
                    // Top padding tracks a third of the drag: a 90 px drag with a 60 px header
                    // gives -60 + 30 = -30, with half the header showing.
                    headerView.setPadding(0, (-1 * headerHeight)
                            + ((touchEventY - touchStartY) / 3), 0, 0);

                }

                if (mode == RELEASE_TO_REFRESH) {

                    // Same formula, but here the padding is 0 or more, so the header stretches
                    // below its natural height.
                    headerView.setPadding(0,
                            ((touchEventY - touchStartY) / 3) - headerHeight, 0,
                            0);
                }

                break;
            }
        }
        return super.onTouchEvent(event);
    }

    private void updateHeader() {
        // Redraws the header from mode after every change; it reads releaseTriggered and clears it
        // when rotating the arrow back.
        switch (mode) {
        case RELEASE_TO_REFRESH:
            arrowImage.setVisibility(View.VISIBLE);
            headerProgress.setVisibility(View.GONE);
            hintText.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.VISIBLE);

            arrowImage.clearAnimation();
            arrowImage.startAnimation(animation);

            hintText.setText(R.string.pull_to_refresh_header_hint_ready);
            break;
        case PULL_TO_REFRESH:
            headerProgress.setVisibility(View.GONE);
            hintText.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.VISIBLE);

            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.VISIBLE);
            // If the user switches from RELEASE_TO_REFRESH back to
            // PULL_TO_REFRESH, rotate the arrow back
            if (releaseTriggered) {
                releaseTriggered = false;
                arrowImage.clearAnimation();
                arrowImage.startAnimation(reverseAnimation);

                hintText.setText(R.string.pushmsg_center_pull_down_text);
            } else {
                hintText.setText(R.string.pushmsg_center_pull_down_text);
            }

            break;
        case REFRESHING:

            // Zero padding shows the header at full height for the whole refresh, and moves are
            // ignored until onRefreshComplete.
            headerView.setPadding(0, 0, 0, 0);
            headerProgress.setVisibility(View.VISIBLE);
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.GONE);
            hintText.setText(R.string.pushmsg_center_load_more_ongoing_text);
            timeText.setVisibility(View.VISIBLE);
            break;
        // Hides the header again with negative padding and puts back the down-arrow image.
        case DONE:
            // resets the header
            headerView.setPadding(0, -1 * headerHeight, 0, 0);
            headerProgress.setVisibility(View.GONE);
            arrowImage.clearAnimation();
            arrowImage.setImageResource(R.drawable.img_pull_arrow_down);
            hintText.setText(R.string.pushmsg_center_pull_down_text);
            timeText.setVisibility(View.VISIBLE);
            break;
        }
    }

    private void notifyRefreshListener() {
        // Checked because onWindowFocusChanged can start a refresh whether or not a listener is
        // set.
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private void showFooterLoading() {

        // Sets the loading text and spinner before calling onLoadMore, so the footer already shows
        // loading while the listener works.
        if (loadMoreListener != null) {
            footerText.setText(R.string.picture_image_loading);
            footerText.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.VISIBLE);
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * Turns pull refresh on (or off, with null); each refresh ends with onRefreshComplete.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        refreshEnabled = listener != null;
    }

    /**
     * Turns the load-more footer on (or off, with null). With autoLoad a stop at the bottom loads,
     * else a tap on the footer; each load ends with onLoadMoreComplete.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener, boolean autoLoad) {
        loadMoreListener = listener;
        autoLoadEnabled = autoLoad;
        footerEnabled = listener != null;
        // Inflated and added only for the first non-null listener; later calls reuse the same
        // footerView without adding it again.
        if (footerEnabled && footerView == null) {
            footerView = inflater.inflate(R.layout.pull_to_load_footer, null);
            footerProgress = (ProgressBar) footerView
                    .findViewById(R.id.pull_to_load_footer_progressbar);
            footerText = (TextView) footerView
                    .findViewById(R.id.pull_to_load_footer_hint_textview);
            footerView.setOnClickListener(this);
            addFooterView(footerView);
        }
    }

    /**
     * A tap on the footer loads more, as a stop at the bottom does with autoLoad.
     */
    @Override
    public void onClick(View v) {
        // Same gate as auto-load: no load already running, and no refresh running when pull
        // refresh is enabled.
        if (footerState != REFRESH_LOAD && (!refreshEnabled || mode != REFRESHING)) {
            footerState = REFRESH_LOAD;
            showFooterLoading();
            updateFooter();
        }
    }

    /**
     * Ends a refresh: the header hides and the next pull can refresh again.
     */
    public void onRefreshComplete() {
        mode = DONE;
        updateHeader();
    }

    /**
     * Ends a load: the footer offers more again and pulls work again.
     */
    public void onLoadMoreComplete() {
        // Any state other than REFRESH_LOAD reopens the gates in onScrollStateChanged, onClick and
        // onTouchEvent.
        footerState = REFRESH_END;
        updateFooter();
    }

}
