/*
 * Completes a news list page after thumbnail URLs arrive. The URLs replace each item's thumbnail
 * id by index, and the items are merged into listData. The spinner is then stopped and the adapter
 * is redrawn.
 */
package com.torrovia.doorbellphone;

import com.torrovia.doorbellphone.net.body.bean.GetReleaseInfoListBean;
import com.torrovia.doorbellphone.util.LogUtil2;
import com.torrovia.net.callback.ListCallback;

import java.util.List;

class CommunityNewsActivity$7$1 implements ListCallback {
   
    CommunityNewsActivity$7$1(CommunityNewsActivity$7 _pcls7, List list1) {
        outer = _pcls7;
        list = list1;
    }

    @Override
    public void result(List<String> list1) {
        int i = list1.size();
        for(int j = 0; j < i; j++)
            ((GetReleaseInfoListBean.ListBean)list.get(j)).setThumbImgId(list1.get(j));

        // When isRefresh is false, the old rows are cleared first, so the page replaces the list;
        // when true, the page is appended after the existing rows.
        if(!outer.isRefresh)
            outer.activity.listData.clear();
        if(list.size() > 0)
            outer.activity.listData.addAll(list);
        outer.activity.refreshLayout.setRefreshing(false);
        // Only the append path updates paging. An empty page sets hasMore to false and footer
        // status to 2, which stops the scroll listener from requesting more. A non-empty page
        // resets the status to 0.
        if(outer.isRefresh) {
            LogUtil2.i(outer.activity.logTag, (new StringBuilder()).append("DISCOVERY_COMMON  size : ").append(list.size()).toString());
            if(list.size() == 0) {
                outer.activity.hasMore = false;
                outer.activity.listAdapter.changeMoreStatus(2);
            } else {
                outer.activity.listAdapter.changeMoreStatus(0);
            }
        }
        outer.activity.listAdapter.notifyDataSetChanged();
    }

    final CommunityNewsActivity$7 outer;
    final List list;
}
