/*
 * Loads service event messages page by page into the shared event list of BaseEventFragment. Each
 * successful reply advances offset by the number of events received, and a page shorter than
 * pageLimit stops further loading.
 */
package com.garleno.zzwcamera.fragment;

import android.view.View;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamera.UserClient;
import com.garleno.zzwcamera.adapter.serviceEventAdapter;
import com.garleno.zzwcamera.iface.Response;

import java.util.ArrayList;

/**
 * 服务消息
 */
public class ServiceEventsFragment extends BaseEventFragment<SDKCommonDef.ServiceEventinfo> {

    UserClient user = UserClient.getInstant();


    /**
     * Tapping a service event does nothing.
     */
    @Override
    void onListItemClick(int position) {

    }


    @Override
    void initAdapter(View view) {

        infoList = new ArrayList<SDKCommonDef.ServiceEventinfo>();
        baseAdapter = new serviceEventAdapter(infoList, getActivity());

    }


    @Override
    void getEventLists() {
        user.getServiceEventList(pageLimit, offset, new Response() {
            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode error) {
                refreshListFail();
            }

            @Override
            public void CallBackSuccess(Object result) {

                SDKCommonDef.ReServiceEventlist eventlist = (SDKCommonDef.ReServiceEventlist) result;
                // Offset moves by the count actually returned, so the next request starts after
                // the last event shown.
                offset += eventlist.ServiceEvents.size();
                refreshList(eventlist.ServiceEvents, false);
                // For example, with pageLimit 10, a reply of 4 events means no further page
                // exists.
                if (eventlist.ServiceEvents.size() < pageLimit) {
                    noLoadMore();
                }
            }
        });
    }

}
