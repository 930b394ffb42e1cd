/*
 * Click listener fixed to one tab position. A click moves the strip's pager to that page.
 */
package com.evravex.msparts.view;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    final PagerSlidingTabStrip strip;
    final int position;

    TabClickListener(PagerSlidingTabStrip strip, int position) {
        this.strip = strip;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        this.strip.pager.setCurrentItem(this.position);
    }
}
