/*
 * Pages caller-supplied fragments with one title each: position indexes both lists and getCount
 * follows fragments, so titles needs at least as many entries. getItem hands back the existing
 * instance instead of building one.
 */
package com.evravex.msparts.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class CMYScrollPagerAdapter extends FragmentStatePagerAdapter {

	private List<Fragment> fragments;
	private List<String> titles;

	public CMYScrollPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
