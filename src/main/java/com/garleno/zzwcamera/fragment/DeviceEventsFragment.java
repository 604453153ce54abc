/*
 * Loads device events page by page through the shared UserClient and feeds them into the list that
 * the base event fragment shows. Each reply moves the offset forward, and a short page ends
 * load-more.
 */
package com.garleno.zzwcamera.fragment;

import android.view.View;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamera.UserClient;
import com.garleno.zzwcamera.adapter.deviceEventAdapter;
import com.garleno.zzwcamera.iface.Response;

import java.util.ArrayList;

public class DeviceEventsFragment extends BaseEventFragment<SDKCommonDef.DeviceEventinfo> {
    UserClient user = UserClient.getInstant();
    @Override
    void onListItemClick(int i) {
    }

    @Override
    void getEventLists() {
        user.getDeviceMsgList(pageLimit, offset, new Response() {
            @Override
            public void CallBackSuccess(Object params) {
                SDKCommonDef.ReDeviceEventlist eventlist = (SDKCommonDef.ReDeviceEventlist) params;

               // The offset grows by the number of events actually received. For example, with
               // pageLimit 10 and offset 0, seven events back give offset 7, and because 7 < 10
               // load-more is then turned off.
               offset = offset+eventlist.DeviceEvents.size();
                refreshList(eventlist.DeviceEvents, false);
                //返回的条数少于每页条数，说明数据已全部加载，不再加载更多
                if (eventlist.DeviceEvents.size() < pageLimit) {
                    noLoadMore();
                }
            }

            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode error) {
                refreshListFail();
            }
        });
    }
    @Override
    void initAdapter(View view) {
        //数据绑定，绑定数据与适配器。
        infoList = new ArrayList<>();

        baseAdapter = new deviceEventAdapter(infoList, getActivity());
    }

}
