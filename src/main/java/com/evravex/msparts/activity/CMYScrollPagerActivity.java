/*
 * Abstract base for screens that show fragments as tabs above a pager. Subclasses call initViews
 * first to find and style the tab strip and the pager. They then call setupPager with matching
 * title and fragment lists, which depends on both fields being set by initViews.
 */
package com.evravex.msparts.activity;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.evravex.msparts.R;
import com.evravex.msparts.adapter.CMYScrollPagerAdapter;
import com.evravex.msparts.view.PagerSlidingTabStrip;

import java.util.List;

public abstract class CMYScrollPagerActivity extends CMYActivity {
    public PagerSlidingTabStrip tabStrip;
    public ViewPager viewPager;
    public CMYScrollPagerAdapter pagerAdapter;

    protected final void setupPager(List<String> titles, List<Fragment> fragments) {
        pagerAdapter = new CMYScrollPagerAdapter(getSupportFragmentManager(), titles, fragments);
        // Keeps one page alive on each side of the current page.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
    }

    public final void initViews() {
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.ts_pages);
        // Converts 3 dp to pixels. For example, at density 2.0 this gives 6; the int cast
        // truncates any fraction.
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, metrics));
        tabStrip.expandTabs();
        tabStrip.setBackgroundResource(R.color.cmy_red);
        tabStrip.setIndicatorColorWhite();
        tabStrip.hideUnderline();
        tabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.cmy_textsize_12));
        tabStrip.setTextColorsWhite();
        tabStrip.setTypeface(Typeface.DEFAULT);

        viewPager = (ViewPager) findViewById(R.id.vp_pages);
    }
}
