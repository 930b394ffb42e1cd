/*
 * Turns pull gestures on an LXActivity's scroll view into calls on that activity, using its
 * lastRefreshTime and isRefreshing fields as shared state. A pull down may start refreshData(),
 * and a pull up always calls loadMoreData().
 */
package com.evravex.common.activity;

import android.widget.ScrollView;

import com.evravex.common.application.LXApplication;
import com.handmark.pullrefresh.OnRefreshListener2;

final class LXActivityScrollViewRefresher
  implements OnRefreshListener2<ScrollView>
{
  final LXActivity activity;

  LXActivityScrollViewRefresher(LXActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onPullDownToRefresh()
  {
    if (System.currentTimeMillis() - this.activity.lastRefreshTime < 3000L)
      this.activity.onRefreshComplete(this.activity.pullScrollView);
    else
      this.activity.lastRefreshTime = System.currentTimeMillis();
    if (!this.activity.isRefreshing)
    {
      if (LXApplication.getInstance().getNetProvider().isAvailable())
      {
        // The flag is set before refreshData(), so pulls made while the refresh runs start
        // nothing; this class never clears it.
        this.activity.isRefreshing = true;
        this.activity.refreshData();
      }
      else
      {
        this.activity.onRefreshComplete(this.activity.pullScrollView);
      }
    }
  }

  @Override
  public final void onPullUpToRefresh()
  {
    this.activity.loadMoreData();
  }
}
