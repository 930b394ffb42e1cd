/*
 * Pushes the fragment's collected requirements into its list adapter; it is posted to the
 * fragment's handler after each list response.
 */
package com.evravex.msparts.activity.requirement;

final class AdapterRefreshTask implements Runnable {
    final CMYRequirementListFragment fragment;

    AdapterRefreshTask(CMYRequirementListFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        fragment.adapter.setData(fragment.requirements);
    }
}
