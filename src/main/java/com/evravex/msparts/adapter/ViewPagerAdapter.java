/*
 * Pages a caller-supplied list of fragment instances through FragmentPagerAdapter, with getItem
 * returning the instance at each position. getItemPosition only forwards to the base class.
 */
package com.evravex.msparts.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * FragmentAdapter：Fragment配接器
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments;// 显示页面的FragmentArrayList

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	
	@Override
	public int getCount() {
		return fragments.size();
	}
	
	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	public ViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}
}
