/*
 * Shows the user's requirements as two swipeable pages, each a requirement list fragment told
 * which list to show by an integer stored under key_intent_id. initView builds the tab titles and
 * the fragments in matching order, resets the tab strip, hands both lists to the pager, then jumps
 * to the page the launching intent names.
 */
package com.evravex.msparts.activity.requirement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYScrollPagerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的需求
 * 
 */
public class CMYMineRequirementsActivity extends
		com.evravex.msparts.activity.CMYScrollPagerActivity {

	private List<String> titles;

	private List<Fragment> fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cmy_activity_mine_reqs);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initView() {
		initTitle(R.string.title_mine_reqs, this);

		titles = new ArrayList<String>();

		titles.add(getString(R.string.title_myreqs_already));
		titles.add(getString(R.string.title_myreqs_all));

		initViews();

		fragments = new ArrayList<Fragment>();

		CMYRequirementListFragment allFragment = new CMYRequirementListFragment();
		Bundle allBundle = new Bundle();
		allBundle.putInt("key_intent_id", 1);
		allFragment.setArguments(allBundle);

		CMYRequirementListFragment readyFragment = new CMYRequirementListFragment();
		Bundle readyBundle = new Bundle();
		readyBundle.putInt("key_intent_id", 2);
		readyFragment.setArguments(readyBundle);

		// Page 0 holds the fragment given 2 and page 1 the one given 1, matching the order of the
		// titles above.
		fragments.add(readyFragment);
		fragments.add(allFragment);

		tabStrip.reset();

		setupPager(titles, fragments);

		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("key_intent_id")) {
			// The extra is used directly as the page index, so 0 opens the first page and 1 the
			// second.
			int position = intent.getIntExtra("key_intent_id", 0);
			selectItem(position);
		}
	}

	public final void selectItem(int position) {
		viewPager.setCurrentItem(position);
	}

}
