/*
 * Fetches the doors a user can open and opens one either over Bluetooth or through a server
 * request, reporting each result to an OpenDoorView. getOpenDoorList reads the token, building,
 * community and cell number from preferences. It merges enclosure doors and building doorbells
 * into one DoorInfo list. The view gets null when there is no network, when the server fails, or
 * when reading the response throws. openDoor chooses the path by operate: 1 sends over Bluetooth
 * and reports success at once, and any other value asks the server and reports its answer. The
 * view may be null, so every view call goes through hasView.
 */
package com.torrovia.doorbellphone.presenter;

import android.app.Activity;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.BleSender;
import com.torrovia.doorbellphone.util.LogUtil2;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.net.body.bean.GetDoorListBean;
import com.torrovia.doorbellphone.model.DoorInfo;
import com.torrovia.doorbellphone.presenter2.OpenDoorView;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.garleno.zzwcamera.net.body.response.CommonBean;

import java.util.ArrayList;
import java.util.List;

public class DoorbellModel implements DoorbellModelContract {
    OpenDoorView view;

    public DoorbellModel(OpenDoorView view) {
        this.view = view;
    }

    /**
     * Reports to the view with code 2 for the remote path, passing true or false according to the
     * server result.
     */
    private void sendDoorOpenRequest(Activity activity, final DoorInfo doorInfo) {
        LogUtil2.i("DoorbellFragmentModel", "buildid:" + doorInfo.getBuild_id() + "index:" + doorInfo.getIndex());
        String token = AppUtils.ReadSharedPerference("app", "token");
        String loginPhone = AppUtils.ReadSharedPerference("app", "loginphone");
        nHttpClient.openDoor(token, doorInfo.getDoorId(), 0, loginPhone, new 
                NHttpResponseHandlerCallBack(activity, new ResponseCallBcak() {
                    @Override
                    public void success(CommonBean entity) {//远程开门成功
                        if (hasView()) {
                            view.openStatus(doorInfo, true, 2);
                        }
                    }

                    @Override
                    public void faile() {//远程开门失败
                        if (hasView()) {
                            view.openStatus(doorInfo, false, 2);
                        }
                    }
                }));
    }

    /**
     * Reports success with code 1 right after sending, without waiting for any reply.
     */
    private void openBleDoor(DoorInfo doorInfo) {
        BleSender.sendBle(doorInfo);
        if (hasView()) {
            view.openStatus(doorInfo, true, 1);
        }
    }

    final boolean hasView() {
        return view != null;
    }

    @Override
    public void getOpenDoorList(Activity activity) {
        // With no network, sendBle is called with null and the view gets a null list, the same
        // value it gets on server failure.
        if (!AppUtils.isNetConneted(activity)) {
            BleSender.sendBle(null);
            if (hasView()) {
                view.receiveGetOpenDoorList(null);
            }
            return;
        }
        final String token = AppUtils.ReadSharedPerference("app", "token");
        final String buildId = AppUtils.ReadSharedPerference("app", "build_id");
        final String communityId = AppUtils.ReadSharedPerference("app", "community_id");
        final String cellNum = AppUtils.ReadSharedPerference("app", "cell_num");
        nHttpClient.getDoor(token, communityId, buildId, new
                NHttpResponseHandlerCallBack(activity, new ResponseCallBcak() {
                    @Override
                    public void success(CommonBean entity) {
                        GetDoorListBean bean = (GetDoorListBean) entity;
                        List<DoorInfo> list = new ArrayList<>();
                        try {
                            for (GetDoorListBean.EnclosuresBean be : bean.getEnclosures()) {
                                // Enclosure doors get build id "0", while the doorbells below use
                                // the stored build id, so enclosures come first in the list.
                                list.add(new DoorInfo(null, "0", be.getIndex(), be.getName(), be.getDoorId(), be.getNum(), communityId, cellNum));
                            }
                            for (GetDoorListBean.DoorbellsBean be : bean.getDoorbells()) {
                                list.add(new DoorInfo(null, buildId, be.getIndex(), be.getName(), be.getDoorId(), be.getNum(), communityId, cellNum));
                            }
                            if (hasView()) {
                                view.receiveGetOpenDoorList(list);
                            }
                        } catch (Exception ne) {
                            ToastUtils2.showToast(activity.getString(R.string.Failed_Obtain_Address_Book));
                            if (hasView()) {
                                view.receiveGetOpenDoorList(null);
                            }
                        }
                    }
                    @Override
                    public void faile() {
                        if (hasView()) {
                            view.receiveGetOpenDoorList(null);
                        }
                    }
                }));
    }

    @Override
    public void openDoor(Activity activity, DoorInfo doorInfo, int operate) {
        // Only operate 1 uses Bluetooth; every other value, including 0 and 2, goes to the server.
        if (operate == 1) {
            openBleDoor(doorInfo);
            return;
        }
        sendDoorOpenRequest(activity, doorInfo);
    }
}
