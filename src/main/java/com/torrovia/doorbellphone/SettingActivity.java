/*
 * Runs the settings screen. One click switch sends each plain row to another screen or a dialog,
 * and three switches mirror stored preference flags. The same getAppInfo request runs twice: once
 * on create to label the update row, and once on demand behind a loading dialog to offer an
 * upgrade. Every confirmation dialog is held in the single confirmDialog field, so a new one can
 * only be built after dismissConfirmDialog clears it. Both logging out and removing the user (the
 * latter after an optional user/init step) finish in endSession, which clears push, database and
 * stored preferences and then opens the login screen.
 */
package com.torrovia.doorbellphone;

import com.torrovia.net.callback.SimpleCallback;
import com.torrovia.doorbellphone.util.CacheUtils;
import com.torrovia.doorbellphone.residence.DbManager;
import com.torrovia.doorbellphone.net.body.bean.InitUserBean;
import com.torrovia.doorbellphone.net.body.bean.GetAppInfoBean;
import com.torrovia.doorbellphone.net.Entity.RespondAppInfo;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import android.widget.CompoundButton;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.torrovia.doorbellphone.activity.LanguageSettingActivity;
import com.torrovia.doorbellphone.diywidget.dialog.ConfirmDialog;
import com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.doorbellphone.util.ApkDownloader;
import com.torrovia.doorbellphone.util.AppUtils;
import app.http.Logger;
import com.torrovia.doorbellphone.util.PushManager;
import com.torrovia.smarthouse.R;
import com.torrovia.smarthouse.zzw.commonlib.thread.ThreadUtils2;
import com.torrovia.doorbellphone.util.ToastUtils2;

/**
 * Serves as the click listener for the plain rows; switches and dialog buttons use the static
 * nested listeners below, each holding a reference back to this activity.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView versionText;//版本显示
    private ConfirmDialog confirmDialog = null;

    /**
     * First read in initView and read again in each onResume, so returning from the system
     * notification settings updates the hint row.
     */
    boolean notificationsEnabled;
    /**
     * Text form of the cache size, written only on the UI thread by CacheSizeTask; it is null
     * until the first computation completes.
     */
    String cacheSize;
    /**
     * Package-private so BluetoothSwitchListener can uncheck it; it stays null when the shake row
     * is hidden.
     */
    SwitchButton shakeSwitch;
    private SwitchButton notificationSwitch;
    /**
     * Assigned only when AppUtils.canSendBle() is true; the shake row is shown only under that
     * same check.
     */
    private SwitchButton bluetoothSwitch;
    private TextView notifyText;
    /**
     * Set by checkUpdate and reset to null by mDismiss, so each update check builds a fresh
     * dialog.
     */
    LoadingDialog loadingDialog;

    TextView updateText;

    /**
     * The installed integer version code is handed to VersionInfoCallback, which compares it with
     * the server's version_id to label the update row; the displayed text uses the version name
     * instead.
     */
    private void loadAppVersion() {
        int version = AppUtils.getVersion(this);
        versionText.setText("V" + AppUtils.getAppVersionName(this));
        String token = AppUtils.ReadSharedPerference("app", "token");
        nHttpClient.getAppInfo(token, new NHttpResponseHandlerCallBack(SettingActivity.this, new
                VersionInfoCallback(SettingActivity.this, version)));
    }


    /**
     * Initial switch states are applied with setCheckedNoEvent before their listeners are
     * attached, so restoring stored values never writes preferences or posts notifications.
     */
    private void initView() {
        Button backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.setting);

        //通知栏
        notifyText = (TextView) findViewById(R.id.tv_activitysetting_notify);
        notifyText.setOnClickListener(this);
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        notificationsEnabled = notificationManagerCompat.areNotificationsEnabled();

        findViewById(R.id.tv_activitysetting_exit).setOnClickListener(this);
        findViewById(R.id.tv_activitysetting_about).setOnClickListener(this);
        findViewById(R.id.tv_activitysetting_changepsw).setOnClickListener(this);
        findViewById(R.id.rl_activitysetting_update).setOnClickListener(this);
        updateText = (TextView) findViewById(R.id.tv_activitysetting_update);

        versionText = (TextView) findViewById(R.id.tv_activitysetting_version);//版本
        findViewById(R.id.tv_activitysetting_cache).setOnClickListener(this);
        findViewById(R.id.tv_activitysetting_bellremind).setOnClickListener(this);
        findViewById(R.id.tv_activitysetting_NFC).setOnClickListener(this);
        findViewById(R.id.tv_activitysetting_mute).setOnClickListener(this);
        findViewById(R.id.tv_activitysetting_idea).setOnClickListener(this);
        findViewById(R.id.tv_activitysetting_question).setOnClickListener(this);
        findViewById(R.id.tv_activitysetting_language).setOnClickListener(this);

        findViewById(R.id.tv_activitysetting_removeuser).setOnClickListener(this);


        notificationSwitch = (SwitchButton) findViewById(R.id.sb_activitysetting_notification);
        // 不触发事件
        notificationSwitch.setCheckedNoEvent("1".equals(getAppPreference("open_direct")));
        // Attached only after the initial state is set, so only user toggles reach
        // NotificationSwitchListener and save open_direct.
        notificationSwitch.setOnCheckedChangeListener(new NotificationSwitchListener(SettingActivity.this));


        //是否选中蓝牙
        if (AppUtils.canSendBle()) {//可以使用蓝牙
            findViewById(R.id.rl_activitysetting_bluetooth).setVisibility(View.VISIBLE);
            bluetoothSwitch = (SwitchButton) findViewById(R.id.sb_activitysetting_bluetooth);
            // Only an explicit stored "0" unchecks this switch, so a missing use_bluetooth value
            // counts as Bluetooth on.
            bluetoothSwitch.setCheckedNoEvent(!"0".equals(getAppPreference("use_bluetooth")));
            bluetoothSwitch.setOnCheckedChangeListener(new BluetoothSwitchListener(SettingActivity.this));
        } else {
            // Without BLE the row stays hidden and its stored flag is removed.
            AppUtils.clearSpecialPerfssences("app", "use_bluetooth");
        }

        //是否选中摇一摇
        if (AppUtils.canSendBle() && "1".equals(AppUtils.ReadSharedPerference("app",
                "config_shakeOpenDoor"))) {
            findViewById(R.id.rl_activitysetting_shake).setVisibility(View.VISIBLE);
            shakeSwitch = (SwitchButton) findViewById(R.id.sb_activitysetting_yaoyiyao);
            // Shake shows as on only if yaoyiyao_open is "1" and Bluetooth is not explicitly "0",
            // the same dependency the two switch listeners maintain.
            shakeSwitch.setCheckedNoEvent("1".equals(getAppPreference("yaoyiyao_open")) && !"0".equals(getAppPreference
                    ("use_bluetooth")));
            shakeSwitch.setOnCheckedChangeListener(new ShakeSwitchListener(this));
        } else {
            // When the shake row is hidden, its stored flag is removed.
            AppUtils.clearSpecialPerfssences("app", "yaoyiyao_open");
        }

        TextView tvNfc = (TextView) findViewById(R.id.tv_activitysetting_NFC);
        tvNfc.setOnClickListener(this);
        // The NFC row is shown only when the stored "nfc" value is exactly "1".
        if (AppUtils.ReadSharedPerference("app", "nfc").equals("1")) {
            tvNfc.setVisibility(View.VISIBLE);
        } else {
            tvNfc.setVisibility(View.GONE);
        }

    }

    /**
     * Only a dialog that is currently showing gets dismissed and released; UpdateCheckCallback
     * calls this on both success and failure.
     */
    final void mDismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            Logger.i("settingactivity", "消失");
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    /**
     * Closes any confirmation dialog, then downloads the package at url; StorageDownloadListener
     * reacts only to failure, with a network toast.
     */
    public void getStorage(String url) {
        dismissConfirmDialog();
        new ApkDownloader(SettingActivity.this, url, new
                StorageDownloadListener(SettingActivity.this)).startDown();
    }


    @Override
    public void onClick(View v) {
        // Rows are dispatched by view id; most branches log an analytics event before navigating
        // or opening a dialog.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_activitysetting_exit:
                Analytics.onEvent(this, "btn_click_back_exit_logon");
                showExitDialog(v);
                break;
            case R.id.tv_activitysetting_about:
                Analytics.onEvent(this, "btn_click_about_us");
                startActivity(new Intent(this, AboutActiviyt.class));
                break;
            case R.id.tv_activitysetting_cache:
                Analytics.onEvent(this, "btn_click_clean_cache");
                showClearCacheDialog(v);
                break;
            case R.id.rl_activitysetting_update://检查更新
                Analytics.onEvent(this, "btn_check_update");
                checkUpdate();
                break;
            case R.id.tv_activitysetting_changepsw:
                Analytics.onEvent(this, "btn_click_change_password");
                startActivity(new Intent(this, ActivityChangePsw.class));
                break;
            case R.id.tv_activitysetting_bellremind:
                startActivity(new Intent(this, ActivityDellRemind.class));
                break;
            case R.id.tv_activitysetting_NFC:
                Analytics.onEvent(this, "btn_click_nfc");
                startActivity(new Intent(this, ActivityNfcNotic.class));
                break;
            case R.id.tv_activitysetting_mute:
                startActivity(new Intent(this, NoDisturbActivity.class));
                break;
            case R.id.tv_activitysetting_idea:
                Analytics.onEvent(this, "btn_click_feedback");
                startActivity(new Intent(this, ActivitySuggestion.class));
                break;
            case R.id.tv_activitysetting_notify:
                AppUtils.notifyManage(this);
                break;
            case R.id.tv_activitysetting_question:
                // The question row reuses the news screen, marked as a special message, with a
                // fixed page address and the question title.
                Intent intent = new Intent(this, ActivityNews.class);
                intent.putExtra("isSpecialMsg", true);
                intent.putExtra("url", "http://web.vendor.example/mobile/qa");
                intent.putExtra("newtype", getString(R.string.question));
                startActivity(intent);
                break;
            case R.id.tv_activitysetting_language:
                startActivity(new Intent(this, LanguageSettingActivity.class));
                break;
            case R.id.tv_activitysetting_removeuser:
                showRemoveUserDialog(v);
                break;
            default:
                break;
        }
    }


    /**
     * initView has to run before loadAppVersion, because the version callback writes to
     * versionText and updateText, which initView assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        initView();
        loadAppVersion();
    }

    @Override
    public void onPause() {
        Analytics.onPageEnd("page_set");
        Analytics.onPause(this);
        super.onPause();
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code and grant results are forwarded to SettingStoragePermissionHelper
        // together with this activity.
        SettingStoragePermissionHelper.onRequestPermissionsResult(SettingActivity.this, requestCode, grantResults);
    }

    /**
     * The notification hint is shown only while notifications are disabled, and the cache size is
     * recomputed every time the screen becomes visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        notificationsEnabled = notificationManagerCompat.areNotificationsEnabled();
        if (notificationsEnabled) {
            notifyText.setVisibility(View.GONE);
        } else {
            notifyText.setVisibility(View.VISIBLE);
        }

        calculateCacheSize();
        Analytics.onPageStart("page_set");
        Analytics.onResume(this);
    }


    /**
     * Called when storage access is refused; it shows a toast only.
     */
    public void storageNeverAsk() {
        ToastUtils2.showToast(getString(R.string.reject_storage));
    }


    /**
     * user/init fetches the user id; UserInitCallback stores it and then continues to removeUser
     * with the same token and phone.
     */
    private void initUser(String token, final String userid, final String
            phone) {

        nHttpClient.userInit(token, new NHttpResponseHandlerCallBack(this, new
                UserInitCallback(this, token, phone)));
    }

    /**
     * While another confirmation dialog is held, tapping exit does nothing.
     */
    private void showExitDialog(View v) {
        if (null == confirmDialog) {
            confirmDialog = ConfirmDialog.with(this).setRightText(getString(R.string.button_ok))
                    .setLeftText(getString(R.string.cancel)).setContent(getString(R.string.is_sure_exit_login)).onRightClickListener(new
                            ExitConfirmListener(SettingActivity.this)).onLeftClickListener(new
                            ExitCancelListener(SettingActivity.this)).show();
        }
    }


    /**
     * The loading dialog is shown before the request is sent, and both UpdateCheckCallback
     * outcomes dismiss it through mDismiss.
     */
    private void checkUpdate() {
        loadingDialog = LoadingDialog.with(this).loadingDescText(getString(R.string.awaiting)).show();
        int version = AppUtils.getVersion(this);
        nHttpClient.getAppInfo(AppUtils.ReadSharedPerference("app", "token"), new
                NHttpResponseHandlerCallBack(this, new UpdateCheckCallback(this, version)));
    }

    final void clearPushMessages() {
        PushManager.getInstance().clearPush();
    }

    /**
     * Setting the field back to null is what lets the next show method build a new dialog.
     */
    final void dismissConfirmDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    /**
     * Hands the size computation to a pooled thread so the UI thread is not blocked.
     */
    final void calculateCacheSize() {
        ThreadUtils2.getCachedThreadPool().execute(new CacheSizeTask(this));

    }

    // 没有保存userid时先初始化用户，否则直接注销
    final void initOrRemoveUser() {

        String token = AppUtils.ReadSharedPerference("app", "token");
        final String userid = AppUtils.ReadSharedPerference("app", "id");
        final String phone = AppUtils.ReadSharedPerference("app", "loginphone");
        // The phone number is passed in plain form here; only removeUser encrypts it with
        // xteaEncrypt.
        if (AppUtils.isNullString(userid)) {
            Logger.i("settingactivity", "没有保存userid");
            initUser(token, userid, phone);
        } else {
            Logger.i("settingactivity", "有保存userid");
            removeUser(token, userid, phone);
        }
    }

    /**
     * 升级提示
     *
     * @param url     安装包地址
     * @param content 更新内容
     */
    final void showUpgradeDialog(String url, String content) {
        // The url is captured by UpgradeConfirmListener, which passes it to the storage permission
        // request rather than downloading immediately.
        if (null == confirmDialog) {
            confirmDialog = ConfirmDialog.with(this).setRightText(getString(R.string
                    .immediately_upgrade)).setLeftText(getString(R.string.cancel)).setTitle(getString(R
                    .string._find_new_version)).setGrivtyLeft(true).setContent(content).onRightClickListener(new
                    UpgradeConfirmListener(SettingActivity.this, url)).onLeftClickListener(new
                    UpgradeCancelListener(SettingActivity.this)).show();
        }
    }

    /**
     * RemoveUserCallback ends the session on success; on failure nothing happens, so the user
     * stays logged in.
     */
    final void removeUser(String token, String userid, String phone) {
        nHttpClient.removeUser(token, userid, AppUtils.xteaEncrypt(phone), new
                NHttpResponseHandlerCallBack(this, new RemoveUserCallback(this)));
    }

    /**
     * Confirming this dialog leads to initOrRemoveUser.
     */
    private void showRemoveUserDialog(View v) {

        if (null == confirmDialog) {
            confirmDialog = ConfirmDialog.with(this).setTitle(getString(R.string.warning_title)).setRightText(getString(R.string
                    .button_ok)).setLeftText(getString(R.string
                    .cancel)).setContent(getString(R
                    .string.is_sure_remove_user)).onRightClickListener(new
                    RemoveUserConfirmListener(SettingActivity.this)).onLeftClickListener(new
                    RemoveUserCancelListener(SettingActivity.this)).show();
        }
    }

    private void showClearCacheDialog(View v) {
        // A cache reported as the text "0K" skips the dialog and shows a "no cache" toast instead.
        if ("0K".equals(cacheSize)) {
            ToastUtils2.showToast(this, getString(R.string.no_cache));
            return;
        }
        if (null == confirmDialog) {
            // The dialog text ends with the latest cacheSize string, for example "…" + "2.5M".
            confirmDialog = ConfirmDialog.with(this).setRightText(getString(R.string
                    .clear)).setLeftText(getString(R.string
                    .cancel)).setContent(getString(R.string
                    .now_cache) + cacheSize).onRightClickListener(new ClearCacheConfirmListener
                    (SettingActivity.this)).onLeftClickListener(new
                    ClearCacheCancelListener(SettingActivity.this)).show();
        }
    }



    /** The newest version on the server: the update row says whether there is a newer one. */
    static class VersionInfoCallback implements ResponseCallBcak {
        final SettingActivity activity;
        final int version;

        VersionInfoCallback(SettingActivity activity, int version) {
            this.activity = activity;
            this.version = version;
        }

        /**
         * A null info, or an equal or lower server version, labels the row as up to date. For
         * example, installed version 12 against server version 13 shows "new version found".
         */
        @Override
        public void success(CommonBean bean) {
            RespondAppInfo info = RespondAppInfo.from((GetAppInfoBean) bean);
            boolean newer = info != null && version < info.getVersion_id();
            activity.updateText.setText(newer ? activity.getString(R.string._find_new_version) : activity.getString(R.string.version_new));
        }

        @Override
        public void faile() {
        }
    }

    /** Check for updates: a newer version is offered for download, else "up to date". */
    static class UpdateCheckCallback implements ResponseCallBcak {
        final SettingActivity activity;
        final int version;

        UpdateCheckCallback(SettingActivity activity, int version) {
            this.activity = activity;
            this.version = version;
        }

        /**
         * The loading dialog is dismissed first, so it closes whatever the result is.
         */
        @Override
        public void success(CommonBean bean) {
            activity.mDismiss();
            RespondAppInfo info = RespondAppInfo.from((GetAppInfoBean) bean);
            // For example, installed 20 against server 21 opens the upgrade dialog with the
            // server's url and description, while 21 against 21 only shows a toast.
            if (info != null && version < info.getVersion_id()) {
                activity.showUpgradeDialog(info.getUpdate_url(), info.getNewest_description());
            } else {
                ToastUtils2.showToast(activity.getString(R.string.version_new));
            }
        }

        @Override
        public void faile() {
            activity.mDismiss();
        }
    }

    /**
     * Saves open_direct as "1" or "0", then either posts the direct-open notification or cancels
     * it by its fixed id.
     */
    static class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
        final SettingActivity activity;

        NotificationSwitchListener(SettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            activity.saveAppPreference("open_direct", isChecked ? "1" : "0");
            if (isChecked) {
                AppUtils.showNotificationOpenDoorDirect(activity);
            } else {
                NotificationManagerCompat.from(activity).cancel(AppUtils.OPEN_DOOR_NOTIFICATION_ID);
            }
        }
    }

    /**
     * Turning Bluetooth off unchecks shake using setChecked with events, so ShakeSwitchListener
     * runs and stores yaoyiyao_open as "0".
     */
    static class BluetoothSwitchListener implements CompoundButton.OnCheckedChangeListener {
        final SettingActivity activity;

        BluetoothSwitchListener(SettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            activity.saveAppPreference("use_bluetooth", isChecked ? "1" : "0");
            if (!isChecked && activity.shakeSwitch != null) {
                activity.shakeSwitch.setChecked(false);
            }
        }
    }

    /**
     * Turning shake on while Bluetooth is stored as "0" forces Bluetooth on. The preference is
     * saved directly and setCheckedNoEvent keeps BluetoothSwitchListener from running again.
     */
    static class ShakeSwitchListener implements CompoundButton.OnCheckedChangeListener {
        final SettingActivity activity;

        ShakeSwitchListener(SettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            activity.saveAppPreference("yaoyiyao_open", isChecked ? "1" : "0");
            if (isChecked && "0".equals(activity.getAppPreference("use_bluetooth"))) {
                activity.saveAppPreference("use_bluetooth", "1");
                activity.bluetoothSwitch.setCheckedNoEvent(true);
            }
        }
    }

    /** The new version was downloaded (and handed to the installer) or not. */
    static class StorageDownloadListener implements SimpleCallback {
        final SettingActivity activity;

        StorageDownloadListener(SettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void success() {
        }

        @Override
        public void faile() {
            ToastUtils2.showToast(activity.getString(R.string.check_net_connect));
        }
    }

    /** user/init gives the user id that user/removeUser needs. */
    static class UserInitCallback implements ResponseCallBcak {
        final SettingActivity activity;
        final String token;
        final String phone;

        UserInitCallback(SettingActivity activity, String token, String phone) {
            this.activity = activity;
            this.token = token;
            this.phone = phone;
        }

        /**
         * Storing the id under "id" means the next removal goes straight to removeUser without
         * another user/init call.
         */
        @Override
        public void success(CommonBean bean) {
            String userId = ((InitUserBean) bean).getUserId();
            AppUtils.SharedPerferencesCreat("app", "id", userId);
            activity.removeUser(token, userId, phone);
        }

        @Override
        public void faile() {
        }
    }

    /** The account was removed from the house: the session ends. */
    static class RemoveUserCallback implements ResponseCallBcak {
        final SettingActivity activity;

        RemoveUserCallback(SettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void success(CommonBean bean) {
            activity.endSession();
        }

        @Override
        public void faile() {
        }
    }

    /** Size of the app's cache, worked out off the UI thread. */
    static class CacheSizeTask implements Runnable {
        final SettingActivity activity;

        CacheSizeTask(SettingActivity activity) {
            this.activity = activity;
        }

        /**
         * If the computation throws, cacheSize keeps its previous value; the write is posted to
         * the UI thread, where showClearCacheDialog reads it.
         */
        @Override
        public void run() {
            final String size;
            try {
                size = CacheUtils.getTotalCacheSize(activity);
            } catch (Exception e) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.cacheSize = size;
                }
            });
        }
    }

    /** Logs out: push, local database and stored session are cleared; the login screen opens. */
    final void endSession() {
        clearPushMessages();
        // The token is read here, before clearPerfssences wipes the "app" preferences below. The
        // logout request is not awaited, and its callbacks ignore the outcome.
        nHttpClient.logout(AppUtils.ReadSharedPerference("app", "token"), new NHttpResponseHandlerCallBack(this, new ResponseCallBcak() {
            @Override
            public void success(CommonBean bean) {
            }

            @Override
            public void faile() {
            }
        }));
        // Local state is cleared right away, without waiting for the server.
        DbManager.getIntance().clearDB();
        AppUtils.clearPerfssences("app");
        APP.exit();
        startActivity(new Intent(this, ActivityLogin.class));
    }

    static class ExitConfirmListener implements View.OnClickListener {
        final SettingActivity activity;

        ExitConfirmListener(SettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The dialog is dismissed first so confirmDialog is released before the screen
            // changes.
            activity.dismissConfirmDialog();
            activity.endSession();
        }
    }

    /**
     * This listener, and the other cancel listeners, only dismiss the dialog, which frees
     * confirmDialog for the next one.
     */
    static class ExitCancelListener implements View.OnClickListener {
        final SettingActivity activity;

        ExitCancelListener(SettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.dismissConfirmDialog();
        }
    }

    static class UpgradeConfirmListener implements View.OnClickListener {
        final SettingActivity activity;

        final String url;

        UpgradeConfirmListener(SettingActivity activity, String url) {
            this.activity = activity;
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            // The download starts only after SettingStoragePermissionHelper has handled the
            // storage permission for this url.
            activity.dismissConfirmDialog();
            SettingStoragePermissionHelper.requestStorage(activity, url);
        }
    }

    static class UpgradeCancelListener implements View.OnClickListener {
        final SettingActivity activity;

        UpgradeCancelListener(SettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.dismissConfirmDialog();
        }
    }

    static class RemoveUserConfirmListener implements View.OnClickListener {
        final SettingActivity activity;

        RemoveUserConfirmListener(SettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.dismissConfirmDialog();
            activity.initOrRemoveUser();
        }
    }

    static class RemoveUserCancelListener implements View.OnClickListener {
        final SettingActivity activity;

        RemoveUserCancelListener(SettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.dismissConfirmDialog();
        }
    }

    static class ClearCacheConfirmListener implements View.OnClickListener {
        final SettingActivity activity;

        ClearCacheConfirmListener(SettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The cache is cleared right away on the UI thread, then recalculated so that
            // cacheSize reflects the now-empty cache.
            activity.dismissConfirmDialog();
            CacheUtils.clearAllCache(activity);
            ToastUtils2.showToast(activity.getString(R.string.del_success));
            activity.calculateCacheSize();
        }
    }

    static class ClearCacheCancelListener implements View.OnClickListener {
        final SettingActivity activity;

        ClearCacheCancelListener(SettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.dismissConfirmDialog();
        }
    }
}
