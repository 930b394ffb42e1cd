/*
 * Draws a scrollable row of title tabs for a ViewPager, with a coloured indicator under the
 * current tab. setViewPager installs a page listener on the pager and calls notifyDataSetChanged,
 * which builds one TextView per adapter title, so the pager must already have an adapter.
 * currentPosition and currentPositionOffset decide where onDraw puts the indicator and where
 * scrollToChild scrolls, and selectedPosition picks the tab that updateTabStyles draws bold in the
 * selected colour. The style setters change a field and then restyle or redraw.
 */
package com.evravex.msparts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tab titles for a ViewPager, with an indicator line under the current tab that follows
 * the pager while it scrolls. A tap on a tab selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * Null until setViewPager; notifyDataSetChanged dereferences it, so it must not run before
     * binding.
     */
    ViewPager pager;
    final LinearLayout tabsContainer;
    /**
     * Tab the indicator starts at, and the fraction onDraw uses to blend it towards the next tab.
     */
    int currentPosition = 0;
    float currentPositionOffset = 0f;
    int selectedPosition = 0;
    ViewPager.OnPageChangeListener delegatePageListener;

    private final TabPageChangeListener pageListener = new TabPageChangeListener(this);
    private final Paint rectPaint = new Paint();
    /**
     * Number of tabs built by notifyDataSetChanged; while it is zero, onDraw, scrollToChild and
     * updateTabStyles do nothing.
     */
    private int tabCount;
    /**
     * Last x passed to scrollTo, so a repeated call with the same target skips the scroll.
     */
    private int lastScrollX = 0;

    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int indicatorHeight;
    private int underlineHeight;
    private int scrollOffset;
    private int tabPadding;
    private boolean shouldExpand = false;
    private int tabTextSize;
    private int tabTextColor = 0xFF666666;
    private int selectedTabTextColor = 0xFF666666;
    private Typeface tabTypeface = null;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the tab row to at least the strip's width, which lets expanded
        // tabs share it; willNotDraw is cleared so that onDraw runs and paints the lines.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        indicatorHeight = dp(8);
        underlineHeight = dp(2);
        scrollOffset = dp(52);
        tabPadding = dp(24);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
    }

    private int dp(int value) {
        // The cast truncates: 8 dp at density 1.33 is 10.64 and becomes 10 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Binds the strip to a pager whose adapter gives the tab titles. */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Replaces any page listener the pager had with this strip's own.
        pager.setOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /** Drops the tabs and goes back to the first position, before the strip is bound again. */
    public void reset() {
        tabsContainer.removeAllViews();
        tabCount = 0;
        currentPosition = 0;
        currentPositionOffset = 0f;
        selectedPosition = 0;
        // Zeroed along with the scroll, so the next scrollToChild to a nonzero x isn't skipped as
        // a repeat.
        lastScrollX = 0;
        scrollTo(0, 0);
        invalidate();
    }

    /** Rebuilds the tabs from the pager adapter's titles. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = pager.getAdapter().getPageTitle(i);
            // Titles come from the pager's adapter; a null title gives an empty tab.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setFocusable(true);
            tab.setOnClickListener(new TabClickListener(this, i));
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            // shouldExpand is read only here, so expandTabs affects only tabs built by a later
            // notifyDataSetChanged; expanded tabs get width 0 and weight 1, which splits the row
            // equally.
            tabsContainer.addView(tab, i, shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Both positions start at the pager's current page, so the strip matches it before any
        // page event.
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        updateTabStyles();
        requestLayout();
    }

    /** Applies text size, typeface and colour (the selected tab in its own colour). */
    void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                // Size is applied in px, the unit setTextSize takes.
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                tab.setTypeface(tabTypeface, i == selectedPosition ? Typeface.BOLD : Typeface.NORMAL);
                tab.setTextColor(i == selectedPosition ? selectedTabTextColor : tabTextColor);
            }
        }
    }

    static void scrollToChild(PagerSlidingTabStrip strip, int position, int offset) {
        if (strip.tabCount == 0 || strip.tabsContainer.getChildAt(position) == null) {
            return;
        }
        // The tab sits scrollOffset in from the left edge, except for tab 0 at offset 0, which
        // scrolls to 0; e.g. tab left 300, offset 0 and scrollOffset 104 give 196.
        int newScrollX = strip.tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= strip.scrollOffset;
        }
        if (newScrollX != strip.lastScrollX) {
            strip.lastScrollX = newScrollX;
            strip.scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only when the bounds changed, since the tab positions may have moved.
        if (changed) {
            scrollToChild(this, currentPosition, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        int height = getHeight();
        rectPaint.setColor(underlineColor);
        // The underline spans the whole tab row along the strip's bottom edge.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        View currentTab = tabsContainer.getChildAt(currentPosition);
        if (currentTab == null) {
            return;
        }
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Between two pages the line slides towards the next tab.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Linear blend: offset 0.25 with the current tab at 0..200 and the next at 200..400
            // puts the line at 50..250.
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        // Drawn after the underline, so the indicator covers it where they overlap.
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
    }

    /** Height of the indicator line, in px. */
    public void setIndicatorHeight(int heightPx) {
        indicatorHeight = heightPx;
        invalidate();
    }

    /** Tabs share the strip's width instead of taking their text's width. */
    public void expandTabs() {
        shouldExpand = true;
        requestLayout();
    }

    /** White indicator line, for a coloured strip background. */
    public void setIndicatorColorWhite() {
        indicatorColor = 0xFFFFFFFF;
        invalidate();
    }

    /** No underline along the strip. */
    public void hideUnderline() {
        underlineHeight = 0;
        invalidate();
    }

    /** Tab text size, in px. */
    public void setTextSize(int textSizePx) {
        tabTextSize = textSizePx;
        updateTabStyles();
    }

    /** White text for the selected tab, half-transparent white for the others. */
    public void setTextColorsWhite() {
        selectedTabTextColor = 0xFFFFFFFF;
        tabTextColor = 0xB3FFFFFF;
        updateTabStyles();
    }

    public void setTypeface(Typeface typeface) {
        tabTypeface = typeface;
        updateTabStyles();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.currentPosition = currentPosition;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state that this class's onSaveInstanceState returned.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Only the position is restored; the styles and the indicator pick it up on the next
        // restyle or draw.
        currentPosition = savedState.currentPosition;
        requestLayout();
    }

    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        int currentPosition;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            // Reads in the order writeToParcel writes: the superclass state first, then the
            // position.
            currentPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPosition);
        }
    }
}
