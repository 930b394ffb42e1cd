/*
 * Passes ViewPager paging events on to PagerSlidingTabStrip. While the pager scrolls, it stores
 * the position and offset, keeps the tab row scrolled along and redraws. When scrolling goes idle
 * it snaps to the current item, and on selection it restyles the tabs. Each event is then
 * forwarded to the strip's delegate listener, if one is set.
 */
package com.evravex.msparts.view;

import android.support.v4.view.ViewPager;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final PagerSlidingTabStrip strip;

    TabPageChangeListener(PagerSlidingTabStrip tabStrip) {
        this.strip = tabStrip;
    }

    @Override

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.strip.currentPosition = position;
        this.strip.currentPositionOffset = positionOffset;
        // The scroll offset is the current tab's width times the page offset. For example, a 200
        // px tab at offset 0.25 scrolls 50 px past its start.
        PagerSlidingTabStrip.scrollToChild(this.strip, position, (int) (this.strip.tabsContainer.getChildAt(position).getWidth() * positionOffset));
        this.strip.invalidate();
        if (this.strip.delegatePageListener != null) {
            this.strip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override

    public final void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // When scrolling stops, the row lines up again on the selected item with zero offset,
            // which drops any fractional position.
            PagerSlidingTabStrip.scrollToChild(this.strip, this.strip.pager.getCurrentItem(), 0);
        }
        if (this.strip.delegatePageListener != null) {
            this.strip.delegatePageListener.onPageScrollStateChanged(state);
        }
    }

    @Override

    public final void onPageSelected(int position) {
        // Records the chosen page so that updateTabStyles can restyle the tabs for it.
        this.strip.selectedPosition = position;
        this.strip.updateTabStyles();
        if (this.strip.delegatePageListener != null) {
            this.strip.delegatePageListener.onPageSelected(position);
        }
    }
}
