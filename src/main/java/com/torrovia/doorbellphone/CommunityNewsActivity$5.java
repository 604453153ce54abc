/*
 * Pages the news list. onScrolled records the last visible position. When scrolling settles on the
 * final adapter item and more pages exist, the footer is switched to status 1 and the next page is
 * requested. The footer visibility is refreshed on every state change.
 */
package com.torrovia.doorbellphone;

import android.support.v7.widget.RecyclerView;

class CommunityNewsActivity$5 extends RecyclerView.OnScrollListener {
   
    CommunityNewsActivity$5(CommunityNewsActivity communitynewsactivity) {
        activity = communitynewsactivity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerview, int i) {
        super.onScrollStateChanged(recyclerview, i);
        activity.listAdapter.setFooterViewVisible();
        // 滚动停止且已到最后一项时加载下一页
        if(activity.hasMore && i == 0 && activity.lastVisiblePosition + 1 == activity.listAdapter.getItemCount()) {
            activity.listAdapter.changeMoreStatus(1);
            // The pre-increment both stores and passes the next page number, so page 1 becomes 2.
            activity.loadReleaseList(++activity.pageNo, true);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerview, int i, int j) {
        super.onScrolled(recyclerview, i, j);
        activity.lastVisiblePosition = activity.layoutManager.findLastVisibleItemPosition();
    }

    final CommunityNewsActivity activity;
}
