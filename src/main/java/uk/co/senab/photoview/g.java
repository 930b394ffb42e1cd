package uk.co.senab.photoview;

import android.support.v4.view.ViewPager;

import com.evravex.common.R;

// Keeps the page indicator text in step with the selected page.
final class g implements ViewPager.OnPageChangeListener {
    final ImagePagerActivity a;

    g(ImagePagerActivity imagePagerActivity) {
        this.a = imagePagerActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Position is zero-based but shown one-based. With 5 images, position 0 reads as 1 of 5.
        // The count is read again each time.
        CharSequence text = this.a.getString(R.string.viewpager_indicator, position + 1, this.a.d.getAdapter().getCount());
        this.a.f.setText(text);
    }
}
