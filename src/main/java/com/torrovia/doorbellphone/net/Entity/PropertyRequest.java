/*
 * Fetches the community configuration for a token and community id, stores each outcome through
 * DbManager and reports it to an optional CommonCallback. requestCount lives on the instance and
 * allows at most two network attempts in all. The first failure saves null and retries at once,
 * and the second saves null and calls fail. Once the count is past one, later calls on the same
 * instance send nothing and fire no callback, and a success does not reset it.
 */
package com.torrovia.doorbellphone.net.Entity;

import android.content.Context;

import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.torrovia.doorbellphone.presenter.CommonCallback;
import com.torrovia.doorbellphone.residence.DbManager;
import com.torrovia.doorbellphone.util.LogUtil2;
import com.garleno.zzwcamera.net.body.response.CommonBean;

public class PropertyRequest {
    //保险次数，如果2次都没获取成功
    int requestCount=0;

    public void getCommunityConfig(final Context context, final String token, final String communityId, final CommonCallback initUserDataCallBack){
        // Trace: the first call moves the count from 0 to 1 and sends. A failure sees 1, recurses,
        // moves it to 2 and sends again. A second failure sees 2 and calls fail.
        if(requestCount<=1){
            requestCount++;
            nHttpClient.getProperty(token,communityId,
                    new NHttpResponseHandlerCallBack(context, new ResponseCallBcak() {
                        @Override
                        public void faile() {
                            LogUtil2.i("mainactivty","是否是登录进来的,true要初始化推送和门失败");
                            DbManager.getIntance().saveCommunityConfig(null);
                            if(requestCount<=1){
                                getCommunityConfig(context,token,communityId,initUserDataCallBack);
                            }else if(initUserDataCallBack!=null){
                                initUserDataCallBack.fail();
                            }
                        }

                        @Override
                        public void success(CommonBean result) {
                            LogUtil2.i("mainactivty","是否是登录进来的,true要初始化推送和门成功");
                            DbManager.getIntance().saveCommunityConfig(result);
                            if(initUserDataCallBack!=null)
                                initUserDataCallBack.success(result);
                        }
                    }));

        }

    }
}
