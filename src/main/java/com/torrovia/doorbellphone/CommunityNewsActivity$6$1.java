/*
 * Finishes a banner load once image URLs arrive. Each URL replaces the image id of the banner at
 * the same index. A non-empty batch then replaces the banner list, and the dots are redrawn for
 * the banner count.
 */
package com.torrovia.doorbellphone;

import com.torrovia.doorbellphone.net.body.bean.GetReleaseInfoListBean;
import com.torrovia.net.callback.ListCallback;

import java.util.List;

class CommunityNewsActivity$6$1 implements ListCallback {
   
    CommunityNewsActivity$6$1(CommunityNewsActivity$6 _pcls6, List list1) {
        outer = _pcls6;
        list = list1;
    }

    @Override
    public void result(List<String> list1) {
        int i = list1.size();
        // URLs are paired with beans by index, so list1 must be no longer than list or get throws.
        for(int j = 0; j < i; j++)
            ((GetReleaseInfoListBean.ListBean)list.get(j)).setImgId(list1.get(j));

        if(list.size() > 0) {
            outer.activity.bannerList.clear();
            outer.activity.bannerList.addAll(list);
        }
        outer.activity.updateDots(outer.activity.bannerList.size());
    }

    final CommunityNewsActivity$6 outer;
    final List list;
}
