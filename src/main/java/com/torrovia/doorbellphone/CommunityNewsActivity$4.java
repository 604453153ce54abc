/*
 * Runnable that turns the refresh spinner on and then loads data, so a load started from code
 * shows the same spinner as a pull-to-refresh.
 */
package com.torrovia.doorbellphone;

class CommunityNewsActivity$4 implements Runnable {
   
    CommunityNewsActivity$4(CommunityNewsActivity communitynewsactivity) {
        activity = communitynewsactivity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
        activity.initData();
    }

    final CommunityNewsActivity activity;
}
