/*
 * Handles the banner request reply. Failure clears the banners and redraws dots for zero. A null
 * or empty list keeps the current banners and redraws their dots. Otherwise the image ids are
 * collected in order and passed with the activity's token to AppUtils.getOrderImagUrl. Its
 * callback, CommunityNewsActivity$6$1, writes the resulting URLs back into the same beans.
 */
package com.torrovia.doorbellphone;

import com.torrovia.doorbellphone.net.body.bean.GetReleaseInfoListBean;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.LogUtil2;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;

import java.util.ArrayList;
import java.util.List;

class CommunityNewsActivity$6 implements ResponseCallBcak {
   
    CommunityNewsActivity$6(CommunityNewsActivity communitynewsactivity) {
        activity = communitynewsactivity;
    }

    @Override
    public void faile() {
        activity.bannerList.clear();
        activity.updateDots(activity.bannerList.size());
    }

    @Override
    public void success(CommonBean commonbean) {
        // The cast requires the reply to be a GetReleaseInfoListBean; any other CommonBean subtype
        // throws ClassCastException.
        final List<GetReleaseInfoListBean.ListBean> list = ((GetReleaseInfoListBean)commonbean).getList();
        if(list == null || list.size() == 0)
        {
            activity.updateDots(activity.bannerList.size());
        } else
        {
            // Ids keep list order because the callback maps returned URLs back to beans by
            // position.
            List<String> list1 = new ArrayList<>();
            for (GetReleaseInfoListBean.ListBean listbean : list)
                list1.add(listbean.getImgId());

            AppUtils.getOrderImagUrl(list1, activity.token, activity, new CommunityNewsActivity$6$1(this, list));
        }
        LogUtil2.i(activity.logTag, "DISCOVERY_BANNER_NEWS");
    }

    final CommunityNewsActivity activity;
}
