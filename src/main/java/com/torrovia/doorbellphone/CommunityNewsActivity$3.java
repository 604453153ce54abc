/*
 * Pull-to-refresh listener: a swipe on the refresh layout reloads the screen by calling the
 * activity's initData.
 */
package com.torrovia.doorbellphone;

import android.support.v4.widget.SwipeRefreshLayout;

class CommunityNewsActivity$3 implements SwipeRefreshLayout.OnRefreshListener {
   
    CommunityNewsActivity$3(CommunityNewsActivity communitynewsactivity) {
        activity = communitynewsactivity;
    }

    @Override
    public void onRefresh() {
        activity.initData();
    }

    final CommunityNewsActivity activity;
}
