/*
 * Supplies one ImageDetailFragment per image URL to the pager. The state adapter may drop
 * fragments that are off screen and recreate them later through getItem.
 */
package uk.co.senab.photoview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

// One detail fragment per image URL.
final class ImagePagerAdapter extends FragmentStatePagerAdapter {
    public String[] urls;
    final ImagePagerActivity activity;

    public ImagePagerAdapter(ImagePagerActivity imagePagerActivity, FragmentManager fm, String[] urls) {
    	super(fm);
        this.activity = imagePagerActivity;
        this.urls = urls;
    }

    @Override
    public final int getCount() {
        // A null URL array yields zero pages instead of failing.
        return this.urls == null ? 0 : this.urls.length;
    }

    @Override
    public final Fragment getItem(int position) {
        // position runs from 0 to getCount()-1, so it indexes urls directly.
        return ImageDetailFragment.newInstance(this.urls[position]);
    }
}
