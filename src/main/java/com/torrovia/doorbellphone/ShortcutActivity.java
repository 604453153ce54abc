/*
 * Handles a home-screen shortcut that opens a door. onResume reads community, number, door and
 * building ids from the launching intent, stores them in preferences and passes them to
 * openDoorFromShortcut. That method checks the local residence database for a matching permission
 * row and only then sends the open command over Bluetooth, reporting to the server when online.
 * Missing or unmatched data shows a toast and leaves this screen open; once rows are found, the
 * flow ends on the welcome screen, with isShortcutOpen telling whether the command was sent.
 */
package com.torrovia.doorbellphone;

import android.content.Intent;
import android.os.Bundle;

import com.torrovia.doorbellphone.model.DoorInfo;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.torrovia.doorbellphone.residence.ResidenceInfo;
import com.torrovia.doorbellphone.residence.DbManager;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.BleSender;
import app.http.Logger;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.torrovia.smarthouse.R;

import java.util.List;

/**
 * 快捷方式启动
 */
public class ShortcutActivity extends BaseActivity {

    /**
     * The result depends on the residence rows stored for communityId and, unless buildId is "0",
     * for buildId as well.
     */
    private void openDoorFromShortcut(String communityId, String num, String doorId, String buildId) {

        String token = AppUtils.ReadSharedPerference("app", "token");
        String loginphone = AppUtils.ReadSharedPerference("app", "loginphone");

        Logger.i("快捷方式", "快捷方式buildId" + buildId);
        // An empty buildId shows the expired-shortcut toast and returns without leaving this
        // screen.
        if (AppUtils.isNullString(buildId)) {
            ToastUtils2.showToast(getString(R.string.short_alert_overdue));
            return;
        }
        List<ResidenceInfo> cellPermiessList;

        // A buildId of "0" means the shortcut points at the community itself, so only
        // community-level rows are checked.
        if (buildId.equals("0")) {//为小区 只查询是否有小区的权益
            cellPermiessList = DbManager.getIntance().findUserCellPermiess(communityId);
        } else {
            //筛选是否有操作权限
            cellPermiessList = DbManager.getIntance().findUserCellAndBuildPermiess(communityId, buildId);
        }
        // When no row matches, a data-error toast is shown and the screen stays open.
        if (cellPermiessList == null || cellPermiessList.size() == 0) {
            ToastUtils2.showToast(getString(R.string.short_alert_dataerror));
            return;
        }
        // This becomes true when any matching row's getDisable() returns "0", and only then does
        // the door open.
        boolean disable = false;

        int cellPermiessCount = cellPermiessList.size();
        Logger.i("快捷方式", "快捷方式房产" + cellPermiessList);
        Logger.i("快捷方式", "快捷方式房产数量" + cellPermiessCount);
        // For example, two rows with values "1" and "0" set the flag to true because of the second
        // row.
        if (cellPermiessCount > 1) {//有多个房产
            for (int m = 0; m < cellPermiessCount; m++) {
                ResidenceInfo cellPermission = cellPermiessList.get(m);
                if (cellPermission.getDisable().equals("0")) {
                    disable = true;
                }
            }
        } else {
            if (cellPermiessCount == 1) {//单个房产
                if (cellPermiessList.get(0).getDisable().equals("0")) {
                    disable = true;
                }
            } else {//没有房产数据
                Intent welcomeIntent = new Intent(this, ActivityWelcome.class);
                //跳转到欢迎界面
                welcomeIntent.putExtra("isShortcutOpen", false);
                startActivity(welcomeIntent);
                ToastUtils2.showToast(getString(R.string.short_alert_overdue));
                finish();
                return;
            }
        }
        Logger.i("快捷方式", "快捷方式房产disable" + disable);
        // When no row has "0", the welcome screen opens with isShortcutOpen false, after a privacy
        // toast.
        if (!disable) {
            Intent welcomeIntent = new Intent(this, ActivityWelcome.class);
            //跳转到欢迎界面
            welcomeIntent.putExtra("isShortcutOpen", false);
            startActivity(welcomeIntent);
            ToastUtils2.showToast(getString(R.string.privacy_alert));
            finish();
            return;
        }
        //  当前状态是成功  方法 蓝牙 类型先手动填
        String openState = "1";
        int openMethod = 1;
        String openTime = "";
        String phone = loginphone;
        DoorInfo doorInfo = new DoorInfo(null, openState, openMethod, openTime, doorId, num, communityId, "");
        Logger.i("ShortcutActivity  doorId ", doorId);
        Logger.i("ShortcutActivity  communityID  ", communityId);
        Logger.i("ShortcutActivity num  ", num);
        // The Bluetooth command is sent whether or not the network is available.
        BleSender.sendBle(doorInfo);
        //  查询网络连接
        if (AppUtils.isNetConneted(this)) {
            nHttpClient.openDoor(token, doorId, 0, phone, new
                    NHttpResponseHandlerCallBack(this, new OpenDoorCallback(this)));
        }
        Intent welcomeIntent = new Intent(this, ActivityWelcome.class);
        //跳转到欢迎界面
        welcomeIntent.putExtra("isShortcutOpen", true);
        // Opens the welcome screen with isShortcutOpen true, then closes this screen.
        startActivity(welcomeIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // Prefixing with "" turns a missing extra into the text "null" instead of a null
        // reference.
        String communityID = "" + intent.getStringExtra("communityId");
        String cellNum = "" + intent.getStringExtra("num");
        String doorId = "" + intent.getStringExtra("doorId");
        String cellNum2 = "" + intent.getStringExtra("cellNum");
        String buildId = "" + intent.getStringExtra("buildId");
        // The raw ids are saved under shortcut_ keys in the "app" preferences before the open
        // attempt.
        AppUtils.SharedPerferencesCreat("app", "shortcut_communityid", communityID);
        AppUtils.SharedPerferencesCreat("app", "shortcut_num", cellNum);
        AppUtils.SharedPerferencesCreat("app", "shortcut_doorid", doorId);
        AppUtils.SharedPerferencesCreat("app", "shortcut_cellnum", cellNum2);
        AppUtils.SharedPerferencesCreat("app", "shortcut_buildid", buildId);

        Analytics.onEvent(this, "shortcut_unlock");
        Logger.i("桌面快捷方式", "buildId" + buildId);
        openDoorFromShortcut(communityID, cellNum, doorId, buildId);
    }


    /** door/open answer of the shortcut's door. */
    static class OpenDoorCallback implements ResponseCallBcak {
        final ShortcutActivity activity;

        OpenDoorCallback(ShortcutActivity activity) {
            this.activity = activity;
        }

        @Override
        public void success(CommonBean bean) {
            ToastUtils2.showToast(activity.getString(R.string.open_door_success));
        }

        @Override
        public void faile() {
        }
    }
}
