package com.evravex.msparts.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over plain views. Each view is its own page key.
 */
public class CMYAdAdapter extends PagerAdapter {

	private List<View> views = new ArrayList<View>();

	public final void setViews(List<View> views) {
		// The given list is kept as is, and the pager is told to refresh.
		this.views = views;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The page's own view: after setViews the list may no longer hold it.
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// A page whose view the new list no longer holds is dropped and rebuilt from the new list.
		int position = views.indexOf(object);
		return position < 0 ? POSITION_NONE : position;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself, so identity is enough to match a page to its
		// view.
		return view == object;
	}

}
