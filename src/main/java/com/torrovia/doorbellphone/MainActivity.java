/*
 * Hosts the main screen of a building door-entry app: a bottom-tab ViewPager of fragments, a
 * header showing the current house and user name, and a central open-door button. Opening the door
 * goes through the shared DoorBellFragment.serverOpenedDoor flag: the button, the fragment's
 * default-open callback and the local "opendoor" broadcast all check and set it, and the
 * fragment's finish callback resets the ripple. A weakly held handler runs delayed one-shot jobs
 * keyed by message code: a contacts permission request, a first-run guide, a privacy prompt, the
 * door open and an upgrade prompt. A version check stores the download link and queues the upgrade
 * prompt, which leads to downloading and installing an apk. A native express ad is reloaded on
 * each resume and shown inside a popup when a door-open broadcast arrives with ads enabled.
 */
package com.torrovia.doorbellphone;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrovia.doorbellphone.adapter.BottomNavgationAdapter;
import com.torrovia.doorbellphone.residence.DbManager;
import com.torrovia.doorbellphone.diywidget.MyMainActivityViewPager;
import com.torrovia.doorbellphone.diywidget.RippleBackground;
import com.torrovia.doorbellphone.diywidget.dialog.ConfirmDialog;
import com.torrovia.doorbellphone.diywidget.dialog.OpenDoorDialog;
import com.torrovia.doorbellphone.diywidget.dialog.PrivacyDialog;
import com.torrovia.doorbellphone.diywidget.navigationbar.AlphaTabsIndicator;
import com.torrovia.doorbellphone.fragment.BaseFragment;
import com.torrovia.doorbellphone.fragment.DoorBellFragment;
import com.torrovia.doorbellphone.net.Entity.PropertyRequest;
import com.torrovia.doorbellphone.net.Entity.RespondAppInfo;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.net.body.bean.GetAppInfoBean;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.torrovia.doorbellphone.receiver.ScreenReceiver;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.doorbellphone.util.ApkDownloader;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.CommunityConfigSaver;
import com.torrovia.doorbellphone.util.ContactsManager;
import com.torrovia.doorbellphone.util.DialogFragmentHelper;
import app.http.Logger;
import com.torrovia.doorbellphone.util.PushManager;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.torrovia.doorbellphone.util.WindowUtils;
import com.torrovia.doorbellphone.util.dialog.PopupDialog;
import com.torrovia.smarthouse.R;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/***用ViewPager存放碎片*/
public class MainActivity extends BaseActivity implements BaseFragment.FragmentListener, View.OnClickListener
        , NativeExpressAD.NativeExpressADListener {
    /**
     * Handles three request codes: 21 from ChangeUserNameActivity, 23 from AcitvityMyHouse, and 1
     * from the unknown-sources settings screen opened in getStorage. The resultCode is not read,
     * so each case acts on whatever data is returned.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The renamed user's name comes back under "newname" and replaces the header text
        // directly, without rereading preferences.
        if (requestCode == 21) {
            if (data != null) {
                String newname = data.getStringExtra("newname");
                Logger.i("mainactivity", newname);
                if (nameText != null) {
                    nameText.setText(newname);
                }
            }
        } else if (requestCode == 23) {
            // The new house is shown as community-build-cell, for example "A-3-2", in the same
            // format that refreshLocationAndName builds from preferences.
            if (data != null) {
                String communityName = data.getStringExtra("community_name");
                String buildName = data.getStringExtra("build_name");
                String cellNum = data.getStringExtra("cell_num");
                Logger.i("activitymyhouse", communityName);
                Logger.i("activitymyhouse", buildName);
                Logger.i("activitymyhouse", cellNum);
                Logger.i("activitymyhouse", "tvLocation" + (locationText != null));
                if (locationText != null) {
                    locationText.setText(communityName + "-" + buildName + "-" + cellNum);
                }
            } else {
                Logger.i("activitymyhouse", "data为空");
            }
        }else if(requestCode==1){
            // The download starts after returning from the settings screen, using the link
            // getStorage stored in pendingDownloadUrl before opening that screen.
            ToastUtils2.showToast("后台下载中");
            downloadApk(pendingDownloadUrl);
        }
    }

    /***打开门的广播接收  更换top帖子的广播接收  消息列表变化的广播接收*/
    public class MainReceiver extends BroadcastReceiver {
        /**
         * Dispatches the local broadcasts registered in registerReceivers by action.
         * "connect_ice_success" and "camera.shop" are subscribed but cause no work here.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            SharedPreferences preferences = getSharedPreferences("app", Context.MODE_PRIVATE);
            String actionString = intent.getAction();
            Logger.i("YGX", "onReceive: " + actionString + " -- " + intent.getStringExtra("result"));
            if (actionString == null)
                return;
            // A "result" extra ending in "1" counts as a successful server-side open. It is acted
            // on only while no open is already marked in DoorBellFragment.serverOpenedDoor.
            if (actionString.equals("com.garleno.opendoor")) {
                String result = intent.getStringExtra("result");


                // doorBellFragment is assigned late in onCreate, after the receiver is registered,
                // so a broadcast arriving earlier is dropped here.
                if(doorBellFragment==null){
                    return;
                }
                if (result.endsWith("1") && !DoorBellFragment.serverOpenedDoor) {
                      lastOpenDoorTime = new Date(System.currentTimeMillis());
                    //是否显示广告的标示，0不展示广告
                    if (preferences.getString("APPAD", "").equals("0")) {
                        // With ads turned off (APPAD "0"), the shared flag is set before showing
                        // the dialog, so a repeated broadcast or button tap does not open a second
                        // one. The ad branch below leaves the flag unchanged.
                        DoorBellFragment.serverOpenedDoor = true;
                        new OpenDoorDialog(MainActivity.this).show();
                    } else {
                        // Shows the popup that onADLoaded filled with the most recently loaded ad
                        // view.
                        showAdPopup();
                    }
                }
                // The fragment is told about every "opendoor" broadcast, including ones whose
                // result does not end in "1", so it can update its own status display.
                if (doorBellFragment != null) {
                    doorBellFragment.onServerOpenDoorStatus();
                }
            } else if (actionString.equals("com.garleno.push_topmsg")) {

                // isAdded guards against calling into a fragment that is not attached to the
                // activity yet or any more.
                if (doorBellFragment == null || !doorBellFragment.isAdded()) {
                    return;
                }
                //刷新置顶帖子
                APP.refreshTopMsg=true;
                // The flag is set before the reload, which presumably lets getMSGList know it
                // should also refresh the pinned post.
                doorBellFragment.getMSGList();
            } else if (actionString.equals("com.garleno.push.msg_change")) {

                if (doorBellFragment == null || !doorBellFragment.isAdded()) {
                    return;
                }
                //消息列表变化 显示小红点
                 doorBellFragment.showRedPoint();
            } else if (actionString.equals("com.garleno.check_update")) {
                //检查更新
                checkAppVersion();
            } else if (actionString.equals("com.garleno.camera.shop")) {

            }
        }
    }



    public static String sharedValueOne;

    public static String sharedValueTwo;

    public static String sharedValueThree;

    public static String sharedValueFour;

    /** Session of the house shown (set by DoorBellFragment): push tag of the building, ids. */
    public static String buildTag;
    public static String communityId;
    public static String buildId;

    /**
     * Read from the launching intent's extras in each onResume. They remain static, so the last
     * values seen stay visible to other classes.
     */
    public static boolean isNotificationOpenDoor = false;
    public static boolean isShortcutOpen = false;

    /***延时消息处理handler*/
    private static class MainHandler extends Handler {
        /**
         * A weak reference lets the activity be collected while delayed messages are still queued.
         * handleMessage then simply returns.
         */
        private WeakReference<MainActivity> activityRef;
        public MainHandler(MainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Codes: 2 asks for the contacts permission, 3 opens the door, 4 shows the guide, 5
            // shows the privacy prompt, and 5000 shows the upgrade dialog. sendDelayedMessage
            // keeps at most one pending message per code.
            switch (msg.what) {
                //  请求权限
                case 2:
                    MainPermissions.requestContactsPermission(activity);
                    break;
                // Queued from onResume with a 1.5 s delay, so the privacy prompt appears after the
                // screen is visible.
                case 5:
                    activity.showPrivacyDialog();
                    break;
                case 4:
                    activity.showGuideDialog();
                    break;
                //  开门
                case 3:
                    if (activity.doorBellFragment != null && activity.doorBellFragment.isAdded()) {
                        activity.doorBellFragment.clickOpenDoor();
                    }
                    break;
                // Uses updateUrl and updateContent as they are when the message runs, which is 5 s
                // after checkAppVersion stored them.
                case 5000:
                    activity.showUpgradeDialog(activity.updateUrl,activity.updateContent);
                    break;
            }
        }
    }

    ConfirmDialog guideDialog;
    PopupDialog popupDialog;
    private BottomNavgationAdapter navigationAdapter;
    private ImageView closeDialogButton;
    private AlphaTabsIndicator tabsIndicator;
    /**
     * Holds the singleton from DoorBellFragment.getInstance. It stays null until the end of
     * onCreate, which is why the receiver and handler null-check it.
     */
    private DoorBellFragment doorBellFragment = null;
    private LocalBroadcastManager localBroadcastManager;
    private MainReceiver mMainReceiver;
    /**
     * Time of the first back press in the two-second exit window. It starts at 0, so the first
     * press always shows the hint.
     */
    private long lastBackPressTime;
    Date openDoorTime;
    Date lastOpenDoorTime;


    ImageView settingButton;
    LinearLayout locationLayout;
    RelativeLayout nameLayout;
    TextView locationText;
    public ImageView tabThreeButton;
    TextView nameText;
    public ImageView breathingView;
    private RippleBackground rippleBackground;
    private MainHandler mHandler;
    /** The application the screen receiver was registered on: once per application. */
    private static Context screenReceiverHost;


    private NativeExpressAD adLoader;
    private String adPositionId = "YOUR_AD_POSITION_ID";
    /**
     * The ad currently placed in the popup. The previous one is destroyed before being replaced,
     * and the current one is destroyed in onDestroy.
     */
    private NativeExpressADView interstitialAdView;
    /***等待安装权限时暂存的apk下载地址*/
    private String pendingDownloadUrl;


    AlphaAnimation fadeOutAnimation;
    AlphaAnimation fadeInAnimation;


    /**
     * Order matters here. Views are bound before their listeners, and the pager and receivers are
     * set up before doorBellFragment is fetched. The delayed permission and guide messages are
     * queued last, once the handler exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.setTranslucentForImageViewInFragment(this, null);
        mHandler = new MainHandler(this);

        // On a recreated instance any leftover local receiver is dropped; registerReceivers
        // registers a fresh one later in this method.
        if(savedInstanceState != null){
            if (localBroadcastManager != null && mMainReceiver != null) {
                localBroadcastManager.unregisterReceiver(mMainReceiver);
                mMainReceiver = null;
                localBroadcastManager = null;
            }
        }
        setContentView(R.layout.activity_main);
       // Starts an ad load early so the popup may already hold an ad when the first door-open
       // broadcast arrives. onResume loads again.
       loadInterstitialAd();//加载广告
        Analytics.openActivityDurationTrack();//sdk:对APP打开Activity界面的时长进行统计
        // The status-bar spacer is sized to the real status bar height and coloured only from
        // KitKat on, where the window is made translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View statusView = findViewById(R.id.v_activitymain_statusbar);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusView.getLayoutParams();
            layoutParams.height = WindowUtils.getStatusBarHeight(this);
            statusView.setBackgroundColor(getResources().getColor(R.color.c2c99ff));
            statusView.setLayoutParams(layoutParams);
            statusView.setVisibility(View.VISIBLE);
        }

        locationLayout = (LinearLayout) findViewById(R.id.ll_activitymain_location);
        nameLayout = (RelativeLayout) findViewById(R.id.rl_activitymain_name);
        locationText = (TextView) findViewById(R.id.tv_activitymain_location);
        nameText = (TextView) findViewById(R.id.tv_activitymain_name);

        settingButton = (ImageView) findViewById(R.id.iv_activitymain_setting);
        tabsIndicator = (AlphaTabsIndicator) findViewById(R.id.ati_activitymain_alphaIndicator);

        // The raw display width drives two sizes below. On a 1080 px wide screen the ad popup
        // becomes 648 px (0.6 × 1080) and the bottom bar 197 px (1080 / 5.46 truncated).
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display screenDimension = wm.getDefaultDisplay();
        int width = screenDimension.getWidth();
        int height = screenDimension.getHeight();
        //广告弹窗

        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popup_center, null);
        // The close button belongs to the popup's inflated layout, not to the activity.
        // showAdPopup attaches its listener each time the popup is shown.
        closeDialogButton = (ImageView) contentView.findViewById(R.id.iv_opendoor_dialog_close);
        popupDialog = PopupDialog.init(this, contentView);
        popupDialog.setUseRadius(true);
        popupDialog.setNoTitleBar();

        popupDialog.setWidth((int) (width * 0.6), false);
        ConstraintLayout constraint_navbar = (ConstraintLayout) findViewById(R.id.constraint_navbar);
        ViewGroup.LayoutParams lp = constraint_navbar.getLayoutParams();
        // The height is changed on the existing LayoutParams object without calling
        // setLayoutParams, so it relies on the first layout pass still to come.
        lp.height = (int) (width / 5.46);

        rippleBackground = (RippleBackground) findViewById(R.id.rb_fragmentdoorbell_ripple);
        breathingView = (ImageView) findViewById(R.id.breathing);
        // The two 1 s fades restart each other when they end, giving a continuous breathing cycle
        // of about 2 s between alpha 1 and 0.3. The cycle stops only through clearAnimation, in
        // onPause or startRippleView.
        fadeInAnimation = new AlphaAnimation(0.3f, 1f);
        fadeInAnimation.setDuration(1000);
        fadeOutAnimation = new AlphaAnimation(1f, 0.3f);
        fadeOutAnimation.setDuration(1000);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                breathingView.startAnimation(fadeOutAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                breathingView.startAnimation(fadeInAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Starts the loop from full opacity. After onPause clears it, it starts again only through
        // resetRippleView.
        breathingView.startAnimation(fadeOutAnimation);



        tabThreeButton = (ImageView) findViewById(R.id.iv_tab_three);
        /*重置+确认*/
        tabThreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button both opens and resets. While an open is marked it only stops the
                // ripple. Otherwise it marks the open, shows the dialog and, 50 ms later, asks the
                // fragment to perform clickOpenDoor through handler code 3.
                if (DoorBellFragment.serverOpenedDoor) {
                    resetRippleView();
                } else {
                    startRippleView();
                    DoorBellFragment.serverOpenedDoor = true;
                    new OpenDoorDialog(MainActivity.this).show();
                    // Going through the handler means a second tap before the message runs does
                    // not queue a second open.
                    sendDelayedMessage(3,50);
                }
            }
        });
        // AlphaTabsIndicator is bound to the pager that initViewPager builds, so both must exist
        // before this line.
        tabsIndicator.setViewPager(initViewPager());

        // Reads the launching intent's "isLoginIn" extra, so it must run in onCreate while
        // getIntent is still the launch intent.
        initPushAndConfig();

        registerReceivers();//注册广播接收器

        // "open_direct" set to "1" makes the app show its open-door-directly notification each
        // time this screen is created.
        if ("1".equals(getAppPreference("open_direct"))) {
            AppUtils.showNotificationOpenDoorDirect(this);
        }

        checkAppVersion();//检查更新


        // The fragment singleton is fetched after the pager adapter exists, and the two callbacks
        // below connect its door events to this activity's ripple and dialog.
        doorBellFragment = DoorBellFragment.getInstance();
        // Called when the fragment wants the default open. The shared flag makes repeated calls
        // no-ops until openDoorFinish resets the ripple and the flag is cleared elsewhere.
        doorBellFragment.setOnOpenDoorDefaultsListener(new DoorBellFragment.OnOpenDoorDefaultsListener() {
            @Override
            public void onOpenDoorDefaults() {
              /*重复点击，无效*/
                if (DoorBellFragment.serverOpenedDoor) {

                    return;
                }
                DoorBellFragment.serverOpenedDoor = true;
                startRippleView();
                new OpenDoorDialog(MainActivity.this).show();
                // Delay 0 still posts through the handler, so clickOpenDoor runs after this
                // callback returns rather than inside it.
                sendDelayedMessage(3, 0);
            }
        });

        doorBellFragment.setOnOpenDoorFinishListener(new DoorBellFragment.OnOpenDoorFinishListener() {
            @Override
            public void openDoorFinish() {
                resetRippleView();
            }
        });
        // A "use_bluetooth" preference read as "none" (apparently the unset value) is turned into
        // "1", so Bluetooth use defaults to on.
        if ("none".equals(getAppPreference("use_bluetooth"))) {
            saveAppPreference("use_bluetooth", "1");
        }
        settingButton.setOnClickListener(this);
        locationText.setOnClickListener(this);
        nameText.setOnClickListener(this);

        // The contacts permission request (2 s) is queued after the guide dialog (1.5 s), so the
        // guide appears first.
        sendDelayedMessage(2, 2000);
        sendDelayedMessage(4, 1500);
    }

    /**
     * Pending handler messages are removed and the handler nulled, so sendDelayedMessage does
     * nothing after destruction and no delayed dialog runs on a dead activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        // The local receiver is unregistered here. The screen receiver is registered on the
        // application context and is left registered.
        if (localBroadcastManager != null && mMainReceiver != null) {
            localBroadcastManager.unregisterReceiver(mMainReceiver);
            mMainReceiver = null;
            localBroadcastManager = null;
        }

        // The native ad view is released. Any earlier ones were already destroyed in onADLoaded
        // when they were replaced.
        if (null != interstitialAdView) {
            interstitialAdView.destroy();
        }

        DialogFragmentHelper.getInstance().cancleDialogFragment();


    }

    /**
     * Two back presses within 2000 ms send the user to the home screen instead of finishing the
     * activity. For example, a press at 0 ms shows the hint and a press at 1500 ms goes home,
     * while a press at 2500 ms only shows the hint again.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils2.showToast(getString(R.string.again_press_exit));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // A HOME intent moves the task to the background, so the activity and its state
                // stay alive.
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
            }
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Returns false for a null context or when there is no active network. Otherwise it reports
     * NetworkInfo.isAvailable, not whether the network is actually connected.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Permission results are handed to MainPermissions, which calls back into the public
     * getWriteContacts, getWriteContactsDenied, getWriteContactsNeverAsk and storageNeverAsk
     * methods.
     */
    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MainPermissions.onMainPermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onPause() {

        super.onPause();
        Analytics.onPause(this);

        // Stopping the breathing loop while paused saves animation work. onResume does not restart
        // it; only resetRippleView does.
        if (breathingView != null) {
            breathingView.clearAnimation();
        }

    }

    /**
     * Overrides only the PersistableBundle variant and adds nothing to either bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {


    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            //我的房产
            case R.id.tv_activitymain_location:
                Analytics.onEvent(this,"btn_click_index_house");

                // Request code 23 routes the house chosen there back into onActivityResult, which
                // rewrites the location text.
                Intent i = new Intent(this, AcitvityMyHouse.class);
                startActivityForResult(i, 23);

                break;

            case R.id.tv_activitymain_name:
                Analytics.onEvent(this,"btn_click_upate_name");

                intent = new Intent(this, ChangeUserNameActivity.class);
                startActivityForResult(intent, 21);

                break;
            case R.id.iv_activitymain_setting:
                intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
                break;

        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets onResume read the notification or shortcut extras of a
        // relaunch rather than those of the first launch.
        setIntent(intent);
    }

    /**
     * The result is logged before being compared, so the check runs twice; PERMISSION_GRANTED is
     * the only value that returns true.
     */
    private boolean checkPermission(String permission) {
        Logger.v("权限检查", "" + ContextCompat.checkSelfPermission(this, permission));
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void clearPush2() {
        PushManager.getInstance().clearPush();
    }

    /**
     * The field is cleared on dismiss, so showDisagreeDialog builds a new dialog next time.
     */
    final void dismissDisagreeDialog() {
        if (disagreeDialog != null && disagreeDialog.isShowing()) {
            disagreeDialog.dismiss();
            disagreeDialog = null;
        }
    }

    final void dismissPrivacyDialog() {

        if (privacyDialog != null && privacyDialog.isShowing()) {
            privacyDialog.dismiss();
            privacyDialog = null;
        }
    }

    final void dismissUpgradeDialog() {

        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            upgradeDialog.dismiss();
            upgradeDialog = null;
        }
    }

    /**
     * Compares the installed version code with the server's version_id. A forced upgrade is
     * prompted on every check. An optional one is prompted once per newer version and again on
     * each new calendar day. Each prompt arrives 5 s later through handler code 5000.
     */
    private void checkAppVersion() {
        final int versioncode = AppUtils.getVersion(this);//获取手机apk版本
        String token = getAppPreference("token");
        // The failure callback is empty, so a failed request simply shows no prompt.
        nHttpClient.getAppInfo(token, new NHttpResponseHandlerCallBack(this, new ResponseCallBcak() {
            @Override
            public void faile() {
            }

            @Override
            public void success(CommonBean bean) {
                RespondAppInfo data = RespondAppInfo.from((GetAppInfoBean) bean);
                // Only a strictly higher server version counts. For example, installed 10 against
                // server 10 does nothing, while 10 against 12 continues.
                if (data != null && versioncode < data.getVersion_id()) {
                    if (data.getIs_force_upgrade() == 1) {
                        // A description of "none" is not copied, so updateContent keeps its
                        // earlier value, which is null if never set.
                        if (!"none".equals(data.getNewest_description())) {
                            updateContent = data.getNewest_description();
                        }
                        updateUrl = data.getUpdate_url();
                        // The 5 s delay is also what deduplicates: if a prompt is already queued,
                        // sendDelayedMessage drops the new one.
                        sendDelayedMessage(5000, 5000);
                    } else {
                        SharedPreferences sharedPerference = getSharedPreferences("app", MODE_PRIVATE);
                        // Example: with last_version_prompt 12, current_date equal to today's
                        // yyyyMMdd and server version 12, nothing is shown. The next day the dates
                        // differ and the prompt appears again, and version 13 prompts at once.
                        int last = sharedPerference.getInt("last_version_prompt", 0);//上次提示过的版本号
                        String currentdate = sharedPerference.getString("current_date", "");//最近提示时间

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        String today = sdf.format(new Date());

                        if (last < data.getVersion_id() || !currentdate.equals(today)) {
                            if (!"none".equals(data.getNewest_description())) {
                                updateContent = data.getNewest_description();
                            }
                            updateUrl = data.getUpdate_url();
                            sendDelayedMessage(5000, 5000);
                            // Both values are written only when a prompt is queued, and they are
                            // recorded even if the user later cancels the dialog.
                            sharedPerference.edit().putInt("last_version_prompt", data.getVersion_id()).apply();
                            sharedPerference.edit().putString("current_date", today).apply();
                        }
                    }
                }
            }
        }));

    }

    /***底部导航对应的页面*/
    private ViewPager initViewPager() {

        // A page limit of 4 keeps up to four pages on each side alive, so tab fragments are not
        // recreated while switching tabs.
        ViewPager viewPager = (MyMainActivityViewPager) findViewById(R.id.maincontent);
        viewPager.setOffscreenPageLimit(4);
        navigationAdapter = new BottomNavgationAdapter(getSupportFragmentManager());
        viewPager.setAdapter(navigationAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

        });

        return viewPager;
    }


    /**
     * 判断是否需要隐私提示
     */
    final void showPrivacyDialog() {

        // The prompt is shown only when the "click_privacy" flag is not "1" and
        // AppUtils.isNullString reports true for it. Both accept buttons write that flag as "1".
        String value=AppUtils.ReadSharedPerference("app", "click_privacy");
        Logger.i("隐私政策提示",value);
        if (!value.equals("1") && AppUtils.isNullString(value)) {
            // Reusing a non-null dialog means repeated onResume calls do not stack prompts. The
            // dismiss helpers null the field so the dialog can be rebuilt.
            if (privacyDialog == null) {
                privacyDialog = PrivacyDialog.with(this).setTitle(getString(R.string.alert_privacy_title))
                        .setContent(getString(R.string.alert_privacy_content))
                        .setContent1(getString(R.string.alert_privacy_content1))
                        .setLeftText(getString(R.string.alert_privacy_disagree))
                        .setRightText(getString(R.string.alert_privacy_agree))

                        .onLeftClickListener(new PrivacyDialog.OnClickListener() {
                            /*不同意*/
                            @Override
                            public void onClick() {
                                dismissPrivacyDialog();// 取消弹窗
                                showDisagreeDialog();
                            }
                        }).onRightClickListener(new PrivacyDialog.OnClickListener() {
                    /*同意*/
                    @Override
                    public void onClick() {
                        // Accepting also sets "first_guide", which suppresses the guide dialog,
                        // and then goes straight to the contacts permission request.
                        dismissPrivacyDialog();//取消弹窗
                        AppUtils.SharedPerferencesCreat("app", "click_privacy", "1");
                        AppUtils.SharedPerferencesCreat("app", "first_guide", "1");
                        MainPermissions.requestContactsPermission(MainActivity.this);
                    }
                }).onContent2ClickListener(new PrivacyDialog.OnClickListener() {
                    /*协议link*/
                    @Override
                    public void onClick() {
                        Logger.i("xxxxxx", "content2");
                        // Both links open the same UserProcotolActivity.
                        Intent intent = new Intent(MainActivity.this, UserProcotolActivity.class);
                        startActivity(intent);
                    }
                }).onContent3ClickListener(new PrivacyDialog.OnClickListener() {
                    /*隐私link*/
                    @Override
                    public void onClick() {
                        Logger.i("xxxxxx", "content3");
                        Intent intent1 = new Intent(MainActivity.this, UserProcotolActivity.class);
                        startActivity(intent1);

                    }
                }).show();
            }

        }
    }

    /**
     * 引导提示，只显示到用户去过设置为止
     */
    private void showGuideDialog() {
        // "first_guide" is set by accepting privacy in either dialog or by tapping go-to-settings
        // here; choosing "next time" leaves it unset.
        if ("1".equals(AppUtils.ReadSharedPerference("app", "first_guide"))) {
            return;
        }

        guideDialog = ConfirmDialog.with(this).setTitle(getString(R.string.bellremind_permission))
                .setContent(getString(R.string.guide_open_per))

                .setLeftText(getString(R.string.next_remind))
                .setRightText(getString(R.string.goto_setting))
                .onRightClickListener(new ConfirmDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        //跳入到该包名的app(应用信息界面)
                        String mPackName = getPackageName();
                        // Opens this package's app-details settings page. NEW_TASK puts it in its
                        // own task.
                        Intent localIntent = new Intent();
                        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        localIntent.setData(Uri.fromParts("package", mPackName, null));
                        startActivity(localIntent);

                        AppUtils.SharedPerferencesCreat("app", "first_guide", "1");
                        guideDialog.dismiss();
                    }
                })
                .onLeftClickListener(new ConfirmDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        guideDialog.dismiss();
                    }
                }).show();

    }

    /**
     * 存储权限，被拒绝且不再提示
     */
    public void storageNeverAsk() {
        ToastUtils2.showToast(getString(R.string.reject_storage));
    }

    /***
     * 获取Contacts权限
     */
    public void getWriteContacts() {
        // Runs when MainPermissions reports the contacts permission granted, and writes the app's
        // contact entries into the phone book.
        Logger.v("MainActivity", "MainActivitygetContacts");
        addContactAction();
    }

    /***
     * 获取Contacts权限被拒绝
     */
    public void getWriteContactsDenied() {
        Logger.v("MainActivity", "MainActivitygetContactsDenied");

    }

    /***
     * 获取Contacts权限是被拒绝且不在提示
     */
    public void getWriteContactsNeverAsk() {
        Logger.v("MainActivity", "MainActivitygetWriteContactsNeverAsk");
        // The hint toast is shown only on Android 6.0 and later, where runtime permissions exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ToastUtils2.showToast(getString(R.string.reject_contacts));
            return;
        }
    }

    /**
     * 添加联系记录到本地电话簿
     */
    public void addContactAction() {
        Logger.v("MainActivity", "MainActivity" + " addContactToLocaltion");
        // Both read and write permissions must be granted; otherwise nothing is written and no
        // message is shown.
        if (checkPermission(Manifest.permission.WRITE_CONTACTS) && checkPermission(Manifest.permission.READ_CONTACTS)) {
            ContactsManager phoneUtils = new ContactsManager(getApplicationContext());
          /*将数据写入电话机联系人数据库*/
            phoneUtils.addContactToLocaltion();
        }
    }

    /**
     * Safe to call again: an earlier local receiver is unregistered before a new one is created,
     * so broadcasts are not delivered twice.
     */
    private void registerReceivers() {
        if (localBroadcastManager != null) {
            if (mMainReceiver != null) {
                localBroadcastManager.unregisterReceiver(mMainReceiver);
                mMainReceiver = null;
            }
            localBroadcastManager = null;
        }

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        mMainReceiver = new MainReceiver();
        // Any action missing from this filter never reaches MainReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.garleno.opendoor");
        intentFilter.addAction("com.garleno.connect_ice_success");
        intentFilter.addAction("com.garleno.push_topmsg");
        intentFilter.addAction("com.garleno.push.msg_change");
        intentFilter.addAction("com.garleno.check_update");
        intentFilter.addAction("com.garleno.camera.shop");
        localBroadcastManager.registerReceiver(mMainReceiver, intentFilter);


        // The screen receiver is registered on the application context so it outlives this
        // activity. Storing that context makes a recreated activity skip a second registration
        // while the same application instance runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && screenReceiverHost != APP.getContext()) {
            screenReceiverHost = APP.getContext();
            ScreenReceiver receiver = new ScreenReceiver();
            IntentFilter screenFilter = new IntentFilter();
            screenFilter.addAction("com.torrovia.smarthouse_screenreceiver_ble_broadcast");
            // screen on/off start and stop shake-to-open (ScreenReceiver)
            screenFilter.addAction(Intent.ACTION_SCREEN_ON);
            screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
            // Screen on and off broadcasts can only be received by receivers registered at
            // runtime, so this registration is how ScreenReceiver gets them.
            APP.getContext().registerReceiver(receiver, screenFilter);

        }
    }

    /**
     * The close listener is reattached on every show. Until an ad arrives through onADLoaded, the
     * popup's ad container can be empty.
     */
    private void showAdPopup() {

        popupDialog.show(PopupDialog.ANIM_CENTER);
        closeDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss(PopupDialog.ANIM_CENTER);
            }
        });
    }

    private void initPushAndConfig() {

        // Launches from the login screen carry "isLoginIn" true and skip this set-up, because the
        // login flow already started push and loaded the door configuration.
        Intent intent = getIntent();
        if (intent != null) {
            boolean isloginIn = intent.getBooleanExtra("isLoginIn", false);
            Logger.i("mainactivty", "是否是登录进来的,true要初始化推送和门 " + isloginIn);
            // Starts push, then loads every community's configuration and the current community's
            // configuration using the stored token and community_id.
            if (!isloginIn) { // 不是通过登录界面打开的话则初始化推送和门
                PushManager.getInstance().initPush();
                CommunityConfigSaver.getInstance().getAllCommunityConfig(null);
                String token = getAppPreference("token");
                String community_id = getAppPreference("community_id");
                PropertyRequest propertyRequest = new PropertyRequest();

                propertyRequest.getCommunityConfig(this, token, community_id, null);
            }
        }
    }


    /***退出登录  清空相关数据并跳转登录页*/
    final void logoutUser() {
        // Push is cleared and the logout request sent before local data is wiped, because the
        // token has to be read from preferences before they are cleared.
        clearPush2();
        final String token = getAppPreference("token");

        nHttpClient.logout(token, new NHttpResponseHandlerCallBack(this, new ResponseCallBcak() {
            @Override
            public void success(CommonBean json) {
            }

            @Override
            public void faile() {
            }

        }));
        // The request result is ignored. Local data is cleared right away whether or not the
        // server call succeeds.
        DbManager.getIntance().clearDB();
        AppUtils.clearPerfssences("app");
        APP.exit();
        // Written after the "app" preferences are cleared, so the direct-open notification stays
        // off after logging out.
        saveAppPreference("open_direct", "0");

        Intent i = new Intent(this, ActivityLogin.class);
        startActivity(i);
    }

    /***停止水波纹，恢复呼吸动画*/
    final void resetRippleView() {
        // Mirrors startRippleView: the ripple stops, the drawable background returns and the
        // breathing loop restarts.
        rippleBackground.stopRippleAnimation();
        breathingView.setBackground(getResources().getDrawable(R.drawable.bg_light_blue_shap));
        breathingView.startAnimation(fadeOutAnimation);
    }

    /***开始水波纹，停止呼吸动画*/
    final void startRippleView() {
        // clearAnimation stops the breathing loop, and the white background marks the open in
        // progress.
        rippleBackground.startRippleAnimation();
        breathingView.clearAnimation();
        breathingView.setBackgroundColor(Color.WHITE);
    }

    private void loadInterstitialAd() {
        Logger.i("MainActivity", "加载插屏广告");

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Full width with automatic height, so the ad adapts to the popup's width, which is 60 %
        // of the screen.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        // A new loader is created on every call (onCreate and each onResume), with this activity
        // receiving the callbacks below.
        adLoader = new NativeExpressAD(this, adSize, adPositionId, this);
        // Requests a single ad; onADLoaded uses only the first view returned.
        adLoader.loadAD(1);
    }

    /**
     * Rebuilds the header from stored preferences on each resume, so changes made in other screens
     * appear on return.
     */
    private void refreshLocationAndName() {
        String communityName = getAppPreference("community_name");
        String buildName = getAppPreference("build_name");
        String cellNum = getAppPreference("cell_num");
        locationText.setText(communityName + "-" + buildName + "-" + cellNum);
        nameText.setText(getAppPreference("name"));
    }

    /**
     * Each resume refreshes the header and ad, reads launch flags and schedules the privacy check.
     * The delayed privacy message is deduplicated by sendDelayedMessage.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A "version_code" read as "none" (apparently the unset value) is replaced by the
        // installed version, recording it once per install or data clear.
        String value = AppUtils.ReadSharedPerference("app", "version_code");
        if ("none".equals(value)) {
            AppUtils.SharedPerferencesCreat("app", "version_code", "" + AppUtils.getVersion(this));
        }

        Analytics.onResume(this);//sdk:对APP打开Activity界面的时长进行统计


        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        Logger.i("mainactivty", "onResume");
        // Any extras bundle, not only a notification one, logs the notification-unlock event and
        // overwrites both static flags, which default to false.
        if (bundle != null) {
            Analytics.onEvent(this,"btn_click_notification_unlock");
            isNotificationOpenDoor = bundle.getBoolean("isNotificationOpenDoor", false);
            isShortcutOpen = bundle.getBoolean("isShortcutOpen", false);
            Logger.i("通知栏=onResume", isNotificationOpenDoor + "");
        }

        //隐私政策提示
        sendDelayedMessage(5, 1500);
        //刷新位置和名字
        refreshLocationAndName();
        //加载插屏广告
        loadInterstitialAd();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Marks status slot 4 active each time the activity starts.
        if (!AppUtils.isStatusActive(4)) {
            AppUtils.saveStatus(4, true);
        }

    }

    /**
     * Shared by showPrivacyDialog and dismissPrivacyDialog; null means no prompt is currently
     * built.
     */
    private PrivacyDialog privacyDialog = null;

    private ConfirmDialog disagreeDialog = null;


    /***更新提示*/


    private ConfirmDialog upgradeDialog = null;

    /**
     * 不同意隐私政策时的再次确认
     */
    final void showDisagreeDialog() {
        // A new dialog is built only when none is showing, so repeated declines do not stack
        // dialogs.
        if (disagreeDialog == null || !disagreeDialog.isShowing()) {
            disagreeDialog = ConfirmDialog.with(this).setTitle(getString(R.string.alert_privacy_title))
                    .setContent(getString(R.string.alert_privacy_disagreeContent))
                    .setLeftText(getString(R.string.alert_privacy_left))
                    .setRightText(getString(R.string.alert_privacy_right))
                    .onLeftClickListener(new ConfirmDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            // Confirming the refusal logs the user out, which wipes local data and
                            // opens the login screen.
                            dismissDisagreeDialog();// 取消弹窗
                            logoutUser();//清空数据
                        }
                    })
                    .onRightClickListener(new ConfirmDialog.OnClickListener() {

                        @Override
                        public void onClick() {
                            dismissDisagreeDialog();
                            // Changing one's mind here has the same effect as accepting in the
                            // privacy dialog.
                            AppUtils.SharedPerferencesCreat("app", "click_privacy", "1");
                            AppUtils.SharedPerferencesCreat("app", "first_guide", "1");
                            MainPermissions.requestContactsPermission(MainActivity.this);
                        }
                    }).show();
        }

    }

    /**
     * Filled by checkAppVersion and read by handler code 5000 when the upgrade dialog is shown.
     */
    String updateUrl;
    String updateContent;

    /***检查更新提示*/
    private void showUpgradeDialog(final String updateUrl, String updateContent) {
        // At most one upgrade dialog is built at a time. A queued code 5000 that arrives while one
        // is showing is ignored.
        if (upgradeDialog == null || !upgradeDialog.isShowing()) {
            upgradeDialog = ConfirmDialog.with(this).setRightText(getString(R.string.immediately_upgrade))
                    .setLeftText(getString(R.string.cancel)).setTitle(getString(R.string._find_new_version))
                    .setContent(updateContent).setGrivtyLeft(true)
                    .onRightClickListener(new ConfirmDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            // The upgrade button goes through getStorage, which handles install
                            // permission on Android 8.0+ before any download.
                            getStorage(updateUrl);
                        }
                    })
                    .onLeftClickListener(new ConfirmDialog.OnClickListener() {

                        @Override
                        public void onClick() {
                            dismissUpgradeDialog();
                        }
                    }).show();
        }

    }

    /***有存储权限后  下载新版本apk*/
    public void getStorage(final String updateUrl) {
        // The dialog is closed first. On Android 8.0+ without install permission the link is
        // stored, and the download resumes in onActivityResult with request code 1.
        dismissUpgradeDialog();
        Logger.i("MainActivity", "getFaceMulti");
        // From Android 8.0 installing an apk needs the "install unknown apps" permission per app,
        // so it is checked before downloading.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (b) {
                // 有安装未知来源应用的权限
                downloadApk(updateUrl);
            } else {
                // 没有安装未知来源应用的权限，去申请安装未知来源应用的权限
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 1);
                // Stored after the settings screen is launched, but before the activity can
                // receive the result, so onActivityResult sees this link.
                pendingDownloadUrl = updateUrl;
            }
        } else {
            downloadApk(updateUrl);
        }

    }

    /***下载apk  完成后安装*/
    private void downloadApk(String url) {
        // The download runs in ApkDownloader. When it finishes, the file is handed to the
        // installer and any upgrade dialog is closed.
        ApkDownloader downloader = new ApkDownloader(this, url, new ApkDownloader.OnDownloadFinishListener() {
            @Override
            public void downloadFinish(File apk) {
                ApkDownloader.with(MainActivity.this).install(apk);
                dismissUpgradeDialog();//释放
            }

        });
        // Each call starts a new download; nothing here tracks one already in progress.
        downloader.startDown();

    }


    /**
     * These ad lifecycle callbacks only log, and the popup's visibility does not depend on them.
     */
    @Override
    public void onADCloseOverlay(NativeExpressADView arg0) {
        Log.i(TAG, "onADCloseOverlay");
    }

    @Override
    public void onADClosed(NativeExpressADView arg0) {
        Log.i(TAG, "onADClosed");
    }

    @Override
    public void onADClicked(NativeExpressADView arg0) {
        // 可能会多次触发此回调
        Log.i(TAG, "onADClicked");
    }

    @Override
    public void onADExposure(NativeExpressADView arg0) {
        // 可能会多次触发此回调
        Log.i(TAG, "onADExposure");
    }

    @Override
    public void onADLeftApplication(NativeExpressADView arg0) {
        Log.i(TAG, "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView arg0) {
        Log.i(TAG, "onADOpenOverlay");
    }


    /**
     * Keeps only the first returned ad. It replaces the previous view, destroying it, and any
     * children of the popup's ad container.
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        Log.i(TAG, "onADLoaded: " + list.size());
        // An empty list leaves the earlier ad in place.
        if (list.size() == 0) {
            return;
        }
        Log.i(TAG, "onADLoaded-interstitialAD");
        // The old ad view is destroyed before the reference is overwritten; otherwise it could no
        // longer be released.
        if (null != interstitialAdView) {
            interstitialAdView.destroy();
        }
        interstitialAdView = list.get(0);
        // The container lives in the popup's inflated layout, so the ad appears when showAdPopup
        // shows that popup.
        ViewGroup viewGroup = (ViewGroup) popupDialog.getContentView().findViewById(R.id.fl_popup_nativeExpressad);
        if (viewGroup.getChildCount() > 0) {
            viewGroup.removeAllViews();
        }
        // render is called before the view is added, and the outcome comes back through
        // onRenderSuccess or onRenderFail.
        interstitialAdView.render();
        viewGroup.addView(interstitialAdView);

    }

    /**
     * A failed load leaves any earlier ad in the popup.
     */
    @Override
    public void onNoAD(AdError error) {
        Log.i("AD_INTERSTITIAL_AD",
                String.format("onADError, error code: %d, error msg: %s", error.getErrorCode(), error.getErrorMsg()));
    }


    @Override
    public void onRenderFail(NativeExpressADView arg0) {
        Log.i(TAG, "onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView arg0) {
        Log.i(TAG, "onRenderSuccess, 弹窗广告渲染完成");
    }



    /**
     * Queues a message only when none with the same code is pending. For example, two resumes
     * within 1.5 s queue one privacy check, and nothing is queued once onDestroy has nulled the
     * handler.
     */
    private void sendDelayedMessage(int what, long delay) {
        if (mHandler != null && !mHandler.hasMessages(what)) {
            mHandler.sendEmptyMessageDelayed(what, delay);
        }

    }


    private static final String TAG = "MainActivity";

    /**
     * Does nothing until an ad has been loaded into interstitialAdView.
     */
    public void onPreloadVideo() {
        if (null != interstitialAdView) {
            interstitialAdView.preloadVideo();
        }
    }



}
