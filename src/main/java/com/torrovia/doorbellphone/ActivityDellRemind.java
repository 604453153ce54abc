/*
 * Screen of entries that lead to system settings pages (auto-start, notification and battery
 * optimization), plus two switches stored in the MMKV instance "zzw". initView shows or hides each
 * entry by Android version, loads the stored mute and keep_live flags into the switches, and then
 * attaches listeners that write each change back. The auto-start and notification entries first
 * show a tip dialog kept in tipDialog; its button dismisses the dialog and then opens the matching
 * page. The battery entry asks for an exemption from battery optimization, or shows a toast if one
 * is already granted. The jump button opens a guide page in ActivityNews.
 */
package com.torrovia.doorbellphone;

import android.widget.CompoundButton;
import com.torrovia.doorbellphone.util.AppUtils;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.torrovia.doorbellphone.diywidget.dialog.SingleButtonDialog;
import app.http.Logger;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.torrovia.smarthouse.R;
import com.tencent.mmkv.MMKV;

public class ActivityDellRemind extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backgroundLayout;
    private SwitchButton backgroundSwitch;
    SwitchButton muteSwitch;

    SingleButtonDialog tipDialog;

    /**
     * Returns Build.MANUFACTURER; callers compare it case-insensitively against maker names.
     */
    private static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    private void initView() {
        Button btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        btnBack.setVisibility(View.VISIBLE);


        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.bellremind_permission);

        Button jumpButton = findViewById(R.id.btn_activitydellremind_jump);
        jumpButton.setOnClickListener(this);
        jumpButton.setVisibility(View.VISIBLE);

        TextView startButton = findViewById(R.id.tv_activitydellremind_start);

        startButton.setOnClickListener(this);
        TextView tv_activitydellremind_notice = findViewById(R.id.tv_activitydellremind_notice);

        tv_activitydellremind_notice.setOnClickListener(this);

        TextView battery = findViewById(R.id.tv_activitydellremind_battery);
        battery.setOnClickListener(this);
        // The notification entry shows only when the API level is strictly above LOLLIPOP (21), so
        // from API 22.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            tv_activitydellremind_notice.setVisibility(View.VISIBLE);
        } else {
            tv_activitydellremind_notice.setVisibility(View.GONE);
        }

        // The battery entry needs an API level strictly above M (23), so 24 or later, and stays
        // hidden for the maker matched here even then.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (getManufacturer().equalsIgnoreCase("SMARTISAN")) {
                battery.setVisibility(View.GONE);
            } else {
                battery.setVisibility(View.VISIBLE);
            }
        } else {
            battery.setVisibility(View.GONE);
        }

        // Opened in multi-process mode so the same "zzw" instance can be shared across the app's
        // processes.
        MMKV mmkv = MMKV.mmkvWithID("zzw", MMKV.MULTI_PROCESS_MODE);
        boolean muteEnabled = mmkv.decodeBool("mute", false);
        muteSwitch = findViewById(R.id.sb_activitydellremind_mute);
        // setCheckedNoEvent sets the stored state without notifying a listener, and the listener
        // is attached afterwards, so only changes made by the user are written. Mute defaults to
        // false when the key has never been stored.
        muteSwitch.setCheckedNoEvent(muteEnabled);
        muteSwitch.setOnCheckedChangeListener(new MuteCheckedChangeListener(this, mmkv));


        backgroundLayout = findViewById(R.id.rl_activitydell_background);
        // Made visible only on API 26 (O) and later; on lower levels the row keeps its layout
        // visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            backgroundLayout.setVisibility(View.VISIBLE);
        }

        // Keep-live defaults to true when the key has never been written.
        boolean keepLiveEnabled = mmkv.decodeBool("keep_live", true);
        backgroundSwitch = findViewById(R.id.sb_activitydellremind_background);
        backgroundSwitch.setCheckedNoEvent(keepLiveEnabled);
        backgroundSwitch.setOnCheckedChangeListener(new KeepLiveCheckedChangeListener(this, mmkv));
    }

    /**
     * Acts only from API 23. If the package is not yet exempt, it opens the system request for
     * this package; otherwise it only shows a toast. Any exception, such as no activity handling
     * the intent, is printed and swallowed.
     */
    public void ignoreBatteryOptimization(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            boolean hasIgnored = false;
            try {
                PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                hasIgnored = powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
                // 判断当前APP是否有加入电池优化的白名单，如果没有，弹出加入电池优化的白名单的设置对话框。
                if (!hasIgnored) {
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    startActivity(intent);
                } else {
                    ToastUtils2.showToast(getString(R.string.battery_config_per));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * From API 21, chooses a settings component by manufacturer. One maker is handled by setting
     * an intent action instead, which leaves componentName null. Unknown makers return without
     * opening anything, and any failure to start is silently ignored.
     */
    public void jumpStartInterface(Context context) {
        Intent intent = new Intent();
        try {

            // NEW_TASK lets the intent start from any Context, not only from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //以下代码是用来判断各大手机白名单设置
                ComponentName componentName = null;
                Logger.e("sample_user", "******************当前手机型号为：" + getManufacturer());
                if (getManufacturer().equalsIgnoreCase("Xiaomi")) {
                    componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
                } else if (getManufacturer().equalsIgnoreCase("letv")) {
                    intent.setAction("com.letv.android.permissionautoboot");
                } else if (getManufacturer().equalsIgnoreCase("samsung")) {
                    componentName = new ComponentName("com.samsung.android.sm_cn", "com.samsung.android.sm_cn.com.samsung.android.sm.ui.ram.AutoRunActivity");
                } else if (getManufacturer().equalsIgnoreCase("huawei") || getManufacturer().equalsIgnoreCase("honor")) {
                    componentName = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
                } else if (getManufacturer().equalsIgnoreCase("vivo")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        componentName =
                                new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
                    } else {
                        componentName = new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.SoftwareManagerActivity");
                    }
                } else if (getManufacturer().equalsIgnoreCase("Meizu")) {
                    componentName = new ComponentName("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity");
                } else if (getManufacturer().equalsIgnoreCase("OPPO")) {
                    // Built from a flattened "package/class" string instead of the two-argument
                    // constructor.
                    componentName = ComponentName.unflattenFromString("com.coloros.safecenter/com.coloros.privacypermissionsentry.PermissionTopActivity");
                } else if (getManufacturer().equalsIgnoreCase("Yulong")) {
                    componentName = new ComponentName("com.yulong.android.coolsafe", ".ui.activity.autorun.AutoRunListActivity");
                } else {//其他手机
                    return;
                }
                intent.setComponent(componentName);
                context.startActivity(intent);
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onClick(View v) {
        // Each tip branch replaces tipDialog with a new dialog, so the click listeners below
        // dismiss the latest one.
        switch (v.getId()) {
            case R.id.tv_activitydellremind_start:
                tipDialog = SingleButtonDialog.with(this)
                        .setBtnText(getResources().getString(R.string.know))
                        .setContent(getString(R.string.auto_start_manage))
                        .onClickListener(new AutoStartTipClickListener(this)).show();
                break;
            case R.id.tv_activitydellremind_notice:
                tipDialog = SingleButtonDialog.with(this)
                        .setBtnText(getResources().getString(R.string.know))
                        .setContent(getString(R.string.allow_notification))
                        .onClickListener(new NotificationTipClickListener(this)).show();

                break;
            case R.id.tv_activitydellremind_battery:
                ignoreBatteryOptimization(ActivityDellRemind.this);
                break;
            case R.id.btn_activitydellremind_jump:
                // Opens ActivityNews with isSpecialMsg set to true, a guide URL and a title string
                // as extras.
                Intent intent = new Intent(this, ActivityNews.class);
                intent.putExtra("isSpecialMsg", true);
                intent.putExtra("url", "http://web.doorbell.example/mobile/pushguide");
                intent.putExtra("newtype", getString(R.string.set_course));
                startActivity(intent);
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dell_remind);
        initView();
    }

    /**
     * Tries the notification-listener settings action first; if no activity handles it, falls back
     * to an explicit Settings component with a fragment extra, printing any further failure.
     */
    private void openNotificationListenerSettings(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(new ComponentName("com.android.settings",
                        "com.android.settings.Settings$NotificationAccessSettingsActivity"));
                intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /** Mute switch, kept in MMKV "zzw" (read by the call and push side). */
    static class MuteCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        final ActivityDellRemind activity;
        final MMKV mmkv;

        MuteCheckedChangeListener(ActivityDellRemind activity, MMKV mmkv) {
            this.activity = activity;
            this.mmkv = mmkv;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Writes the new state immediately under "mute", the same key initView reads.
            mmkv.encode("mute", isChecked);
        }
    }

    /** Keep-alive (run in the background) switch, kept in MMKV "zzw". */
    static class KeepLiveCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        final ActivityDellRemind activity;
        final MMKV mmkv;

        KeepLiveCheckedChangeListener(ActivityDellRemind activity, MMKV mmkv) {
            this.activity = activity;
            this.mmkv = mmkv;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Writes the new state immediately under "keep_live", the key initView reads for this
            // switch.
            mmkv.encode("keep_live", isChecked);
        }
    }

    /** "Got it" on the auto-start tip opens the maker's auto-start page. */
    static class AutoStartTipClickListener implements View.OnClickListener {
        final ActivityDellRemind activity;

        AutoStartTipClickListener(ActivityDellRemind activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The dialog is dismissed first; if the manufacturer matches no branch in
            // jumpStartInterface, no page opens.
            activity.tipDialog.dismiss();
            activity.jumpStartInterface(activity);
        }
    }

    /** "Got it" on the notification tip opens the app's notification settings. */
    static class NotificationTipClickListener implements View.OnClickListener {
        final ActivityDellRemind activity;

        NotificationTipClickListener(ActivityDellRemind activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // After the dialog closes, AppUtils.notifyManage receives the activity as its context.
            activity.tipDialog.dismiss();
            AppUtils.notifyManage(activity);
        }
    }
}
