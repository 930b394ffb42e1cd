/*
 * Turns pull gestures on an LXActivity's list view into calls on that activity. A pull down may
 * start refreshData(), and a pull up always calls loadMoreData(). The shared state is the
 * activity's lastRefreshTime and isRefreshing fields.
 */
package com.evravex.common.activity;

import android.widget.ListView;

import com.evravex.common.application.LXApplication;
import com.handmark.pullrefresh.OnRefreshListener2;

final class LXActivityListViewRefresher
  implements OnRefreshListener2<ListView>
{
  final LXActivity activity;

  LXActivityListViewRefresher(LXActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onPullDownToRefresh()
  {
    // Inside 3000 ms of lastRefreshTime the pull is ended and the time is not renewed, yet control
    // still reaches the isRefreshing check below.
    if (System.currentTimeMillis() - this.activity.lastRefreshTime < 3000L)
      this.activity.onRefreshComplete(this.activity.pullListView);
    else
      this.activity.lastRefreshTime = System.currentTimeMillis();
    if (!this.activity.isRefreshing)
    {
      if (LXApplication.getInstance().getNetProvider().isAvailable())
      {
        this.activity.isRefreshing = true;
        this.activity.refreshData();
      }
      else
      {
        this.activity.onRefreshComplete(this.activity.pullListView);
      }
    }
  }

  @Override
  public final void onPullUpToRefresh()
  {
    this.activity.loadMoreData();
  }
}
