/*
 * Hosts five order-list tabs in a pager, each a CMYOrderListFragment whose key_intent_id argument
 * matches its tab position, 0 to 4. The titles and fragments lists are built in the same order, so
 * setupPager can pair them by index. An incoming key_intent_id extra selects the starting tab, and
 * setPage lets callers switch tabs or reload the one shown.
 */
package com.evravex.msparts.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYScrollPagerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单页
 */
public class CMYOrderActivity extends CMYScrollPagerActivity {

	private List<String> titles = null;

	private List<Fragment> fragments = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_order);
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void initView() {
		initTitle(R.string.title_my_order, this);
		// The order in which titles are added fixes the page numbers used by setPage and by the
		// key_intent_id extra.
		titles = new ArrayList<String>();
		titles.add(getString(R.string.order_tab_all));
		titles.add(getString(R.string.order_tab_pay));
		titles.add(getString(R.string.order_tab_deliver));
		titles.add(getString(R.string.order_tab_receive));
		titles.add(getString(R.string.order_tab_finish));
		initViews();
		fragments = new ArrayList<Fragment>();
		CMYOrderListFragment allFragment = new CMYOrderListFragment();
		Bundle allArgs = new Bundle();
		allArgs.putInt("key_intent_id", 0);
		allFragment.setArguments(allArgs);
		
		CMYOrderListFragment payFragment = new CMYOrderListFragment();
		Bundle payArgs = new Bundle();
		payArgs.putInt("key_intent_id", 1);
		payFragment.setArguments(payArgs);
		
		CMYOrderListFragment deliverFragment = new CMYOrderListFragment();
		Bundle deliverArgs = new Bundle();
		deliverArgs.putInt("key_intent_id", 2);
		deliverFragment.setArguments(deliverArgs);
		
		CMYOrderListFragment receiveFragment= new CMYOrderListFragment();
		Bundle receiveArgs = new Bundle();
		receiveArgs.putInt("key_intent_id", 3);
		receiveFragment.setArguments(receiveArgs);
		
		CMYOrderListFragment finishFragment = new CMYOrderListFragment();
		Bundle finishArgs = new Bundle();
		finishArgs.putInt("key_intent_id", 4);
		finishFragment.setArguments(finishArgs);
		
		fragments.add(allFragment);
		fragments.add(payFragment);
		fragments.add(deliverFragment);
		fragments.add(receiveFragment);
		fragments.add(finishFragment);
		tabStrip.reset();
		setupPager(titles, fragments);
		Intent intent = this.getIntent();
		if(intent!=null&&intent.hasExtra("key_intent_id")){
			setPage(intent.getIntExtra("key_intent_id", 0));
		}
	}
	
	/** Shows the page; the page already shown, once loaded, loads again (its orders changed). */
	public final void setPage(int page) {
		// Selecting the page already shown does not change the pager's page, so in that case the
		// fragment is reloaded through onVisible directly. A fragment whose view does not exist
		// yet is only selected.
		if (page == viewPager.getCurrentItem() && fragments.get(page).getView() != null)
			((CMYOrderListFragment) fragments.get(page)).onVisible();
		viewPager.setCurrentItem(page);
	}
	
	
}
