/*
 * Turns pull gestures on an LXFragment's list view into calls on that fragment. A pull down is
 * guarded by the fragment's lastRefreshTime and isRefreshing fields and by the application's
 * network check, and a pull up loads more.
 */
package com.evravex.common.activity;

import android.widget.ListView;

import com.evravex.common.application.LXApplication;
import com.handmark.pullrefresh.OnRefreshListener2;

final class LXFragmentListViewRefresher
  implements OnRefreshListener2<ListView>
{
  final LXFragment fragment;

  LXFragmentListViewRefresher(LXFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onPullDownToRefresh()
  {
    if (System.currentTimeMillis() - this.fragment.lastRefreshTime < 3000L)
      this.fragment.onRefreshComplete(this.fragment.pullListView);
    else
      this.fragment.lastRefreshTime = System.currentTimeMillis();
    if (!this.fragment.isRefreshing)
    {
      if (LXApplication.getInstance().getNetProvider().isAvailable())
      {
        this.fragment.isRefreshing = true;
        this.fragment.refreshData();
      }
      else
      {
        this.fragment.onRefreshComplete(this.fragment.pullListView);
      }
    }
  }

  @Override
  public final void onPullUpToRefresh()
  {
    // A pull up goes straight to loadMoreData(), with no time, network or isRefreshing check.
    this.fragment.loadMoreData();
  }
}
