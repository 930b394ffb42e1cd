/*
 * Pages a fixed list of views: instantiateItem adds the view at a position to the container and
 * returns it as the page key, isViewFromObject matches by identity, and destroyItem removes the
 * view found at that position.
 */
package com.evravex.msparts.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over plain views, given to the constructor.
 */
public class CMYViewpagerAdapter extends PagerAdapter{
	
	private List<View> views;
	
	public CMYViewpagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is looked up by position rather than taken from the object, so the list must
		// keep its order while pages are live.
		container.removeView(views.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position), 0);
		return views.get(position);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
