package com.evravex.msparts.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * ViewPagerAdapter，声明所有主界面标签页的资料来源
 */
public class CMYPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * Given to the constructor, one class per tab.
	 */
	private Class[] fragmentClasses;// 所有标签页的类
	private Context context;// 上下文视界，用于建构Fragment

	/**
	 * 根据索引建构标签页
	 * @param position 指定的索引值，代表被选取的标签页
	 */
	@Override
	public Fragment getItem(int position) {
		// Builds a new fragment from the class name on every call. Fragment.instantiate needs a
		// public no-argument constructor.
		return Fragment.instantiate(context, this.fragmentClasses[position].getName());
	}

	/**
	 * 取得标签页数量
	 * @return 总共所有标签页的数量
	 */
	@Override
	public int getCount() {
		return this.fragmentClasses.length;
	}

	public CMYPagerAdapter(Context context, FragmentManager fm, Class[] fragmentClasses) {
		super(fm);
		this.context = context;
		this.fragmentClasses = fragmentClasses;
	}

}
