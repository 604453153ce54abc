/*
 * Handles the reply for one news list page, with isRefresh telling the callback to append (true)
 * or replace (false) the rows. Failure only stops the refresh spinner. On success, the thumbnail
 * ids are collected in order and resolved through AppUtils.getOrderImagUrl, whose callback
 * CommunityNewsActivity$7$1 fills the list.
 */
package com.torrovia.doorbellphone;

import com.torrovia.doorbellphone.net.body.bean.GetReleaseInfoListBean;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.LogUtil2;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;

import java.util.ArrayList;
import java.util.List;

class CommunityNewsActivity$7 implements ResponseCallBcak
{

	CommunityNewsActivity$7(CommunityNewsActivity communitynewsactivity, boolean flag) {
		activity = communitynewsactivity;
		isRefresh = flag;
	}

	@Override
	public void faile() {
		activity.refreshLayout.setRefreshing(false);
	}

	@Override
	public void success(CommonBean commonbean) {
		final List<GetReleaseInfoListBean.ListBean> list = ((GetReleaseInfoListBean)commonbean).getList();
		List<String> list1 = new ArrayList<>();
		// A null list sets footer status 2 and returns early, skipping the URL lookup and the log
		// line.
		if(list == null) {
			activity.listAdapter.changeMoreStatus(2);
			return;
		}
		// An empty list also sets status 2 but still goes through the lookup, so the callback
		// clears or keeps the rows and stops the spinner.
		if(list.size() == 0)
			activity.listAdapter.changeMoreStatus(2);
		for (GetReleaseInfoListBean.ListBean listbean : list)
			list1.add(listbean.getThumbImgId());

		AppUtils.getOrderImagUrl(list1, activity.token, activity, new CommunityNewsActivity$7$1(this, list));
		LogUtil2.i(activity.logTag, "DISCOVERY_COMMON");
	}

	final CommunityNewsActivity activity;

	final boolean isRefresh;
}
