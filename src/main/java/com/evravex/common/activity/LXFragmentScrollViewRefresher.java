/*
 * Turns a pull down on an LXFragment's scroll view into a refreshData() call on that fragment. The
 * call is guarded by the fragment's lastRefreshTime and isRefreshing fields and by the
 * application's network check.
 */
package com.evravex.common.activity;

import android.widget.ScrollView;

import com.evravex.common.application.LXApplication;
import com.handmark.pullrefresh.OnRefreshListener2;

/**
 * Pull handler for a scroll view in LXFragment; its onPullUpToRefresh() is empty, so this view loads no extra
 * pages.
 */
final class LXFragmentScrollViewRefresher
  implements OnRefreshListener2<ScrollView>
{
  final LXFragment fragment;

  LXFragmentScrollViewRefresher(LXFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onPullDownToRefresh()
  {
    // Within 3000 ms of lastRefreshTime the pull is ended and the time kept, otherwise the time is
    // renewed. In both cases the refresh checks below still run.
    if (System.currentTimeMillis() - this.fragment.lastRefreshTime < 3000L)
      this.fragment.onRefreshComplete(this.fragment.pullScrollView);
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
        this.fragment.onRefreshComplete(this.fragment.pullScrollView);
      }
    }
  }

  @Override
  public final void onPullUpToRefresh()
  {
  }
}
