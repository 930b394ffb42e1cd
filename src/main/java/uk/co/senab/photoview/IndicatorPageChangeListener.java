/*
 * Rewrites the activity's page indicator whenever the pager selects a page. Scroll callbacks are
 * ignored.
 */
package uk.co.senab.photoview;

import android.support.v4.view.ViewPager;

import com.evravex.common.R;

// Keeps the page indicator text in step with the selected page.
final class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {
    final ImagePagerActivity activity;

    IndicatorPageChangeListener(ImagePagerActivity imagePagerActivity) {
        this.activity = imagePagerActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Positions are 0-based, so adding 1 gives the number shown. Selecting position 2 of 5
        // pages shows 3 and 5.
        this.activity.indicator.setText(this.activity.getString(R.string.viewpager_indicator, position + 1, this.activity.pager.getAdapter().getCount()));
    }
}
