/*
 * Shows the door-management screen as a three-column grid of tiles and routes each tap to another
 * screen, a toast, a door picker or a face check. buildMenuItems fills menuItems from stored app
 * preferences. initRecyclerView hands that same list to the adapter, and
 * SmartDoorMenuClickListener maps a tapped position back to the item's type code for delClick. The
 * shortcut tile sorts stored doors into a MenuDialog, and the chosen door reaches a SendKeyTask on
 * a pool thread through sendKeyToDesktop. The face tile hands its permission check to
 * SmartDoorPermissionHelper; getFaceMulti shows a loading dialog and calls checkFace, whose
 * FaceCheckCallback closes dialogs through dismissDialogs and opens one of two face screens.
 */
package com.torrovia.doorbellphone;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.torrovia.doorbellphone.net.body.bean.GetFaceTokenBean;
import com.torrovia.doorbellphone.util.LogUtil2;
import com.torrovia.net.callback.ItemClickListener;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torrovia.doorbellphone.adapter.IconRecyclerAdapter;
import com.torrovia.doorbellphone.residence.ResidenceInfo;
import com.torrovia.doorbellphone.residence.DbManager;
import com.torrovia.doorbellphone.diywidget.dialog.SingleButtonDialog;
import com.torrovia.doorbellphone.diywidget.dialog.ConfirmDialog;
import com.torrovia.doorbellphone.diywidget.dialog.MenuClickListener;
import com.torrovia.doorbellphone.diywidget.dialog.MenuDialog;
import com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog;
import com.torrovia.doorbellphone.model.DoorInfo;
import com.torrovia.doorbellphone.model.MenuItem;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.doorbellphone.util.AppUtils;
import app.http.Logger;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.torrovia.smarthouse.R;
import com.torrovia.smarthouse.zzw.commonlib.task.Task;
import com.torrovia.smarthouse.zzw.commonlib.thread.TaskThread;
import com.torrovia.smarthouse.zzw.commonlib.thread.ThreadUtils2;

import java.util.ArrayList;
import java.util.List;

public class SmartDoorActivity extends BaseActivity {
    /**
     * Also used as the log tag by SendKeyTask, which runs off this activity.
     */
    static final String TAG = SmartDoorActivity.class.getSimpleName();
    /**
     * Read from the "token" preference in initView; checkFace sends it, so initView must run
     * before any face check.
     */
    private String token;
    /**
     * Tiles in display order. Adapter positions index straight into this list, so it must not be
     * rebuilt or reordered without handing the adapter the new list.
     */
    List<MenuItem> menuItems;
    private RecyclerView recyclerView;
    private IconRecyclerAdapter adapter;
    /**
     * This flag and elevatorEnabled are cached in buildMenuItems and checked again in delClick for
     * types 1 and 6.
     */
    private boolean tempPwdEnabled;
    private boolean elevatorEnabled;
    /**
     * Kept in fields so dismissDialogs can close them; hintDialog is set in sendKeyToDesktop and
     * loadingDialog in getFaceMulti.
     */
    private SingleButtonDialog hintDialog = null;
    private ConfirmDialog confirmDialog = null;
    private LoadingDialog loadingDialog;

    /**
     * Posts the face check with the stored token; the response wrapper gets this activity and a
     * FaceCheckCallback, which handles both success and failure.
     */
    private void checkFace(final String faceUrl) {
        nHttpClient.checkFace(token, faceUrl, new NHttpResponseHandlerCallBack(SmartDoorActivity.this, new FaceCheckCallback(this)));
    }

    /**
     * The shortcut tile goes straight to the door picker.
     */
    private void showShortcutDialog() {
        showDoorPicker();
    }

    /**
     * Closes each dialog that is currently showing and nulls its field, so a second call skips it;
     * a dialog that exists but is not showing keeps its field. Called when the face check ends
     * either way and from the hint dialog's button.
     */
    final void dismissDialogs() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (hintDialog != null && hintDialog.isShowing()) {
            hintDialog.dismiss();
            hintDialog = null;
        }
    }


    /**
     * Rebuilds menuItems from the "app" preferences; a flag counts as on only when its stored
     * value is the string "1". Each MenuItem carries a type code that delClick switches on, so
     * list position and type differ: with temporary passwords off, position 0 holds type 2 instead
     * of type 1. Types 5 and 10 always sit next to each other.
     */
    private void buildMenuItems() {
        menuItems = new ArrayList<MenuItem>();
        tempPwdEnabled = AppUtils.ReadSharedPerference("app", "temp_password").equals("1");


        String faceRecognition = AppUtils.ReadSharedPerference("app", "faceRecognition");
        String appUpdateFace = AppUtils.ReadSharedPerference("app", "app_update_face");
        String appMonitor = AppUtils.ReadSharedPerference("app", "app_monitor");
        String closePasswordOpen = AppUtils.ReadSharedPerference("app", "config_closePasswordOpen");


        if (tempPwdEnabled)
            menuItems.add(new MenuItem(getString(R.string.temp_psw), R.drawable.temp_pwd_opendoor, 1));
        menuItems.add(new MenuItem(getString(R.string.live_member), R.drawable.member_manager, 2));
        //呼叫转移
        menuItems.add(new MenuItem(getString(R.string.call_transfer), R.drawable.call_turn, 3));
        if ("1".equals(appMonitor))//app接听监视
            menuItems.add(new MenuItem(getString(R.string.door_video), R.drawable.open_monitor, 4));
        menuItems.add(new MenuItem(getString(R.string.call_record), R.drawable.call_record_top, 5));
        menuItems.add(new MenuItem(getString(R.string.call_opendoor_record), R.drawable.call_opendoor_top, 10));

        elevatorEnabled = AppUtils.ReadSharedPerference("app", "elevator").equals("1");
        if (elevatorEnabled) {
            menuItems.add(new MenuItem(getString(R.string.elevator_fun), R.drawable.elevator_contorl, 6));
        }
        menuItems.add(new MenuItem(getString(R.string.desktop_launch), R.drawable.desktop_shortcut, 7));
        // This tile works the other way round: it shows unless config_closePasswordOpen is "1", so
        // a missing value still shows it.
        if (!"1".equals(closePasswordOpen)) {
            menuItems.add(new MenuItem(getString(R.string.open_door_psw), R.drawable.opendoor_psw, 8));
        }
        // Face entry needs both faceRecognition and app_update_face at "1".
        if ("1".equals(faceRecognition) && "1".equals(appUpdateFace)) {
            menuItems.add(new MenuItem(getString(R.string.get_face), R.drawable.face_enter, 9));
        }
    }

    /**
     * Requires buildMenuItems to have run, since it logs menuItems.size() and hands that list to
     * the adapter; the click listener reads activity.menuItems, the same list the adapter shows.
     */
    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_activitysmartdoor);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        Logger.i("SmartDoorActivity", "" + menuItems.size());
        adapter = new IconRecyclerAdapter(this, menuItems, new SmartDoorMenuClickListener(this));
        recyclerView.setAdapter(adapter);

    }

    /**
     * Lists every stored door in three groups, keeping database order inside each group, and shows
     * their names in a MenuDialog. Example: with community_id "A" and build_num "3", doors (A,3),
     * (B,1), (A,5) become (A,3), (A,5), (B,1). finalList goes to DoorPickerClickListener in the
     * same order as doorNames, so a picked position maps to the door whose name was shown there.
     */
    private void showDoorPicker() {
        List<DoorInfo> list = DbManager.getIntance().getAllDoors();

        List<DoorInfo> ownBuildingDoors = new ArrayList<>();
        List<DoorInfo> communityDoors = new ArrayList<>();
        List<DoorInfo> otherCommunityDoors = new ArrayList<>();

        // doors of the own building first, then the rest of the community, then other communities
        int size = list.size();
        String  communityId = getAppPreference("community_id");
        String  buildNum = getAppPreference("build_num");
        for (int i =0;i<size;i++){
            // A door whose communityId is null fails this test and lands in the other-community
            // group.
            if (communityId.equals(list.get(i).communityId)){
                if (buildNum.equals(list.get(i).getNum())){
                    ownBuildingDoors.add(list.get(i));
                }else{
                    communityDoors.add(list.get(i));
                }
            }else{
                otherCommunityDoors.add(list.get(i));
            }
        }

        List<DoorInfo> finalList = new ArrayList<>();
        finalList.addAll(ownBuildingDoors);
        finalList.addAll(communityDoors);
        finalList.addAll(otherCommunityDoors);


        List<String> doorNames = new ArrayList<>();
        for (DoorInfo temp : finalList) {
            doorNames.add(temp.getName());
        }
        MenuDialog.with(this)
                .setTitle(getString(R.string.send_key_to_desktop))
                .setItemBackgroundDrawable(R.drawable.btn_login_selector_normal)
                .setItemTextColor(Color.WHITE)
                .menuTextAlign(Gravity.CENTER)
                .menuClickListener(new DoorPickerClickListener(this, finalList))
                .datas(doorNames)
                .show();
    }

    /**
     * Reads the token before building the grid, then wires the back button and title.
     */
    private void initView() {
        token = getAppPreference("token");
        Button btnBack = (Button) findViewById(R.id.btn_back);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new SmartDoorBackListener(this));
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.doordevice_manage);
        initRecyclerView();

    }

    /**
     * Routes a tile's type code, not its list position, to its action. Types 2 and 3 need
     * user_house_type "1" and otherwise show a toast. Types 1 and 8 run the same privacy check
     * first, while 4, 5 and 10 open their screen directly. An unknown code does nothing.
     */
    public void delClick(int viewType) {
        switch (viewType) {
            case 1://一次性密码
                // Checked again because the tile's presence was decided when the list was built.
                if (tempPwdEnabled) {
                    String community_id = AppUtils.ReadSharedPerference("app", "community_id");
                    String room_num = AppUtils.ReadSharedPerference("app", "cell_num");
                    String build_num = AppUtils.ReadSharedPerference("app", "build_num");

                    // Privacy check: a residence row in this community that matches both the
                    // current build_num and cell_num and has disable "1" stops the flow with a
                    // toast before any screen opens. For example, a row for build "3", cell "101"
                    // blocks only when both preferences hold those values. An empty list or no
                    // match lets the flow continue.
                    List<ResidenceInfo> userCellPermisses = DbManager.getIntance().findUserCellPermiess(community_id);

                    String currentRoomNum;
                    String currentBuildNum;
                    String disable;

                    if (userCellPermisses.size() != 0) {
                        for (int i = 0; i < userCellPermisses.size(); i++) {
                            currentRoomNum = userCellPermisses.get(i).getCellNum();
                            currentBuildNum = userCellPermisses.get(i).getBuildNum();
                            disable = userCellPermisses.get(i).getDisable();
                            if (build_num.equals(currentBuildNum) && room_num.equals(currentRoomNum)) {
                                if (TextUtils.equals("1", disable)) {
                                    ToastUtils2.showToast(getString(R.string.privacy_alert));
                                    return;
                                }
                            }
                        }
                    }


                    Analytics.onEvent(SmartDoorActivity.this, "btn_click_temp_pwd");
                    startActivity(new Intent(SmartDoorActivity.this, CreatPasswdActivity.class));
                } else {
                    ToastUtils2.showToast(getString(R.string.fun_close));
                }
                break;
            //成员管理
            case 2:
                String cellOwner = getAppPreference("user_house_type");
                if (cellOwner.equals("1")) {
                    Analytics.onEvent(SmartDoorActivity.this, "btn_click_member");
                    startActivity(new Intent(SmartDoorActivity.this, ActivityMember.class));
                } else {
                    ToastUtils2.showToast(getString(R.string.you_no_master));
                }
                break;
            case 3://呼叫转移
                String cellOwner1 = getAppPreference("user_house_type");
                if (cellOwner1.equals("1")) {
                    Analytics.onEvent(SmartDoorActivity.this, "btn_click_call_transfer");
                    startActivity(new Intent(SmartDoorActivity.this, ActivitySetVoip.class));
                } else {
                    ToastUtils2.showToast(getString(R.string.you_no_master));
                }
                break;
            case 4:
                Analytics.onEvent(SmartDoorActivity.this, "btn_click_door_video");
                startActivity(new Intent(SmartDoorActivity.this, DoorMonitorActivity.class));
                break;
            case 5://呼叫记录
                Analytics.onEvent(SmartDoorActivity.this, "btn_click_call_record");
                startActivity(new Intent(SmartDoorActivity.this, ActivityCallRecord.class));
                break;
            case 6:
//电梯控制
                if (!elevatorEnabled) {
                    ToastUtils2.showToast(getString(R.string.fun_close));
                } else {
                    startActivity(new Intent(SmartDoorActivity.this, ActivityElevator.class));
                    Analytics.onEvent(SmartDoorActivity.this, "btn_click_staircase_control");
                }
                break;
            case 7://桌面快捷方式
                Analytics.onEvent(SmartDoorActivity.this, "btn_click_shortcut");
                showShortcutDialog();
                break;
            case 8:
                String community_id = AppUtils.ReadSharedPerference("app", "community_id");
                String room_num = AppUtils.ReadSharedPerference("app", "cell_num");
                String build_num = AppUtils.ReadSharedPerference("app", "build_num");
                // Same privacy check as type 1, but no analytics event is sent.
                List<ResidenceInfo> userCellPermisses1 = DbManager.getIntance().findUserCellPermiess(community_id);
                String currentRoomNum1;
                String currentBuildNum1;
                String disable1;
                if (userCellPermisses1.size() != 0) {
                    for (int i = 0; i < userCellPermisses1.size(); i++) {
                        currentRoomNum1 = userCellPermisses1.get(i).getCellNum();
                        currentBuildNum1 = userCellPermisses1.get(i).getBuildNum();
                        disable1 = userCellPermisses1.get(i).getDisable();
                        if (build_num.equals(currentBuildNum1) && room_num.equals(currentRoomNum1)) {
                            if (TextUtils.equals("1", disable1)) {
                                ToastUtils2.showToast(getString(R.string.privacy_alert));
                                return;
                            }
                        }
                    }
                }
                startActivity(new Intent(SmartDoorActivity.this, OpenDoorActivity.class));
                break;

            case 9:
                // Face entry is not started here; SmartDoorPermissionHelper handles the permission
                // request first.
                SmartDoorPermissionHelper.checkFaceMultiPermission(SmartDoorActivity.this);
                break;
            case 10:
                startActivity(new Intent(SmartDoorActivity.this, ActivityOpenDoorRecord.class));
                break;
        }
    }

    /**
     * Shows at most one toast, naming the first missing permission with camera checked before
     * storage. If both are missing, only the camera toast appears. Below API 23, or with both
     * granted, nothing is shown.
     */
    public void faceMultiNeverAsk() {
        Logger.i(TAG, "faceMultiNeverAsk");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ToastUtils2.showToast(getString(R.string.reject_camera_phone));
            } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ToastUtils2.showToast(getString(R.string.reject_storage));
            }
        }
    }

    /**
     * The loading dialog is stored in its field so dismissDialogs can close it when
     * FaceCheckCallback reports success or failure.
     */
    public void getFaceMulti() {
        Logger.i(TAG, "getFaceMulti");
        loadingDialog = LoadingDialog.with(SmartDoorActivity.this).loadingDescText(getString(R.string.awaiting)).show();
        checkFace("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_door);
        // buildMenuItems must come before initView, whose RecyclerView setup reads menuItems.
        buildMenuItems();
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd("page_index_door_manager");
        Analytics.onPause(this);
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the request code and grant results on to SmartDoorPermissionHelper, which handles
        // the face tile's permission request.
        SmartDoorPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart("page_index_door_manager");
        Analytics.onResume(this);


    }

    /**
     * Queues the shortcut pin on the cached thread pool and shows the hint dialog at once, without
     * waiting for the task. When passed on, buildName becomes SendKeyTask's cellNum, buildId
     * becomes build_id and name goes last.
     */
    final void sendKeyToDesktop(final String number, final String unit, final String deviceId, final String name, final String buildName, final String buildId) {
        Logger.i(TAG, "communityId:" + number + ",num:" + unit + ",doorId:" + deviceId + ",buildId" + buildId);
        ThreadUtils2.getCachedThreadPool().execute(new TaskThread(new SendKeyTask(this, number, unit, deviceId, buildName, buildId, name)));
        hintDialog = SingleButtonDialog.with(this)
                .setContent(getResources().getText(R.string.desktop_launch_hint))
                .setBtnText(getResources().getText(R.string.confirm))
                .onClickListener(new HintDismissListener(this))
                .show();
    }


    static class SmartDoorBackListener implements View.OnClickListener {
        final SmartDoorActivity activity;

        SmartDoorBackListener(SmartDoorActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /**
     * Turns an adapter position into the tile's type code, so positions must stay in step with
     * menuItems.
     */
    static class SmartDoorMenuClickListener implements ItemClickListener {
        final SmartDoorActivity activity;

        SmartDoorMenuClickListener(SmartDoorActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(int position) {
            activity.delClick(activity.menuItems.get(position).getType());
        }
    }

    static class FaceCheckCallback implements ResponseCallBcak {
        final SmartDoorActivity activity;

        FaceCheckCallback(SmartDoorActivity activity) {
            this.activity = activity;
        }

        @Override
        public void success(CommonBean baseBean) {
            activity.dismissDialogs();
            com.torrovia.doorbellphone.util.Analytics.onEvent(activity, "btn_click_face_recognition_unlock");
            // The cast depends on this request's response being a GetFaceTokenBean; any other
            // CommonBean subtype would throw ClassCastException.
            GetFaceTokenBean faceBean=(GetFaceTokenBean)baseBean;
            String faceState=faceBean.getFaceState();
            if ("0".equals(faceState)||"1".equals(faceState)){
                activity.startActivity(new Intent(activity, FaceEnteringActivity.class));
            }else {
                activity.startActivity(new Intent(activity, FaceEnteringSuccessActivity.class));
            }
        }

        @Override
        public void faile() {
            activity.dismissDialogs();
        }
    }

    /**
     * Holds finalList from showDoorPicker; the dialog's position indexes into it, so it must keep
     * the order of the names shown.
     */
    static class DoorPickerClickListener implements MenuClickListener {
        final SmartDoorActivity activity;
        final List showDoors;

        DoorPickerClickListener(SmartDoorActivity activity, List showDoors) {
            this.activity = activity;
            this.showDoors = showDoors;
        }

        @Override
        public void onMenuItemClick(String clickItemText1, final int clickItemPosition1, MenuDialog dialog) {
            // Reads the picked door's fields and passes cellNum in sendKeyToDesktop's buildName
            // slot, from where it reaches SendKeyTask as cellNum again.
            String communityId = ((DoorInfo) showDoors.get(clickItemPosition1)).getCommunityId();
            String num = ((DoorInfo) showDoors.get(clickItemPosition1)).getNum();
            String doorId = ((DoorInfo) showDoors.get(clickItemPosition1)).getDoorId();
            String name = ((DoorInfo) showDoors.get(clickItemPosition1)).getName();
            String cellNum = ((DoorInfo) showDoors.get(clickItemPosition1)).getCellNum();
            String build_id = ((DoorInfo) showDoors.get(clickItemPosition1)).getBuild_id();
            activity.sendKeyToDesktop(communityId, num, doorId, name, cellNum, build_id);
            // The picker closes only after the task has been queued.
            dialog.dismiss();
        }

        @Override
        public void onClick2Close() {
        }
    }

    /** Pins a launcher shortcut that opens one door (ShortcutActivity); the door list's menu uses it too. */
    public static class SendKeyTask implements Task {
        /**
         * Only its application context is used, for the shortcut builder, the result intent, the
         * PendingIntent and the pin request.
         */
        final Context activity;
        final String communityId;
        final String num;
        final String doorId;
        final String cellNum;
        final String build_id;
        final String name;

        public SendKeyTask(Context activity, String communityId, String num, String doorId, String cellNum, String build_id, String name) {
            this.activity = activity;
            this.communityId = communityId;
            this.num = num;
            this.doorId = doorId;
            this.cellNum = cellNum;
            this.build_id = build_id;
            this.name = name;
        }

        @Override
        public void runTask() {
            /* 这里执行跳转到快捷方式页面，并将想要传递的数据放在这里 */
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.putExtra("communityId", communityId);
            intent.putExtra("num", num);
            intent.putExtra("doorId", doorId);
            intent.putExtra("cellNum", cellNum);
            intent.putExtra("buildId", build_id);
            // 点击快捷方式要跳转的页面
            intent.setClass(activity, ShortcutActivity.class);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            //shortId不能重复且唯一
            ShortcutInfoCompat shortCut = new ShortcutInfoCompat.Builder(
                    activity.getApplicationContext(),
                    "st_"+ name)
                    .setShortLabel(name)
                    .setLongLabel(name)
                    .setIntent(intent)
                    .setIcon(IconCompat.createWithResource(activity.getApplicationContext(), R.drawable.ic_shortcut_door))// 设置快捷图标
                    .build();
            // 中间过程
            Intent pinnedShortcutCallbackIntent =
                    ShortcutManagerCompat.createShortcutResultIntent(
                            activity.getApplicationContext(),
                            shortCut);
            // Wraps the intent from createShortcutResultIntent as a broadcast for the launcher to
            // send once the pin is confirmed; FLAG_IMMUTABLE stops its contents from being changed
            // by whoever fires it.
            PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(
                    activity.getApplicationContext(),
                    0,
                    pinnedShortcutCallbackIntent,
                    PendingIntent.FLAG_IMMUTABLE);
            // requestPinShortcut returns false when the launcher cannot pin shortcuts. The result
            // is only logged, so the hint dialog appears either way.
            boolean isSupported =
                    ShortcutManagerCompat.requestPinShortcut(
                            activity.getApplicationContext(),
                            shortCut,
                            shortcutCallbackIntent.getIntentSender());
            LogUtil2.i(SmartDoorActivity.TAG, "support shortcut:" + isSupported);
        }
    }

    /**
     * The hint dialog's button goes through dismissDialogs, which also clears hintDialog.
     */
    static class HintDismissListener implements View.OnClickListener {
        final SmartDoorActivity activity;

        HintDismissListener(SmartDoorActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.dismissDialogs();
        }
    }
}
