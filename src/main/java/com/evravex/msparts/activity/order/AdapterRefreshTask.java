/*
 * Hands the fragment's accumulated order rows to its adapter when run; posted after each list
 * answer.
 */
package com.evravex.msparts.activity.order;

final class AdapterRefreshTask implements Runnable {

	
	final CMYOrderListFragment fragment;
	
	AdapterRefreshTask(CMYOrderListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		fragment.adapter.setData(fragment.orderItems);
	}
	
}
