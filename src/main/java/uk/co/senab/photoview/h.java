package uk.co.senab.photoview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

// One detail fragment per image URL.
final class h extends FragmentStatePagerAdapter {
    public String[] a;
    final ImagePagerActivity b;

    public h(ImagePagerActivity imagePagerActivity, FragmentManager fm, String[] urls) {
    	super(fm);
        this.b = imagePagerActivity;
        this.a = urls;
    }

    @Override
    public final int getCount() {
        // A null URL array counts as zero pages, so getItem is never called.
        return this.a == null ? 0 : this.a.length;
    }

    @Override
    public final Fragment getItem(int position) {
        // Position stays within 0 to length - 1 because the pager is bounded by getCount.
        String url = this.a[position];
        return ImageDetailFragment.a(url);
    }
}
