/*
 * Lists the doors of the user's building and community in a swipe-to-refresh list and opens a
 * monitor call to the chosen door. Once the layout is attached, a posted task shows the spinner
 * and calls loadDoors, which sends the stored token, community id and build id to the server. The
 * callback clears and refills the doors list that the adapter was given, then notifies it. Tapping
 * an item asks DoorMonitorPermissions for the microphone with the item's position. getMicMulti
 * then either starts CallActivity for that door or, without audio permission, shows one dialog
 * leading to the app's settings.
 */
package com.torrovia.doorbellphone;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torrovia.doorbellphone.apprtc.CallActivity;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.torrovia.doorbellphone.adapter.NameRecyclerAdapter;
import com.torrovia.doorbellphone.diywidget.ListDividerDecoration;
import com.torrovia.doorbellphone.diywidget.dialog.ConfirmDialog;
import com.torrovia.doorbellphone.model.DoorInfo;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.net.body.bean.GetDoorListBean;
import com.torrovia.net.callback.ItemClickListener;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.doorbellphone.util.AppUtils;
import app.http.Logger;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.torrovia.smarthouse.R;
import com.torrovia.smarthouse.zzw.commonlib.url.UrlConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 门口机可视
 */

public class DoorMonitorActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView monitorList;
    /**
     * The callback clears and refills this same instance rather than reassigning it, and the
     * adapter was built with it.
     */
    List<DoorInfo> doors;
    SwipeRefreshLayout refreshLayout;
    NameRecyclerAdapter doorAdapter;
    private String TAG="DoorMonitorActivity";
    /**
     * Null or showing at most one dialog at a time; see showPermissionDialog.
     */
    private ConfirmDialog permissionDialog;
    /**
     * Refreshed from preferences on every loadDoors call.
     */
    private String token;
    /**
     * A dialog is built only while none is showing, so at most one is visible.
     * dismissPermissionDialog clears the field.
     */
    private void showPermissionDialog() {

        if (permissionDialog == null || !permissionDialog.isShowing()) {
            permissionDialog = ConfirmDialog.with(this)
                    .setRightText(getString(R.string.setting))
                    .setLeftText(getString(R.string.cancel))
                    .setContent(getString(R.string.please_open_call_permission))
                    .onRightClickListener(new SettingsClickListener(this))
                    .onLeftClickListener(new CancelClickListener(this))
                    .show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd("page_index_DM_door_video");
        Analytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart("page_index_DM_door_video");
        Analytics.onResume(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_door_monitor);

        initView();
    }

    private void initView(){

        Button backButton=(Button)findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);


        TextView titleText=(TextView)findViewById(R.id.tv_title);
        titleText.setText(R.string.door_monitor_video);

        refreshLayout=(SwipeRefreshLayout)findViewById(R.id.srl_activitydoormonitor);
        refreshLayout.setColorSchemeResources(R.color.color_theme_blue,android.R.color.holo_green_light,
                android.R.color.holo_orange_light,android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new RefreshListener2(this));

        // Calling setRefreshing(true) from code does not fire onRefresh, so the posted task calls
        // loadDoors itself. Posting delays this until the layout is attached.
        refreshLayout.post(new RefreshStartTask(this));

        monitorList=(RecyclerView)findViewById(R.id.rv_activitydoormonitor);

        LinearLayoutManager layoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        monitorList.setLayoutManager(layoutManager);
        // Created before the adapter, which is given this list.
        doors=new ArrayList<>();

        monitorList.addItemDecoration(new ListDividerDecoration(this,LinearLayoutManager.VERTICAL));

        doorAdapter = new NameRecyclerAdapter(this, doors, new DoorItemListener(this));

        monitorList.setAdapter(doorAdapter);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btn_back){
            finish();
        }
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The request code and grant results go to DoorMonitorPermissions along with this
        // activity.
        DoorMonitorPermissions.onMicPermissionResult(this, requestCode, grantResults);

    }

    /**
     * The position indexes the current doors list, which a successful refresh may have rebuilt
     * since the tap.
     */
    public void getMicMulti(int position) {
        Logger.i(TAG, "getMicMulti");
        if (AppUtils.isHasAudioPermission()) {
            String buildId = doors.get(position).getBuild_id();
            int index = doors.get(position).getIndex();
            String doorId = doors.get(position).getDoorId();

            // Every door tap uses call type "1".
            String calltype = "1";

            startCall(buildId, index, doorId, calltype);
        } else {
            showPermissionDialog();
        }
    }

    public void micNeverAsk(){
        Logger.i(TAG,"micNeverAsk");
        ToastUtils2.showToast(getString(R.string.reject_mic));
    }

    /**
     * 启动通话页面
     * @param buildId 楼栋ID
     * @param index 室内设备号
     * @param doorId 门禁ID
     * @param calltype 呼叫类型
     */
    private void startCall(String buildId, int index, String doorId, String calltype) {
        // Room id example: community "C1", build_num "05" and index 3 give "C1-05-3". A community
        // door (buildId "0") gives "C1-3", without the building number.
        String buildnumber = AppUtils.ReadSharedPerference("app", "build_num");
        String communityId = AppUtils.ReadSharedPerference("app", "community_id");
        String roomId = communityId + "-" + buildnumber + "-" + index;
        if ("0".equals(buildId)) {
            roomId = communityId + "-" + index;
        }
        // The URI is the request-call base from UrlConfig, followed by the room id and the fixed
        // "/0/ios8888" suffix.
        Uri uri = Uri.parse("http://" + UrlConfig.getRquestCallUrl() + roomId +
                "/" + 0 + "/" + "ios" + "8888");
        Intent intent = new Intent(DoorMonitorActivity.this, CallActivity.class);
        intent.setData(uri);
        intent.putExtra("randomcode", "8888");
        intent.putExtra("org.appspot.apprtc.ROOMID", roomId);
        // Monitor mode: video is only received, nothing is captured, and audio starts disabled.
        intent.putExtra("org.appspot.apprtc.VIDEO_CAPTURE_CALL", false);
        intent.putExtra("org.appspot.apprtc.VIDEO_RECEIVE_CALL", true);
        intent.putExtra("enable_audio", false);
        intent.putExtra("name", getString(R.string.user_monitor));
        intent.putExtra("buildId", buildId);
        intent.putExtra("ismonitor", true);
        intent.putExtra("wssUrl", "");
        intent.putExtra("initer", true);
        intent.putExtra("index",index);
        intent.putExtra("calltype", calltype);
        intent.putExtra("doorId", doorId);

        startActivity(intent);
    }

    final void dismissPermissionDialog() {

        // A dialog that is not showing is left in the field, and showPermissionDialog then
        // replaces it.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
    }

    final void loadDoors(){

        token=getAppPreference("token");
        String buildId=getAppPreference("build_id");
        String communityId=getAppPreference("community_id");
        String cellNum=getAppPreference("cell_num");
        // The callback keeps the ids read at request time and stamps them onto each DoorInfo it
        // builds.
        nHttpClient.getDoor(token,communityId,buildId, new NHttpResponseHandlerCallBack(this, new DoorListCallback(this,communityId,cellNum,buildId)));
    }

    static class SettingsClickListener implements View.OnClickListener {
        final DoorMonitorActivity activity;

        SettingsClickListener(DoorMonitorActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.dismissPermissionDialog();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        }
    }

    static class CancelClickListener implements View.OnClickListener {
        final DoorMonitorActivity activity;

        CancelClickListener(DoorMonitorActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.dismissPermissionDialog();
        }
    }

    static class RefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
        final DoorMonitorActivity activity;

        RefreshListener2(DoorMonitorActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh() {
            // A manual pull runs the same request as the first load.
            activity.loadDoors();
        }
    }

    static class RefreshStartTask implements Runnable {
        final DoorMonitorActivity activity;

        RefreshStartTask(DoorMonitorActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Shows the spinner, since the programmatic start does not animate it on its own.
            activity.refreshLayout.setRefreshing(true);
            activity.loadDoors();
        }
    }

    /** A tap on a door asks for the microphone, then opens the monitor call. */
    static class DoorItemListener implements ItemClickListener {
        final DoorMonitorActivity activity;

        DoorItemListener(DoorMonitorActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(int position) {
            // The position is handed to DoorMonitorPermissions together with the microphone
            // request.
            Analytics.onEvent(activity, "btn_click_door_video_item");
            DoorMonitorPermissions.requestMicPermission(activity, position);
        }
    }

    /** Community doors (enclosures) get build id "0", the building's doors its build id. */
    static class DoorListCallback implements ResponseCallBcak {
        final DoorMonitorActivity activity;
        final String communityId;
        final String cellNum;
        final String buildId;

        DoorListCallback(DoorMonitorActivity activity, String communityId, String cellNum, String buildId) {
            this.activity = activity;
            this.communityId = communityId;
            this.cellNum = cellNum;
            this.buildId = buildId;
        }

        @Override
        public void success(CommonBean commonBean) {
            // The spinner stops before the list is parsed.
            activity.refreshLayout.setRefreshing(false);
            GetDoorListBean bean = (GetDoorListBean) commonBean;
            // Cleared only on success, so a failed refresh keeps the old entries.
            activity.doors.clear();
            if (bean.getDoorbells() != null) {
                // Building doorbells come first in the list and community enclosures after them.
                for (GetDoorListBean.DoorbellsBean door : bean.getDoorbells()) {
                    activity.doors.add(new DoorInfo(null, buildId, door.getIndex(), door.getName(), door.getDoorId(), door.getNum(), communityId, cellNum));
                }
            }
            if (bean.getEnclosures() != null) {
                for (GetDoorListBean.EnclosuresBean door : bean.getEnclosures()) {
                    activity.doors.add(new DoorInfo(null, "0", door.getIndex(), door.getName(), door.getDoorId(), door.getNum(), communityId, cellNum));
                }
            }
            activity.doorAdapter.notifyDataSetChanged();
        }

        @Override
        public void faile() {
            // On failure the previous list stays visible; only the spinner stops.
            activity.refreshLayout.setRefreshing(false);
        }
    }
}
