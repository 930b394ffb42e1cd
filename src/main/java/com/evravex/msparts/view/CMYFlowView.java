/*
 * Shows an adapter's items as full-width pages laid side by side and scrolled horizontally.
 * setAdapter and refreshFromAdapter build one child per item, and onMeasure and onLayout give each
 * child the view's width, placing page i at x = i times width. A drag moves the scroll directly;
 * on release snapToScreen starts the Scroller. computeScroll steps the Scroller each frame and,
 * once it finishes, pageReached stores the page and tells the IndexListener only if the index
 * changed.
 */
package com.evravex.msparts.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * Horizontal pages from an adapter, one page per screen width: a swipe or fling moves to the
 * next or previous page and snaps to it; the IndexListener hears each new page index.
 */
public class CMYFlowView extends AdapterView<Adapter> {
    /**
     * Value of nextScreen when no snap is pending; snapToScreen clamps pages to 0 or more, so a
     * page never equals it.
     */
    private static final int INVALID = -1;

    /**
     * Both indexes are always set together by refreshFromAdapter and pageReached, and with one
     * child per item the page index is also the child index getSelectedView uses.
     */
    int currentViewIndex = 0;
    int currentAdapterIndex = 0;
    Adapter adapter;

    private final FlowViewDataObserver dataObserver = new FlowViewDataObserver(this);
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private IndexListener indexListener;
    /**
     * Page the running snap will land on; computeScroll reports it and resets it to INVALID once
     * the Scroller finishes.
     */
    private int nextScreen = INVALID;
    private float lastMotionX;
    private boolean dragging;

    public CMYFlowView(Context context) {
        this(context, null);
    }

    public CMYFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // A release must be four times the system's minimum fling speed to turn a page by itself;
        // slower releases snap to the nearest page.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = newAdapter;
        currentAdapterIndex = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        refreshFromAdapter(this);
    }

    public void setOnPageChangeListener(IndexListener listener) {
        indexListener = listener;
    }

    @Override
    public View getSelectedView() {
        return getChildAt(currentViewIndex);
    }

    /** Jumps to a page without scrolling and reports it if it is a new one. */
    @Override
    public void setSelection(int position) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // A running snap is stopped and its pending page dropped, so computeScroll won't later
        // report a different page.
        scroller.forceFinished(true);
        nextScreen = INVALID;
        // Out-of-range positions are clamped: with 5 items, 7 selects page 4 and -2 selects page
        // 0.
        int page = Math.max(0, Math.min(position, adapter.getCount() - 1));
        scrollTo(page * getWidth(), 0);
        pageReached(page);
    }

    /** Builds one child per adapter item again and keeps the current page. */
    static void refreshFromAdapter(CMYFlowView flowView) {
        // Each child is rebuilt by getView with no recycled view; addViewInLayout with true as its
        // last argument skips a layout request per child, and one requestLayout follows the loop.
        flowView.removeAllViewsInLayout();
        int count = flowView.adapter == null ? 0 : flowView.adapter.getCount();
        for (int i = 0; i < count; i++) {
            View child = flowView.adapter.getView(i, null, flowView);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            flowView.addViewInLayout(child, -1, params, true);
        }
        // Keeps the old page when it still exists: index 6 with 4 items becomes 3, and with 0
        // items min gives -1, which max lifts to 0.
        flowView.currentAdapterIndex = Math.max(0, Math.min(flowView.currentAdapterIndex, count - 1));
        flowView.currentViewIndex = flowView.currentAdapterIndex;
        flowView.requestLayout();
        flowView.invalidate();
    }

    /** After a rotation the page width changes: stop any scroll and show the current page again. */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The page width changes, so the scroll position has to follow it; once the Scroller is
        // finished, onLayout scrolls to the current page at the new width.
        scroller.forceFinished(true);
        nextScreen = INVALID;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Every page is forced to exactly the view's width; the view's height is the tallest
        // child's, resolved against the parent's spec.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, heightMeasureSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int childLeft = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(childLeft, 0, childLeft + width, child.getMeasuredHeight());
            childLeft += width;
        }
        // Only when no snap is running, so a relayout during the animation doesn't cut it short.
        if (scroller.isFinished()) {
            scrollTo(currentAdapterIndex * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastMotionX = ev.getX();
            // A touch that lands while a snap is still running is taken over at once.
            dragging = !scroller.isFinished();
            break;
        case MotionEvent.ACTION_MOVE:
            if (Math.abs(ev.getX() - lastMotionX) > touchSlop) {
                dragging = true;
                lastMotionX = ev.getX();
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            dragging = false;
            break;
        default:
            break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        int width = getWidth();
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            scroller.forceFinished(true);
            lastMotionX = ev.getX();
            break;
        case MotionEvent.ACTION_MOVE:
            // A finger moving left gives a positive dx and scrolls forward; the target is clamped
            // to 0..(children-1)*width, e.g. 0..2160 for 3 pages of width 1080.
            int dx = (int) (lastMotionX - ev.getX());
            lastMotionX = ev.getX();
            int maxScroll = (getChildCount() - 1) * width;
            int target = Math.max(0, Math.min(getScrollX() + dx, maxScroll));
            scrollTo(target, 0);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Pixels per second; a positive value means the finger moved right, towards the
            // previous page.
            velocityTracker.computeCurrentVelocity(1000);
            float velocity = velocityTracker.getXVelocity();
            // A fling turns one page from the last reached page, not from where the drag left the
            // scroll.
            if (velocity > minFlingVelocity && currentAdapterIndex > 0) {
                snapToScreen(currentAdapterIndex - 1);
            } else if (velocity < -minFlingVelocity && currentAdapterIndex < getChildCount() - 1) {
                snapToScreen(currentAdapterIndex + 1);
            } else {
                // Otherwise rounds to the nearest page: at width 1080, scrollX 1500 gives
                // (1500+540)/1080 = 1, and scrollX 1700 gives 2.
                snapToScreen(width == 0 ? currentAdapterIndex : (getScrollX() + width / 2) / width);
            }
            velocityTracker.recycle();
            velocityTracker = null;
            dragging = false;
            break;
        default:
            break;
        }
        return true;
    }

    private void snapToScreen(int screen) {
        // Duration is twice the distance in ms, capped at 600: a 200 px move takes 400 ms and a
        // 420 px move takes 600.
        int page = Math.max(0, Math.min(screen, getChildCount() - 1));
        nextScreen = page;
        int delta = page * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.min(Math.abs(delta) * 2, 600));
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        } else if (nextScreen != INVALID) {
            // Cleared before pageReached so each finished snap is reported once.
            int page = nextScreen;
            nextScreen = INVALID;
            pageReached(page);
        }
    }

    private void pageReached(int page) {
        // The listener hears only real changes; a snap back to the same page stays silent.
        boolean changed = page != currentAdapterIndex;
        currentAdapterIndex = page;
        currentViewIndex = page;
        if (changed && indexListener != null) {
            indexListener.onIndexChanged(page);
        }
    }
}
