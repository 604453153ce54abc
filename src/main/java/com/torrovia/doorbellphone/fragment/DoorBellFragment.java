/*
 * Runs the home page of the door phone: a header that shows either a notice banner or native ad
 * slots, a menu grid configured per community, and the door-opening flow. onResume refreshes the
 * menu, requests the banner notices and the newest notice, and stores session values. It then
 * either waits for a confirmation of a shortcut open or schedules loading cells and doors into the
 * local database. A door open goes clickOpenDoor, OpenDoorTask, receiveOpenDoorList, openDoor and
 * then the presenter. A weak-referenced DoorBellHandler on the thread that built it turns network
 * and timer results into UI work by message code. The flags serverOpenedDoor and waitingOpenDoor
 * are shared by the push confirmation, the countdown messages and showDoorPasswordDialog, so the
 * temporary password dialog appears only when no confirmation came first.
 */
package com.torrovia.doorbellphone.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.ActivityNews;
import com.torrovia.doorbellphone.MainActivity;
import com.torrovia.doorbellphone.apprtc.CallActivity;
import com.torrovia.doorbellphone.residence.ResidenceInfo;
import com.torrovia.doorbellphone.residence.DbManager;
import com.torrovia.doorbellphone.diywidget.MenuGrideView;
import com.torrovia.doorbellphone.diywidget.dialog.SingleButtonDialog;
import com.torrovia.doorbellphone.diywidget.dialog.ConfirmDialog;
import com.torrovia.doorbellphone.diywidget.dialog.TempPswDialog;
import com.torrovia.doorbellphone.diywidget.dialog.MenuDialog;
import com.torrovia.doorbellphone.diywidget.dialog.MenuClickListener;
import com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog;
import com.torrovia.doorbellphone.diywidget.dialog.OpenDoorDialog;
import com.torrovia.doorbellphone.model.CallType;
import com.torrovia.doorbellphone.model.DoorInfo;
import com.torrovia.doorbellphone.presenter2.OpenDoorPresenter;
import com.torrovia.doorbellphone.callback.OpenDoorCallback;
import com.torrovia.doorbellphone.config.MenuConfig;
import com.torrovia.doorbellphone.enmu.MenuType;
import com.torrovia.doorbellphone.util.CommunityConfigSaver;
import com.torrovia.doorbellphone.util.PushInitListener;
import com.torrovia.doorbellphone.residence.DoorDataListener;
import com.torrovia.doorbellphone.residence.CellSaveListener;
import com.torrovia.doorbellphone.net.body.bean.GetFaceTokenBean;
import com.torrovia.smarthouse.zzw.commonlib.task.Task;
import com.torrovia.net.callback.SimpleCallback;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.iface.runTask;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.net.body.bean.GetCellListBean;
import com.torrovia.doorbellphone.net.body.bean.GetDoorListBean;
import com.torrovia.doorbellphone.net.body.bean.GetReleaseInfoListBean;
import com.torrovia.doorbellphone.net.body.request.RGetReleaseInfoList;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.BannerImageLoader;
import app.http.Logger;
import com.torrovia.doorbellphone.util.PushManager;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.torrovia.smarthouse.R;
import com.torrovia.smarthouse.zzw.commonlib.url.UrlConfig;
import com.torrovia.smarthouse.zzw.commonlib.thread.TaskThread;
import com.torrovia.smarthouse.zzw.commonlib.thread.ThreadUtils2;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.garleno.zzwcamera.requestThread;
import com.garleno.zzwcamera.util.MyThreadPool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页
 */
public class DoorBellFragment extends BaseFragment implements OpenDoorCallback, OnBannerListener, NativeExpressAD.NativeExpressADListener {
    /**
     * Cached by getInstance and cleared in onDestroy, so the next getInstance call after a destroy
     * builds a new fragment.
     */
    private static DoorBellFragment instance;
    /**
     * Set to true by onServerOpenDoorStatus and by showDoorPasswordDialog itself. It is set to
     * false when a new countdown starts or an offline open begins. While true,
     * showDoorPasswordDialog only restores the page and shows no dialog.
     */
    public static boolean serverOpenedDoor;
    View redPoint;//小红点
    private Banner banner;//广告轮播
    ScrollView scrollView;//页面根布局

    private RelativeLayout headLayout;//广告栏+公告栏盒子
    private ImageView refreshView;//刷新按钮（功能列表为空 显示）
    //顶部广告控件
    private NativeExpressAD topAd;
    private ViewGroup topAdContainer;
    private NativeExpressADView topAdView;
    //底部广告控件
    private NativeExpressAD bottomAd;
    private ViewGroup bottomAdContainer;
    private NativeExpressADView bottomAdView;
    MenuGrideView menuGrid;//九宫格
    /**
     * Set to true by the shortcut branch of onResume and by countdown message 9.
     * onServerOpenDoorStatus does its cancel-and-restore work only while this is true, and
     * showDoorPasswordDialog sets it back to false.
     */
    private boolean waitingOpenDoor;//是否等待服务端推动开门消息
    LoadingDialog loadingDialog;//进度对话框
    MenuDialog listDialog;//选择门的列表对话框
    private ConfirmDialog passwordDialog;
    private OpenDoorDialog dialogY;
    private SingleButtonDialog noticeDialog;
    private ConfirmDialog dialogCa;
    private OnOpenDoorFinishListener openDoorFinishListener;
    private OnOpenDoorDefaultsListener openDoorDefaultsListener;
    /**
     * Filled by OpenDoorTask with the current community's doors, or by SaveDoorsCallback with
     * every stored door. DoorListItemClickListener picks from it by list position.
     */
    List<DoorInfo> doors;//本地库中的门
    /**
     * Created in onViewCreated. Until then it is null, and every sender checks for null, so
     * messages sent earlier are dropped.
     */
    DoorBellHandler handler;//操作消息的handler
    /**
     * At most one timer is kept. saveDoors cancels the previous timer before starting a new one,
     * and onDestroy cancels it so DoorRetryTask cannot fire after the page is gone.
     */
    private Timer doorRetryTimer; // DoorRetryTask's timer
    private OpenDoorPresenter presenter;//打开门指令的发送
    /**
     * Set only in onResume. clickOpenDoor reads it to choose between opening at once and first
     * loading cells with a waiting dialog.
     */
    public boolean resumed;//页面是否正在显示
    boolean tempPasswordEnabled;
    /**
     * Assigned by realGetMSG and saveSessionConfig. getNotic and checkFace send whatever value it
     * holds at that moment. getCellList reads its own copy from preferences instead.
     */
    String token;//一般call request要用
    /**
     * Assigned only in realGetMSG. When the banner is not refetched, getNotic sends the values
     * from the last fetch, or null before any fetch.
     */
    private String communityId, buildId, cellId, areaId;
    boolean elevatorEnabled;
    private final String TAG = "DoorBellFragment";
    final PermissionResultCallback permissionCallback = new PermissionResultCallback(this);
    /**
     * Rebuilt from notices by setMSGList in the same order. Banner positions therefore index both
     * lists alike, and OnBannerClick relies on this.
     */
    private List<String> msgImageIds = new ArrayList<>();
    /**
     * BannerNewsCallback and setMSGList both lock this list object, so the header is never built
     * from a list that is half replaced.
     */
    List<GetReleaseInfoListBean.ListBean> notices = new ArrayList<>();
    /**
     * Mirrors the last setUserVisibleHint value.
     */
    public boolean userVisible = false;
    /**
     * True between onResume and onPause. setUserVisibleHint sends the page-end analytics event
     * only while it is true.
     */
    public boolean isForeground = false;

    public DoorBellFragment() {
        super();
        // Gives the fragment an empty argument bundle, so getArguments() returns a bundle rather
        // than null.
        setArguments(new Bundle());
    }

    public static DoorBellFragment getInstance() {
        if (instance == null) {
            // Lazily creates the shared instance. After onDestroy has cleared it, a fresh fragment
            // is returned.
            instance = new DoorBellFragment();
        }
        return instance;
    }

    private void init(View view) {
        // Binds the views and reads the two feature flags, where only the stored string "1"
        // enables a flag. It sizes the banner and builds the menu last, because setMenuConfig
        // needs menuGrid and refreshView to be bound.
        scrollView = view.findViewById(R.id.scroll_layout);
        menuGrid = view.findViewById(R.id.menuGroupLin);
        refreshView = view.findViewById(R.id.iv_refresh);
        refreshView.setOnClickListener(new RefreshClickListener(this));
        headLayout = view.findViewById(R.id.RelativeLayout_head);
        tempPasswordEnabled = AppUtils.ReadSharedPerference("app", "temp_password").equals("1");
        elevatorEnabled = AppUtils.ReadSharedPerference("app", "elevator").equals("1");
        topAdContainer = view.findViewById(R.id.fl_top_nativeExpressad);
        bottomAdContainer = view.findViewById(R.id.fl_bottom_nativeExpressad);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        banner = view.findViewById(R.id.banner_doorbellfragment);
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        // The banner fills the screen width at a 2:1 ratio, so a 1080 px wide screen gives a 540
        // px high banner.
        params.width = dm.widthPixels;
        params.height = dm.widthPixels / 2;
        banner.setLayoutParams(params);
        banner.setImageLoader(new BannerImageLoader());
        banner.setOnBannerListener(this);
        setMenuConfig();
    }

    public static boolean isNetworkConnected(Context context) {
        // Returns false for a null context or when there is no active network. Otherwise it
        // returns whether the active network reports itself available.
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

    @Override
    public void OnBannerClick(int position) {
        // The clicked position indexes notices, because the banner images come from msgImageIds,
        // which is built from notices in the same order.
        if (notices != null && notices.size() > 0) {
            openNewsPage(notices.get(position).getUrl(), notices.get(position).getId(), notices.get(position).getImgId());
        }
    }

    /**
     * 蓝牙开门，高版本自动开启蓝牙，多门选择等
     */
    public void clickOpenDoor() {
        // Turns the radio on only when the device has an adapter and the app's bluetooth setting
        // is "1". enable() returns before the radio is actually on, so canOpenByBluetooth can
        // still see it as off during this same tap.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        String usingBluetooth = AppUtils.ReadSharedPerference("app", "use_bluetooth");

        if (mBluetoothAdapter != null) {//如果设备有蓝牙
            if ("1".equals(usingBluetooth)) {//如果设备开启了门禁蓝牙功能
                mBluetoothAdapter.enable();

            }
        }
        Analytics.onEvent(getActivity(), "btn_click_unlock");
        // A resumed page opens right away through OpenDoorTask. Otherwise this path only loads
        // cells and doors. Its waiting dialog closes on message 200 after the doors are saved, or
        // on 13 or 404 on failure.
        if (resumed) {//已经调用过onResume()
            scheduleOpenDoor();
        } else {
            loadingDialog = LoadingDialog.with(getActivity()).loadingDescText(getString(R.string.awaiting)).show();//如果还没显示就来开门，则弹起进度框并加载列表
            getCellList(getContext());
        }
    }

    public void faceMultiNeverAsk() {
        Logger.i(TAG, "faceMultiNeverAsk");
        ToastUtils2.showToast(getString(R.string.reject_camera_phone) + "或者" + getString(R.string.reject_storage));
    }

    /**
     * 获取该住户拥有的权限列表
     */
    public void getCellList(final Context context) {
        // The token is read fresh from preferences rather than taken from the field.
        // CellListCallback captures it so the per-cell door requests use the same value.
        final String token = AppUtils.ReadSharedPerference("app", "token");
        nHttpClient.getCellList(token, new NHttpResponseHandlerCallBack(context, new CellListCallback(this, token)));
    }

    public void getFaceMulti() {
        Logger.i(TAG, "getFaceMulti");
        // The loading dialog is closed by CheckFaceCallback through dismissDialogs, in both the
        // success and the failure outcome.
        loadingDialog = LoadingDialog.with(getActivity()).loadingDescText(getString(R.string.awaiting)).show();
        checkFace("");
    }

    /**
     * 普通通知，用作顶部广告栏显示的数据
     */
    public void getMSGList() {
        // APP.needUpdateTopMsg is set to true in onCreateView and set to false only after a
        // successful banner response. The banner is therefore fetched once per created view, and a
        // failed fetch is retried on each resume.
        Logger.i(TAG, "isNeedUpdateTopMsg : ---" + APP.needUpdateTopMsg);
        if (APP.needUpdateTopMsg) {

            //try to getMSG
            realGetMSG();
        }
    }

    /**
     * 发起视频对讲
     */
    public void getMicMulti() {
        Logger.i(TAG, "getMicMulti");
        // Routes through the same audio-permission check as the menu and popup call buttons.
        requestCallPermission(getView(), CallType.VIDEO);
    }

    public void getNotic() {
        // Asks for page 1 with page size 1, which is only the newest community notice.
        // NoticeListCallback compares its id with the stored one to decide on the red point.
        nHttpClient.getReleaseInfoList(token, areaId, communityId, buildId, cellId, RGetReleaseInfoList.COMMUNITY_NOTIC, 1, 1, new NHttpResponseHandlerCallBack(getActivity(), new NoticeListCallback(this)));
    }

    public void micNeverAsk() {
        Logger.i(TAG, "micNeverAsk");
        ToastUtils2.showToast(getString(R.string.reject_mic));
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
        Log.i(TAG, "onADClicked 广告被点击");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView view) {
        Log.i(TAG, "onADCloseOverlay");
    }

    @Override
    public void onADClosed(NativeExpressADView view) {
        Log.i(TAG, "onADClosed 广告被关闭");
    }

    @Override
    public void onADExposure(NativeExpressADView view) {
        Log.i(TAG, "onADExposure 广告曝光中");
    }

    @Override
    public void onADLeftApplication(NativeExpressADView view) {
        Log.i(TAG, "onADLeftApplication");
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.i(TAG, "onADLoaded: " + adList.size());
        // loadTopAd asks for one ad and loadBottomAd for two, and both share this listener, so the
        // list size tells the slots apart. A size of 1 fills the top slot, and a size of 2 fills
        // the bottom slot with the second ad. Any earlier view in that slot is destroyed before it
        // is replaced.
        if (adList.size() == 1) {
            Log.i(TAG, "onADLoaded-top");
            if (topAdView != null) {
                topAdView.destroy();
            }
            topAdView = adList.get(0);
            topAdView.render();
            topAdContainer.addView(topAdView);
            topAdView.render();
        }
        if (adList.size() == 2) {
            Log.i(TAG, "onADLoaded-bottom");
            if (bottomAdView != null) {
                bottomAdView.destroy();
            }
            bottomAdView = adList.get(1);
            bottomAdView.render();
            bottomAdContainer.addView(bottomAdView);
            bottomAdView.render();
        }
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView view) {
        Log.i(TAG, "onADOpenOverlay");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Forces the first onResume after the view is created to fetch the banner. The presenter
        // is built here with this fragment as its OpenDoorCallback.
        APP.needUpdateTopMsg = true;

        presenter = new OpenDoorPresenter(this);
        return inflater.inflate(R.layout.fragment_doorbell, container, false);

    }

    @Override
    public void onDestroy() {
        // Closes popups, clears the singleton and stops the pending door-retry timer before the
        // superclass teardown. Ad views are destroyed last.
        dismissPopup();//销毁弹窗
        instance = null;
        if (doorRetryTimer != null) {
            doorRetryTimer.cancel();
        }
        super.onDestroy();
        if (topAdView != null) {
            topAdView.destroy();
        }
        if (bottomAdView != null) {
            bottomAdView.destroy();
        }
    }

    @Override
    public void onNoAD(AdError error) {
        Log.i(
                "AD_DEMO", String.format("onADError, error code: %d, error msg: %s",
                        error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
        // Releases the push manager while the page is hidden. onResume registers a new init
        // listener each time.
        PushManager.getInstance().release();
        banner.stopAutoPlay();
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        Log.i(TAG, "onRenderFail 广告渲染失败");
    }

    /**
     * 广告渲染完成
     * 预缓存视频
     */
    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        Log.i(TAG, "onRenderSuccess 首页广告渲染完成，弹窗广告开始预渲染...");
        // Removes the default header image once an ad has rendered. The cast requires MainActivity
        // as the host.
        headLayout.setBackgroundResource(0);
        ((MainActivity) getActivity()).onPreloadVideo();
    }


    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to MicPermissionHelper, which is given this fragment, the request code
        // and the grant results.
        MicPermissionHelper.onMicPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        // Order matters here. The menu, banner, notice and session values refresh first. resumed
        // is then set, and after that the shortcut and notification branches run, which rely on
        // the handler and presenter already existing.
        Logger.i(TAG, "onResume: ygx");
        isForeground = true;
        super.onResume();
        setMenuConfig();//刷新菜单
        getMSGList();//获取消息列表
        getNotic();//获取公告列表
        saveSessionConfig();
        Analytics.onPageStart("page_index");
        if (banner != null) {
            banner.startAutoPlay();
        }

        resumed = true;
        Logger.i("DoorbellFragment", "onResume");

        // The shortcut has already sent its open command, so door loading is skipped and a 4000 ms
        // fallback (message 11) is queued. The fallback is queued only if none is pending. A push
        // confirmation within that time removes message 11 through onServerOpenDoorStatus.
        // Otherwise message 11 shows the password dialog for the stored shortcut door.
        // serverOpenedDoor is set to false first, so an older confirmation cannot suppress it.
        if (MainActivity.isShortcutOpen) {//如果是通过长按桌面开门的
            serverOpenedDoor = false;
            notifyOpenDoorFinish();
            Logger.i(TAG, "播放动画了 " + MainActivity.isShortcutOpen);
            Activity mainActivity = (MainActivity) getActivity();
            Intent intent = new Intent();
            intent.putExtra("isShortcutOpenDoor", false);
            mainActivity.setIntent(intent);
            if (handler != null && !handler.hasMessages(11)) {
                handler.sendEmptyMessageDelayed(11, 4000);//4秒后在handler中显示开门密码，否则会在服务端返回数据包后处理
            }
            waitingOpenDoor = true;
        } else {
            // in case open by shortcut ignore loading doors
            scheduleDoorLoad();//加载门列表
        }
        // The flag and the intent extra are both cleared, so a notification-started open runs once
        // and not again on later resumes.
        if (MainActivity.isNotificationOpenDoor) {
            serverOpenedDoor = false;
            MainActivity.isNotificationOpenDoor = false;
            Activity mainActivity = (MainActivity) getActivity();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isNotificationOpenDoor", false);
            intent.putExtras(bundle);
            mainActivity.setIntent(intent);
            scheduleOpenDoor();
        }
        PushManager.getInstance().addInitPushFinishLisenter(new PushInitFinishListener(this));
    }


    /**
     * Always records the confirmation, so a pending countdown (message 9) ends in
     * showDoorPasswordDialog returning early. Only in the waiting shortcut flow does it also
     * cancel the 4000 ms fallback and restore the page.
     */
    public void onServerOpenDoorStatus() {
        Logger.i(TAG, "移除hanler消息");
        serverOpenedDoor = true;
        if (!waitingOpenDoor)
            return;
        waitingOpenDoor = false;
        handler.removeMessages(11);
        notifyDefaultsListener();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handler exists before init runs. Messages sent before onViewCreated find it null and
        // are dropped.
        handler = new DoorBellHandler(this);
        init(view);
    }

    /**
     * 开门指令发送后，开始一个定时器，定时到了就显示密码对话框
     *
     * @param doorInfo 门
     * @param isOnLine 是否是在线开门
     */
    @Override
    public void openStatus(DoorInfo doorInfo, boolean isOnLine, int bluetoothOrInternet) {
        // Clears the success flag and starts a 5000 ms countdown (message 9). The password dialog
        // appears only if no server confirmation arrives first. When bluetooth and network opens
        // both report back, only one countdown is queued, because sendDelayedOpenMessage skips a
        // code that is already pending; the flag is cleared only when the countdown starts, so a
        // confirmation pushed before the network reply still counts.
        Logger.i(TAG, "发送蓝牙得指令成功,网络 " + isOnLine);
        if (handler == null || !handler.hasMessages(9)) {
            serverOpenedDoor = false;//给一个开门失败得状态
        }
        sendDelayedOpenMessage(9, 5000, doorInfo);
    }

    /**
     * 顶部广告栏
     */
    public void realGetMSG() {
        // Refreshes the cached ids from preferences and requests the banner notices for this area,
        // community, build and cell. BannerNewsCallback stores the result and posts message 1, or
        // message 2 on failure, to rebuild the header.
        if (!isAdded())
            return;
        token = readSharedPreference("token");
        communityId = readSharedPreference("community_id");
        buildId = readSharedPreference("build_id");
        cellId = readSharedPreference("cell_id");
        areaId = readSharedPreference("area_id");
        nHttpClient.getReleaseInfoList(token, areaId, communityId, buildId, cellId, RGetReleaseInfoList.DOORBELL_BANNER_NEWS, 1, RGetReleaseInfoList.PAGE_NUM, new NHttpResponseHandlerCallBack(getActivity(), new BannerNewsCallback(this)));
    }

    /**
     * 将门按钮的请求传至presenter,presenter处理之后调 callback.ReceiveOpenDoorList(...)
     */
    @Override
    public void receiveOpenDoorList(List<DoorInfo> listDoor) {
        // A null list is ignored, and an empty list shows the no-door toast. One door opens
        // directly. Several doors show popup 2, and the choice comes back through onPopupEvent as
        // lv_door.
        if (!isAdded())
            return;
        if (listDoor == null) {
            return;
        } else if (listDoor.size() == 0) {
            showToast(getString(R.string.none_door));
        } else if (listDoor.size() == 1) {
            openDoor(listDoor.get(0));
        } else {
            showPopup(2, listDoor);
        }
    }

    public void setMSGList() {
        if (!isAdded())
            return;
        // Decides the header layout. With no network, everything is hidden and the default image
        // is shown. With notices, the banner is shown, plus the bottom ad slot when the community
        // has APPAD enabled. With no notices and ads enabled, both ad slots are shown and the
        // banner is hidden. With neither notices nor ads, the default image is shown. Ads load
        // only while their NativeExpressAD is still null, so each slot is requested once per
        // fragment.
        synchronized (notices) {
            msgImageIds.clear();

            if (notices != null && notices.size() > 0) {
                // Stores the notice count as text, so three notices store "3".
                saveSharedPreference("door_bell_msg_list", notices.size() + "");
                for (int index = 0; index < notices.size(); index++) {
                    msgImageIds.add(notices.get(index).getImgId());
                }
            }


                if (isNetworkConnected(getContext())) {
                    if (msgImageIds.size() > 0) {//有公告加载广告
                        // Looks up in the local database whether the "APPAD" option is enabled for
                        // the current community.
                        if (DbManager.getIntance().judgeIsOpenSomething(communityId, "APPAD")) {
                            bottomAdContainer.setVisibility(View.VISIBLE);
                            if (bottomAd == null) {
                                loadBottomAd();
                            }

                            topAdContainer.setVisibility(View.GONE);
                            headLayout.setBackgroundResource(0);
                            Log.d(TAG, "setMSGList: 有公告、有广告");
                        } else {
                            topAdContainer.setVisibility(View.GONE);
                            bottomAdContainer.setVisibility(View.GONE);
                            headLayout.setBackgroundResource(0);
                            Log.d(TAG, "setMSGList: 有公告、无广告");
                        }

                        banner.setVisibility(View.VISIBLE);
                        banner.update(msgImageIds);
                    } else {//无公告
                        if (DbManager.getIntance().judgeIsOpenSomething(communityId, "APPAD")) {
                            headLayout.setBackgroundResource(0);
                            banner.setVisibility(View.GONE);
                            topAdContainer.setVisibility(View.VISIBLE);
                            bottomAdContainer.setVisibility(View.VISIBLE);
                            // Both slots are requested together, but the guard checks only topAd.
                            if (topAd == null) {
                                loadTopAd();
                                loadBottomAd();
                            }
                            Log.d(TAG, "setMSGList: 无公告、有广告");
                        } else {
                            banner.setVisibility(View.GONE);
                            topAdContainer.setVisibility(View.GONE);
                            bottomAdContainer.setVisibility(View.GONE);
                            headLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.main_notic_default));
                            Log.d(TAG, "setMSGList: 无公告、无广告");
                        }
                    }
                } else {
                    banner.setVisibility(View.GONE);
                    topAdContainer.setVisibility(View.GONE);
                    bottomAdContainer.setVisibility(View.GONE);
                    headLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.main_notic_default));
                    Log.d(TAG, "setMSGList: 无网，不管有无公告广告均不显示");
                }


        }
    }

    public void setMenuConfig() {
        // The menu list comes from the stored community id. An empty list hides the grid and shows
        // the refresh icon, whose request ends in message 200, and that reruns this method.
        String config = AppUtils.ReadSharedPerference("app", "community_id");
        List<String> menus = MenuConfig.CommunityConfig(config);
        if (menus.size() > 0) {
            menuGrid.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
            menuGrid.setOnFormatMenuTypeListener(new FormatMenuTypeListener(this)).setOnMenuItemClickListener(new MenuItemClickListener(this)).init(menus);
        } else {
            menuGrid.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns this so the two listener setters can be chained.
     */
    public DoorBellFragment setOnOpenDoorDefaultsListener(OnOpenDoorDefaultsListener listener) {
        openDoorDefaultsListener = listener;
        return this;
    }

    public DoorBellFragment setOnOpenDoorFinishListener(OnOpenDoorFinishListener listener) {
        // openDoorFinishListener is called after each branch of openDoor that dispatches an open
        // or shows the password dialog.
        openDoorFinishListener = listener;
        return this;
    }

    /**
     * 记录用户当前是否可见此页面
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible after a resume restores the page's default state through the listener.
        // Becoming hidden while in the foreground ends the analytics page that onResume started.
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            Logger.i("DoorbellFragment", "setUserVisibleHint");

            if (resumed) {//已经调用过onResume()
                if (openDoorDefaultsListener != null) {
                    openDoorDefaultsListener.onOpenDoorDefaults();
                }
            }
        } else {
            if (isForeground) {
                Analytics.onPageEnd("page_index");
            }

        }
    }

    public void showRedPoint() {
        // Does nothing while redPoint is null. NoticeListCallback calls this method when a newer
        // notice id arrives.
        if (redPoint != null) {
            redPoint.setVisibility(View.VISIBLE);
        }
    }

    private void scheduleDoorLoad() {
        // Runs DoorLoadRunnable on the scheduler's thread. It starts the cell request only if a
        // context is still attached.
        ThreadUtils2.getScheduler().scheduleDirect(new DoorLoadRunnable(this));
    }

    private void loadTopAd() {
        Logger.i(TAG, "加载顶部广告");
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // For example, 1080 px at density 3.0 gives 360 dp of width, and the ad height becomes
        // (int)(360 / 1.78) = 202 dp.
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        Logger.i("顶部广告宽度", dpWidth + "");
        //广告高度 = 广告的dp宽度 / 宽高比 1.78
        topAd = new NativeExpressAD(getActivity(), new ADSize(ADSize.FULL_WIDTH, (int) (dpWidth / 1.78)), "8031913206560149", this);
        topAd.loadAD(1);

    }

    private void loadBottomAd() {
        Logger.i(TAG, "加载底部广告");
        // 广告高度自适应
        bottomAd = new NativeExpressAD(getActivity(), new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "7011514296266344", this);
        bottomAd.loadAD(2);

    }

    final void restartApp() {
        // Starts the launch intent with CLEAR_TOP and then kills this process. No code after
        // killProcess runs.
        Intent i = getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void showToast(String toast) {
        // Drops the toast when the fragment is detached, because getString-based callers may
        // arrive late from callbacks.
        if (!isAdded())
            return;
        ToastUtils2.showToast(toast);
    }

    /**
     * 保存当前用户的会话信息
     */
    private void saveSessionConfig() {
        // For example, build number "3" gives the tag "garleno_3".
        MainActivity.buildTag = "garleno_" + readSharedPreference("build_num");
        // In onResume, getNotic runs before this line. That request therefore uses the token from
        // the previous resume or from realGetMSG.
        token = readSharedPreference("token");
        MainActivity.communityId = readSharedPreference("community_id");
        MainActivity.buildId = readSharedPreference("build_id");
    }

    /**
     * 显示多门选择
     */
    private void showDoorSelector() {
        // Orders doors in three groups, each keeping database order. First come doors in the
        // stored community whose num equals the stored build_num, then the other doors of that
        // community, then doors of other communities. For example, with community A and build 3,
        // the doors A/5, B/1, A/3 become A/3, A/5, B/1. doorNames runs parallel to sortDoors, so a
        // menu position maps straight back to a door.
        final List<DoorInfo> sortDoors;

        List<DoorInfo> doorInfos = DbManager.getIntance().getAllDoors();
        final List<DoorInfo> builds = new ArrayList<>();
        final List<DoorInfo> others = new ArrayList<>();
        final List<DoorInfo> communitys = new ArrayList<>();
        int doorSize = doorInfos.size();
        String unit_community_id = readSharedPreference("community_id");
        String build_num = readSharedPreference("build_num");

        for (int i = 0; i < doorSize; i++) {
            if (unit_community_id.equals(doorInfos.get(i).communityId)) {
                if (build_num.equals(doorInfos.get(i).getNum())) {
                    builds.add(doorInfos.get(i));
                } else {
                    others.add(doorInfos.get(i));
                }
            } else {
                communitys.add(doorInfos.get(i));
            }
        }

        sortDoors = new ArrayList<>();
        sortDoors.addAll(builds);
        sortDoors.addAll(others);
        sortDoors.addAll(communitys);
        List<String> doorNames = new ArrayList<>();
        for (DoorInfo info : sortDoors) {
            doorNames.add(info.getName());
        }
        MenuDialog.with(getActivity())
                .setTitle(getString(R.string.send_key_to_desktop))
                .setItemBackgroundDrawable(R.drawable.btn_login_selector_normal)
                .setItemTextColor(Color.WHITE)
                .menuTextAlign(Gravity.CENTER)
                .menuClickListener(new DoorMenuClickListener(this, sortDoors))
                .datas(doorNames)
                .show();
    }

    /**
     * 判断是否能蓝牙开门
     */
    private boolean canOpenByBluetooth() {
        // All three conditions must hold: the device can send BLE, the app's bluetooth setting is
        // "1", and the adapter is currently enabled.
        String usingBluetooth = AppUtils.ReadSharedPerference("app", "use_bluetooth");
        boolean support = AppUtils.canSendBle();
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        return support && "1".equals(usingBluetooth) && bluetoothAdapter.isEnabled();
    }

    private void showDoorListDialog(List<String> items) {
        // Closes any popup first and never stacks a second list. The dialog cannot be cancelled,
        // so the user must pick a door or use the close action, which restores the page through
        // onClick2Close.
        dismissPopup();
        if (listDialog != null && listDialog.isShowing()) {
            return;
        }
        listDialog = MenuDialog.with(getActivity())
                .datas(items.toArray(new String[0]))
                .setItemBackgroundDrawable(R.drawable.btn_login_selector_normal)
                .setItemTextColor(Color.WHITE)
                .menuTextAlign(Gravity.CENTER)
                .menuClickListener(new DoorListItemClickListener(this))
                .setTitle(getString(R.string.please_select))
                .show();
        listDialog.setCancelable(false);
    }

    final void selectShortcutDoor() {
        // Reached from the desktopShortcut menu entry. The chosen door becomes a launcher shortcut
        // through DoorMenuClickListener.
        showDoorSelector();
    }

    /**
     * 关闭所有正在显示的对话框
     */
    final void dismissDialogs() {
        // Each showing dialog is dismissed and its field set to null, so later checks see no
        // dialog. listDialog and base-class popups are not touched here.
        if (passwordDialog != null && passwordDialog.isShowing()) {
            passwordDialog.dismiss();
            passwordDialog = null;
        }
        if (dialogY != null && dialogY.isShowing()) {
            dialogY.dismiss();
            dialogY = null;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (dialogCa != null && dialogCa.isShowing()) {
            dialogCa.dismiss();
            dialogCa = null;
        }
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }
    }

    private void scheduleOpenDoor() {
        // The worker thread does the database read in OpenDoorTask. The UI part then runs on the
        // activity's UI thread.
        ThreadUtils2.getScheduler().createWorker().schedule(new OpenDoorTask(this));
    }

    private void resetOpenButton() {
        // Greys out the open button and stops the breathing animation, while leaving the button
        // clickable. Message 10 picks between this and enableOpenButton from its Boolean payload.
        if (!isAdded())
            return;
        MainActivity activity = (MainActivity) getActivity();
        activity.tabThreeButton.setClickable(true);
        activity.tabThreeButton.setEnabled(true);
        activity.tabThreeButton.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_gray_shap));
        activity.breathingView.clearAnimation();
        activity.breathingView.setEnabled(false);
        activity.breathingView.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_gray_shap));
    }

    private void notifyOpenDoorFinish() {
        if (openDoorFinishListener != null) {
            openDoorFinishListener.openDoorFinish();
        }
    }

    /**
     * 通知用户页面还原
     */
    final void notifyDefaultsListener() {
        // Skipped when detached, because the listener changes host activity views.
        if (!isAdded())
            return;
        if (openDoorDefaultsListener != null) {
            openDoorDefaultsListener.onOpenDoorDefaults();
        }

    }

    private void enableOpenButton() {
        // Makes the open button blue, restores the page through the defaults listener, and enables
        // the breathing view with its light background.
        if (!isAdded())
            return;
        MainActivity activity = (MainActivity) getActivity();
        activity.tabThreeButton.setClickable(true);
        activity.tabThreeButton.setEnabled(true);
        activity.tabThreeButton.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_blue_opendoor_shap));
        if (openDoorDefaultsListener != null) {
            openDoorDefaultsListener.onOpenDoorDefaults();
        }
        activity.breathingView.setEnabled(true);
        activity.breathingView.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_light_blue_shap));
    }

    /**
     * 发送一个handler消息，为非空
     */
    private void sendHandlerMessage(int what) {
        // A code that is already queued is not queued again. For example, several 404 failures
        // that arrive before the handler runs produce one toast.
        if (handler != null && !handler.hasMessages(what)) {
            handler.sendEmptyMessage(what);
        }
    }

    private void sendHandlerMessageOnce(int what) {
        // Uses the same pending-code check as sendHandlerMessage. DoorRetryTask calls it from its
        // timer thread.
        if (handler != null && !handler.hasMessages(what)) {
            handler.sendEmptyMessage(what);
        }
    }

    private void saveDoors(List<GetDoorListBean> resultDoors) {
        Logger.i(TAG, "重新组合所有的门");
        // Flattens every cell's response into DoorInfo rows. Enclosure doors get build id "0" and
        // doorbells get the cell's build id. A null entry, which comes from a failed cell request,
        // aborts the whole save: it posts message 13 and releases DbManager, and no retry timer
        // starts. An exception inside one cell shows a maintenance toast, and the other cells are
        // still processed.
        int size = resultDoors.size();
        ArrayList<DoorInfo> doorInfos = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            GetDoorListBean doors = resultDoors.get(i);
            if (doors == null) {
                Logger.i(TAG, "重新获取门数据失败");
                if (handler != null && !handler.hasMessages(13)) {
                    // A delay of 0 makes this equivalent to an immediate send, guarded against
                    // duplicates like sendHandlerMessage.
                    handler.sendEmptyMessageDelayed(13, 0);
                }
                DbManager.getIntance().release();
                return;
            }

            try {
                List<GetDoorListBean.EnclosuresBean> enclosure = doors.getEnclosures();
                if (enclosure != null && enclosure.size() != 0) {
                    for (GetDoorListBean.EnclosuresBean data : enclosure) {
                        // Build id "0" marks a community-level gate. openDoor then checks
                        // permissions by community alone.
                        doorInfos.add(new DoorInfo(null, "0", data.getIndex(), data.getName(), data.getDoorId(), data.getNum(), resultDoors.get(i).getCommunityId(), resultDoors.get(i).getCellNum()));
                    }
                }

                List<GetDoorListBean.DoorbellsBean> doorbells = resultDoors.get(i).getDoorbells();
                if (doorbells != null && doorbells.size() != 0) {
                    for (GetDoorListBean.DoorbellsBean data : doorbells) {
                        doorInfos.add(new DoorInfo(null, resultDoors.get(i).getBuildId(), data.getIndex(), data.getName(), data.getDoorId(), data.getNum(), resultDoors.get(i).getCommunityId(), resultDoors.get(i).getCellNum()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast("服务维护中");
            }

        }
        DbManager.getIntance().saveAllDoors(doorInfos, new SaveDoorsCallback(this));
        // A separate one-shot Timer thread runs DoorRetryTask 2000 ms after the save call is
        // issued, whatever the save outcome, unless a later save replaces it or the page is
        // destroyed first (onDestroy cancels it).
        TimerTask timerTask = new DoorRetryTask(this);
        if (doorRetryTimer != null) {
            doorRetryTimer.cancel();
        }
        doorRetryTimer = new Timer();
        doorRetryTimer.schedule(timerTask, 2000);
    }

    private void saveCells(List<GetCellListBean.ListBean> data) {
        // A null list stores nothing. fetchDoorsForCells returns on the same null, so no door
        // requests follow either.
        if (data == null) {
            return;
        }
        int size = data.size();
        ArrayList<ResidenceInfo> cellData = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            ResidenceInfo cellPermission = new ResidenceInfo();
            cellPermission.setId(null);
            cellPermission.setAreaId(data.get(i).getAreaId());
            cellPermission.setArea(data.get(i).getArea());
            cellPermission.setCommunityId(data.get(i).getCommunityId());
            cellPermission.setCommunityName(data.get(i).getCommunityName());
            cellPermission.setBuildId(data.get(i).getBuildId());
            cellPermission.setBuildName(data.get(i).getBuildName());
            cellPermission.setBuildNum(data.get(i).getBuildNum());
            cellPermission.setCellId(data.get(i).getCellId());
            cellPermission.setCellName(data.get(i).getCellName());
            cellPermission.setCellNum(data.get(i).getCellNum());
            cellPermission.setType(data.get(i).getType());
            cellPermission.setDisable(data.get(i).getDisable());
            cellData.add(cellPermission);
        }
        // SaveCellsCallback only logs the saved count. The door save does not wait for the cells
        // to be stored.
        DbManager.getIntance().saveAllCells(cellData, new SaveCellsCallback(this));
    }

    private void checkFace(String faceData) {
        // Uses the token field, so it depends on realGetMSG or saveSessionConfig having run.
        nHttpClient.checkFace(token,
                faceData,
                new NHttpResponseHandlerCallBack(getActivity(), new CheckFaceCallback(this)));
    }

    private void showDoorPasswordDialog(DoorInfo sel) {
        // If a confirmation already arrived, it only restores the page. Otherwise it marks
        // serverOpenedDoor as true before showing the dialog, so a second trigger (another
        // countdown or the shortcut fallback) or a late confirmation does not show a second
        // dialog. sel is null in the shortcut fallback when no shortcut door is stored.
        waitingOpenDoor = false;
        if (serverOpenedDoor) {//如果服务器传来开门成功消息
            notifyDefaultsListener();
            return;
        }
        serverOpenedDoor = true;
        notifyDefaultsListener();
        new TempPswDialog(getActivity(), sel).show();
    }

    private void setOpenButtonState(boolean enable) {
        // Dispatches message 10's Boolean payload to one of the two button styles.
        if (enable) {
            enableOpenButton();
        } else {
            resetOpenButton();
        }
    }

    private void openNewsPage(final String url, final String id, final String url2) {

        // With a non-empty url and an attached fragment, it opens the url as a special message.
        // Urls containing any of the three listed host strings open nothing. In every other case
        // (an empty url, or a detached fragment) it opens the news page by id instead.
        if (isAdded() && !TextUtils.isEmpty(url)) {

            Logger.i(TAG, "特殊公告 : " + url);
            if (!url.contains("h5.koudaitong.com") && !url.contains("taobao.com") && !url.contains("tmall.com")) {
                Intent intent = new Intent(getActivity(), ActivityNews.class);
                intent.putExtra("isSpecialMsg", true);
                intent.putExtra("url", url);
                intent.putExtra("topnewsurl", url2);
                intent.putExtra("newtype", getString(R.string.news));
                startActivity(intent);
            }

        } else {
            Intent intent = new Intent(getActivity(), ActivityNews.class);
            intent.putExtra("isSpecialMsg", false);
            intent.putExtra("id", id);
            intent.putExtra("newtype", getString(R.string.news));
            startActivity(intent);
        }

    }

    /**
     * 延迟发送信息
     * 检查不可重复
     */
    private void sendDelayedOpenMessage(int what, long delay, DoorInfo sel) {
        // The door travels in msg.obj so the handler can show the dialog for it. A code that is
        // already pending is not queued again, which keeps a single countdown per code.
        if (handler != null && !handler.hasMessages(what)) {
            Message message = handler.obtainMessage();
            message.obj = sel;
            message.what = what;
            handler.sendMessageDelayed(message, delay);
        }
    }

    private void requestCallPermission(View view, int callType) {
        // With audio permission, the room id is the community id followed by "-calladmin", so
        // community "12" gives "12-calladmin". CallRequestRunnable runs on the pool and then
        // switches to the UI thread to start the call. Without permission, MicPermissionHelper
        // requests it, but only while the fragment is attached.
        if (AppUtils.isHasAudioPermission()) {
            final String communityId = readSharedPreference("community_id");
            readSharedPreference("pushkey");
            final String roomId = communityId + "-calladmin";

            MyThreadPool.getInstance().execute(new requestThread(new CallRequestRunnable(this, callType, roomId)));
        } else if (!isAdded()) {
            return;
        } else {
            MicPermissionHelper.requestMic(this);
        }
    }

    //视频对接的弹窗按钮点击
    @Override
    protected void onPopupEvent(int eventID, Object object) {
        // The popup is closed first in every case. For lv_door, the object is either the chosen
        // DoorInfo or the string "dismiss", and "dismiss" opens nothing.
        super.onPopupEvent(eventID, object);
        dismissPopup();
        switch (eventID) {
            case R.id.lv_door:
                if (object.equals("dismiss")) {
                    break;
                }
                openDoor((DoorInfo) object);
                break;
            case R.id.but_video:
                Analytics.onEvent(getActivity(), "btn_click_video_call");
                requestCallPermission(getView(), CallType.VIDEO);
                break;
            case R.id.but_voice:
                Analytics.onEvent(getActivity(), "btn_click_voice_calls");
                requestCallPermission(getView(), CallType.VOICE);
                break;
            default:
                break;
        }
    }

    /**
     * 逻辑层处理，开门逻辑
     *
     * @param sel
     */
    private void openDoor(final DoorInfo sel) {
        // A door with build id "0" is checked against every permission row of its community. Any
        // other door is checked against rows matching both community and build. No rows means a
        // data-error toast. Otherwise any row with disable "0" grants access.
        String doorCommunityId = sel.getCommunityId();//门所属小区
        sel.getCellNum();
        String buildID = sel.getBuild_id();//所属单元
        ResidenceInfo cellPermission;
        List<ResidenceInfo> findCellPermiess;
        if (buildID.equals("0")) {
            findCellPermiess = DbManager.getIntance().findUserCellPermiess(doorCommunityId);
        } else {
            findCellPermiess = DbManager.getIntance().findUserCellAndBuildPermiess(doorCommunityId, buildID);
        }
        if (findCellPermiess == null || findCellPermiess.size() == 0) {
            ToastUtils2.showToast(getString(R.string.short_alert_dataerror));
            return;
        }
        // For example, two rows with disable "1" and "0" give findResult 1. A single row with "1"
        // leaves it at 0 and shows the privacy toast.
        int findResult = 0;
        if (findCellPermiess.size() > 1) {//记录不合规
            for (int i = 0; i < findCellPermiess.size(); i++) {
                cellPermission = findCellPermiess.get(i);
                if (cellPermission.getDisable().equals("0")) {
                    findResult = 1;
                }
            }

        } else if (findCellPermiess.size() == 1) {
            cellPermission = findCellPermiess.get(0);
            if (cellPermission.getDisable().equals("0")) {
                findResult = 1;
            }
        }
        if (findResult == 0) {//没获取到开门的权限
            Toast.makeText(getActivity(), getString(R.string.privacy_alert), Toast.LENGTH_SHORT).show();
            notifyDefaultsListener();
            return;
        }

        // Mode "0" uses bluetooth, network, or both, falling back to the password dialog when
        // neither is available. Mode "1" allows bluetooth only. Any other value, including null,
        // does nothing after the permission check.
        String unable = AppUtils.ReadSharedPerference("app", "unable_network_open_door");
        if (unable != null && unable.equals("0")) {
            // Both commands are sent, with type 1 for bluetooth and type 2 for network. Each
            // success reaches openStatus, which queues only one countdown at a time.
            if (canOpenByBluetooth() && AppUtils.isNetConneted(getContext())) {
                openDoorWithType(sel, 1);//蓝牙开门
                openDoorWithType(sel, 2);//网络开门
                notifyOpenDoorFinish();
            } else if (canOpenByBluetooth()) {
                openDoorWithType(sel, 1);
                notifyOpenDoorFinish();
            } else if (AppUtils.isNetConneted(getContext())) {
                openDoorWithType(sel, 2);
                notifyOpenDoorFinish();
            } else {
                Logger.i(TAG, "openDoor ");
                // No channel is available, so the dialog is shown at once. The flag is cleared
                // first so an earlier confirmation cannot suppress it.
                serverOpenedDoor = false;
                showDoorPasswordDialog(sel);
                notifyOpenDoorFinish();
            }
        } else if (unable != null && unable.equals("1")) {
            if (canOpenByBluetooth()) {
                openDoorWithType(sel, 1);
                Log.d(TAG, "DoorBellFragment  openDoor: 已通过蓝牙开门");
                notifyOpenDoorFinish();
            } else {
                Logger.i(TAG, "openDoor ");
                serverOpenedDoor = false;
                showDoorPasswordDialog(sel);
                notifyOpenDoorFinish();
            }
        }
    }

    private void openDoorWithType(DoorInfo sel, int openType) {
        Logger.i(TAG, "" + sel);

        // The presenter is null until onCreateView has run. The open request is then dropped
        // without a message.
        if (presenter != null) {
            presenter.openDoor(getActivity(), sel, openType);
        }
    }

    private void startCallActivity(boolean needRemoteVideo, String callroomid) {
        Uri callUrl = Uri.parse("http://" + UrlConfig.getRquestCallUrl() + callroomid + "/0/" + "ios9999");
        String randomcode = "9999";
        final Intent intent = new Intent(getActivity(), CallActivity.class);
        intent.setData(callUrl);
        intent.putExtra("randomcode", randomcode);
        intent.putExtra("org.appspot.apprtc.ROOMID", callroomid);
        intent.putExtra("org.appspot.apprtc.VIDEO_CAPTURE_CALL", false);
        intent.putExtra("org.appspot.apprtc.VIDEO_RECEIVE_CALL", needRemoteVideo);
        intent.putExtra("name", getString(R.string.manager_center));
        intent.putExtra("wssUrl", "");
        intent.putExtra("initer", true);
        intent.putExtra("calltype", "2");
        startActivity(intent);
    }

    private void fetchDoorsForCells(String token, List<GetCellListBean.ListBean> cells) {
        // Sends one door request per cell. All callbacks share one result list and the expected
        // count, and whichever response completes the list calls saveDoors. An empty cell list
        // sends nothing, so saveDoors and its messages never run.
        if (cells == null) {
            return;
        }
        int size = cells.size();
        final List<GetDoorListBean> data = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            String community_id = cells.get(i).getCommunityId();
            final String cell_num = cells.get(i).getCellNum();
            final String build_id = cells.get(i).getBuildId();
            nHttpClient.getDoor(token, community_id, build_id, new GetDoorCallback(this, community_id, cell_num, build_id, data, size));
        }
    }

    /**
     * 后台创建桌面开门快捷方式，并显示提示对话框
     */
    final void createDesktopShortcut(String communityId, String num, String doorId, String doorName, String cellNum, String buildId) {
        // The shortcut is created on a cached pool thread, and the hint dialog is shown at once
        // without waiting for it. The dialog's button closes it through dismissDialogs.
        Logger.i(TAG, "communityId:" + communityId + ",num:" + num + ",doorId:" + doorId + ",buildId" + buildId);
        ThreadUtils2.getCachedThreadPool()
                .execute(new TaskThread(new CreateShortcutRunnable(this, communityId, num, doorId, cellNum, buildId, doorName)));
        noticeDialog = SingleButtonDialog.with(getActivity())
                .setContent(getResources().getText(R.string.desktop_launch_hint))
                .setBtnText(getResources().getText(R.string.confirm))
                .onClickListener(new ShortcutHintClickListener(this))
                .show();
    }

    /**
     * Restores the page's default, non-opening state. It is called after confirmations, failed
     * permission checks and closed door lists.
     */
    public interface OnOpenDoorDefaultsListener {
        void onOpenDoorDefaults();
    }

    /**
     * Called after each branch of openDoor that dispatches an open or shows the password dialog.
     */
    public interface OnOpenDoorFinishListener {
        void openDoorFinish();
    }

    /**
     * Holds the fragment weakly, so delayed messages (up to 5000 ms) do not keep a destroyed
     * fragment alive. A message whose fragment is gone is dropped. It is built in onViewCreated,
     * so it runs on that thread's looper.
     */
    static class DoorBellHandler extends Handler {
        WeakReference<DoorBellFragment> fragmentRef;

        public DoorBellHandler(DoorBellFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            DoorBellFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            switch (message.what) {
                // Codes 1 and 2 both rebuild the header. After a failed fetch (code 2), the
                // previous notices are reused.
                case 1:
                    fragment.setMSGList();
                    break;
                case 2:
                    fragment.setMSGList();
                    break;
                case 7:
                    fragment.showDoorListDialog((List<String>) message.obj);
                    break;
                case 9://倒计时完成
                    Logger.i("DoorBellFragment", "倒计时 ");
                    // The countdown from openStatus has ended. showDoorPasswordDialog shows the
                    // dialog only if serverOpenedDoor is still false.
                    fragmentRef.get().waitingOpenDoor = true;
                    fragmentRef.get().showDoorPasswordDialog((DoorInfo) message.obj);
                    break;
                case 10:

                    // msg.obj must be a Boolean, which is unboxed to choose the button style.
                    fragmentRef.get().setOpenButtonState((boolean) message.obj);
                    break;
                case 11:

                    fragmentRef.get().notifyDefaultsListener();
                    // The shortcut fallback fires 4000 ms after a shortcut open with no
                    // confirmation. When the door id, num and community id are all empty, it shows
                    // the dialog without a door. Otherwise it rebuilds the door from the stored
                    // shortcut values with build "1", index 1 and an empty name.
                    String doorId = AppUtils.ReadSharedPerference("app", "shortcut_doorid");
                    String num = AppUtils.ReadSharedPerference("app", "shortcut_num");
                    String community_id = AppUtils.ReadSharedPerference("app", "shortcut_communityid");
                    String cellNum = AppUtils.ReadSharedPerference("app", "shortcut_cellnum");
                    Logger.i("DoorBellFragment", doorId + " : " + num + " : " + community_id);
                    if (AppUtils.isNullString(doorId) && AppUtils.isNullString(num) && AppUtils.isNullString(community_id)) {
                        fragmentRef.get().showDoorPasswordDialog(null);
                        Logger.i("DoorBellFragment", "显示开门密码");
                    } else {
                        DoorInfo sel = new DoorInfo(null, "1", 1, "", doorId, num, community_id, cellNum);
                        fragmentRef.get().showDoorPasswordDialog(sel);
                        Logger.i("DoorBellFragment", "显示临时密码");
                    }
                    break;
                case 12:
                    // Closes any waiting dialog and announces a successful door-list update.
                    if (fragmentRef.get().loadingDialog != null && fragmentRef.get().loadingDialog.isShowing()) {
                        fragmentRef.get().loadingDialog.dismiss();
                        fragmentRef.get().loadingDialog = null;
                    }
                    ToastUtils2.showToast("门列表更新成功,即将重新打开应用...");
                    break;
                case 13:
                    // Sent by saveDoors on a failed cell, by DoorRetryTask when no door was
                    // stored, and by the push init failure.
                    if (fragmentRef.get().loadingDialog != null && fragmentRef.get().loadingDialog.isShowing()) {
                        fragmentRef.get().loadingDialog.dismiss();
                        fragmentRef.get().loadingDialog = null;
                    }
                    ToastUtils2.showToast("门列表更新失败,请稍后重试");
                    break;
                case 200:
                    // Sent after the community config is refreshed or the doors are saved. It
                    // closes the waiting dialog and rebuilds the menu from the now-stored config.
                    if (fragmentRef.get().loadingDialog != null && fragmentRef.get().loadingDialog.isShowing()) {
                        fragmentRef.get().loadingDialog.dismiss();
                        fragmentRef.get().loadingDialog = null;
                    }
                    fragmentRef.get().setMenuConfig();
                    break;
                case 404:
                    // Sent when the config refresh or the cell-list request fails.
                    if (fragmentRef.get().loadingDialog != null && fragmentRef.get().loadingDialog.isShowing()) {
                        fragmentRef.get().loadingDialog.dismiss();
                        fragmentRef.get().loadingDialog = null;
                    }
                    ToastUtils2.showToast("请检查网络连接，或稍后再试，勿频繁请求");

                    break;
                default:
                    break;
            }
        }

    }


    /** Holds the fragment for the face-check permission flow (getFaceMulti / faceMultiNeverAsk). */
    static class PermissionResultCallback {
        final DoorBellFragment fragment;

        PermissionResultCallback(DoorBellFragment fragment) {
            this.fragment = fragment;
        }
    }

    /** The refresh icon (shown while no menu is stored) reloads the community config. */
    static class RefreshClickListener implements View.OnClickListener {
        final DoorBellFragment fragment;

        RefreshClickListener(DoorBellFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            if (!fragment.isAdded()) {
                return;
            }
            // The waiting dialog is closed by message 200 on success or 404 on failure, both
            // posted from the callback below.
            fragment.loadingDialog = LoadingDialog.with(fragment.getActivity()).loadingDescText(fragment.getString(R.string.awaiting)).show();
            CommunityConfigSaver.getInstance().getAllCommunityConfig(new SimpleCallback() {
                @Override
                public void success() {
                    fragment.sendHandlerMessage(200);
                }

                @Override
                public void faile() {
                    fragment.sendHandlerMessage(404);
                }
            });
        }
    }

    /** user/getCellList: stores the cells and asks the doors of each. */
    static class CellListCallback implements ResponseCallBcak {
        final DoorBellFragment fragment;
        final String token;

        CellListCallback(DoorBellFragment fragment, String token) {
            this.fragment = fragment;
            this.token = token;
        }

        @Override
        public void success(CommonBean bean) {
            // Cells are stored and door requests sent with the same list, so every requested cell
            // also has a stored permission row.
            List<GetCellListBean.ListBean> cells = ((GetCellListBean) bean).getList();
            fragment.saveCells(cells);
            fragment.fetchDoorsForCells(token, cells);
        }

        @Override
        public void faile() {
            fragment.sendHandlerMessage(404);
        }
    }

    /** The newest community notice: a new one shows the red point. */
    static class NoticeListCallback implements ResponseCallBcak {
        final DoorBellFragment fragment;

        NoticeListCallback(DoorBellFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void success(CommonBean bean) {
            List<GetReleaseInfoListBean.ListBean> list = ((GetReleaseInfoListBean) bean).getList();
            // Only the first item is compared. Any different id, including the first run with
            // nothing stored, is saved and shows the red point.
            if (list == null || list.isEmpty() || !fragment.isAdded()) {
                return;
            }
            String newest = list.get(0).getId();
            if (!newest.equals(fragment.readSharedPreference("newest_notice_id"))) {
                fragment.saveSharedPreference("newest_notice_id", newest);
                fragment.showRedPoint();
            }
        }

        @Override
        public void faile() {
        }
    }

    /** Door loading by PushManager: a failure says so. */
    static class PushInitFinishListener implements PushInitListener {
        final DoorBellFragment fragment;

        PushInitFinishListener(DoorBellFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onInitPushFinish(int doorNum) {
            // Only logs the count.
            Logger.i("DoorBellFragment", "doors loaded: " + doorNum);
        }

        @Override
        public void onGetDoorHaveFail() {
            // Reuses the door-update failure message.
            fragment.sendHandlerMessage(13);
        }
    }

    /** Banner notices: kept, then the header is rebuilt (message 1, or 2 on failure). */
    static class BannerNewsCallback implements ResponseCallBcak {
        final DoorBellFragment fragment;

        BannerNewsCallback(DoorBellFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void success(CommonBean bean) {
            // Replaces the notices under the shared lock, and a null list leaves them empty. The
            // update flag is cleared only here, so a failure is retried on the next resume.
            List<GetReleaseInfoListBean.ListBean> list = ((GetReleaseInfoListBean) bean).getList();
            synchronized (fragment.notices) {
                fragment.notices.clear();
                if (list != null) {
                    fragment.notices.addAll(list);
                }
            }
            APP.needUpdateTopMsg = false;
            fragment.sendHandlerMessage(1);
        }

        @Override
        public void faile() {
            fragment.sendHandlerMessage(2);
        }
    }

    /** Home menu order: the fixed entries first, then those the community allows. */
    static class FormatMenuTypeListener implements MenuGrideView.OnFormatMenuTypeListener {
        final DoorBellFragment fragment;

        FormatMenuTypeListener(DoorBellFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public List<MenuType> format(MenuGrideView menuGrideView, List<MenuType> menuTypes) {
            // Ordering is left entirely to MenuGrideView.formatHomeDefaultMenuTypes.
            return menuGrideView.formatHomeDefaultMenuTypes(menuTypes);
        }
    }

    /** A tap on a community-service menu entry opens its screen. */
    static class MenuItemClickListener implements MenuGrideView.OnMenuItemClickListener {
        final DoorBellFragment fragment;

        MenuItemClickListener(DoorBellFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(MenuType menuType) {
            // Screens open by class name inside the app package, so "ActivityMember" becomes
            // "com.torrovia.doorbellphone.ActivityMember". A renamed screen class is not caught at
            // compile time.
            if (!fragment.isAdded() || menuType == null) {
                return;
            }
            switch (menuType) {
                case propertyMsg:
                    open("ActivityNewsList");
                    break;
                case roomMember:
                    open("ActivityMember");
                    break;
                case calltransfer:
                    open("ActivitySetVoip");
                    break;
                case callLog:
                    open("ActivityCallRecord");
                    break;
                case openDoorLog:
                    open("ActivityOpenDoorRecord");
                    break;
                case callManager:
                    // The call entry goes through the audio-permission check like the popup
                    // buttons.
                    fragment.requestCallPermission(fragment.getView(), CallType.VIDEO);
                    break;
                case desktopShortcut:
                    fragment.selectShortcutDoor();
                    break;
                case AppUpdateFace:
                    fragment.getFaceMulti();
                    break;
                case AppMonitor:
                    open("DoorMonitorActivity");
                    break;
                case elevatorControl:
                    open("ActivityElevator");
                    break;
                case tempPassword:
                    open("CreatPasswdActivity");
                    break;
                default:
                    break;
            }
        }

        private void open(String screen) {
            Intent intent = new Intent();
            intent.setClassName(fragment.getActivity(), "com.torrovia.doorbellphone." + screen);
            fragment.startActivity(intent);
        }
    }

    /** Loads the cells and doors of the account into the local database. */
    static class DoorLoadRunnable implements Runnable {
        final DoorBellFragment fragment;

        DoorLoadRunnable(DoorBellFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // A null context means the fragment is detached, and then no request is sent.
            Context context = fragment.getContext();
            if (context != null) {
                fragment.getCellList(context);
            }
        }
    }

    /** Door picked for a desktop shortcut. */
    static class DoorMenuClickListener implements MenuClickListener {
        final DoorBellFragment fragment;
        final List<DoorInfo> doors;

        DoorMenuClickListener(DoorBellFragment fragment, List<DoorInfo> doors) {
            this.fragment = fragment;
            this.doors = doors;
        }

        @Override
        public void onMenuItemClick(String title, int position, MenuDialog dialog) {
            dialog.dismiss();
            // The position indexes sortDoors, which is in the same order as the names the dialog
            // shows.
            DoorInfo door = doors.get(position);
            fragment.createDesktopShortcut(door.getCommunityId(), door.getNum(), door.getDoorId(), door.getName(), door.getCellNum(), door.getBuild_id());
        }

        @Override
        public void onClick2Close() {
        }
    }

    /** Door picked from the list of doors to open. */
    static class DoorListItemClickListener implements MenuClickListener {
        final DoorBellFragment fragment;

        DoorListItemClickListener(DoorBellFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onMenuItemClick(String title, int position, MenuDialog dialog) {
            dialog.dismiss();
            // Positions beyond the current door list are ignored, since fragment.doors can be
            // replaced while the dialog is open.
            if (fragment.doors != null && position < fragment.doors.size()) {
                fragment.openDoor(fragment.doors.get(position));
            }
        }

        @Override
        public void onClick2Close() {
            // Closing the list without a choice restores the page.
            fragment.notifyDefaultsListener();
        }
    }

    /**
     * Open the door: the doors of the current house stored locally; with none stored, the list is
     * asked from the server (presenter).
     */
    static class OpenDoorTask implements Runnable {
        final DoorBellFragment fragment;

        OpenDoorTask(DoorBellFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // The database read runs on the scheduler thread. The result is used on the UI thread.
            // Local doors replace fragment.doors so list positions map correctly. With none
            // stored, the presenter asks the server and replies through receiveOpenDoorList.
            final List<DoorInfo> local = DbManager.getIntance().getCurCommDoors();
            Activity activity = fragment.getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!fragment.isAdded()) {
                        return;
                    }
                    if (local != null && !local.isEmpty()) {
                        fragment.doors = local;
                        fragment.receiveOpenDoorList(local);
                    } else if (fragment.presenter != null) {
                        fragment.presenter.getOpenDoorList(fragment.getActivity());
                    }
                }
            });
        }
    }

    /** Doors stored: keep them and close the waiting dialog. */
    static class SaveDoorsCallback implements DoorDataListener {
        final DoorBellFragment fragment;

        SaveDoorsCallback(DoorBellFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void doorDatanotifySetChanged(int size) {
            // Reloads every stored door. Message 200 then closes the waiting dialog and rebuilds
            // the menu.
            fragment.doors = DbManager.getIntance().getAllDoors();
            fragment.sendHandlerMessage(200);
        }
    }

    /** Two seconds after a save: no door stored means the update failed. */
    static class DoorRetryTask extends TimerTask {
        final DoorBellFragment fragment;

        DoorRetryTask(DoorBellFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // Runs on the Timer thread. An empty door table two seconds after the save posts
            // failure message 13.
            if (DbManager.getIntance().getAllDoors().isEmpty()) {
                fragment.sendHandlerMessageOnce(13);
            }
        }
    }

    static class SaveCellsCallback implements CellSaveListener {
        final DoorBellFragment fragment;

        SaveCellsCallback(DoorBellFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void cellDateNotifySaveSucess(int size) {
            // Only logs. Door saving is not chained to this callback.
            Logger.i("DoorBellFragment", "cells saved: " + size);
        }
    }

    /** face/checkFace: no face yet (state 0/1) opens the face entry, else the enrolled face. */
    static class CheckFaceCallback implements ResponseCallBcak {
        final DoorBellFragment fragment;

        CheckFaceCallback(DoorBellFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void success(CommonBean bean) {
            // Dialogs are closed before the attach check, so the loading dialog closes even for a
            // detached fragment. Face state "0" or "1" opens face entry, and any other state opens
            // the enrolled-face screen.
            fragment.dismissDialogs();
            if (!fragment.isAdded()) {
                return;
            }
            String faceState = ((GetFaceTokenBean) bean).getFaceState();
            Intent intent = new Intent();
            intent.setClassName(fragment.getActivity(), "0".equals(faceState) || "1".equals(faceState)
                    ? "com.torrovia.doorbellphone.FaceEnteringActivity" : "com.torrovia.doorbellphone.FaceEnteringSuccessActivity");
            fragment.startActivity(intent);
        }

        @Override
        public void faile() {
            fragment.dismissDialogs();
        }
    }

    /** Calls the management centre: the call screen on the centre's room. */
    static class CallRequestRunnable implements runTask {
        final DoorBellFragment fragment;
        final int callType;
        final String roomId;

        CallRequestRunnable(DoorBellFragment fragment, int callType, String roomId) {
            this.fragment = fragment;
            this.callType = callType;
            this.roomId = roomId;
        }

        @Override
        public void runTask() {
            // Runs on a pool thread. It switches to the UI thread, and the call screen starts only
            // while the fragment is still attached.
            Activity activity = fragment.getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (fragment.isAdded()) {
                        fragment.startCallActivity(callType == CallType.VIDEO, roomId);
                    }
                }
            });
        }
    }

    /** user/getDoorList of one cell; when every cell has answered, the doors are saved. */
    static class GetDoorCallback implements ResponseCallBcak {
        final DoorBellFragment fragment;
        final String communityId;
        final String cellNum;
        final String buildId;
        final List<GetDoorListBean> data;
        final int size;

        GetDoorCallback(DoorBellFragment fragment, String communityId, String cellNum, String buildId, List<GetDoorListBean> data, int size) {
            this.fragment = fragment;
            this.communityId = communityId;
            this.cellNum = cellNum;
            this.buildId = buildId;
            this.data = data;
            this.size = size;
        }

        @Override
        public void success(CommonBean bean) {
            GetDoorListBean doors = (GetDoorListBean) bean;
            doors.setCommunityId(communityId);
            doors.setCellNum(cellNum);
            doors.setBuildId(buildId);
            add(doors);
        }

        @Override
        public void faile() {
            add(null);
        }

        private void add(GetDoorListBean doors) {
            // The shared list is locked because the callbacks for different cells each append to
            // it. Entries are in arrival order, not cell order. For example, with three cells
            // answering success, failure, success, the list reaches size 3 with a null in the
            // middle, so saveDoors posts 13.
            synchronized (data) {
                data.add(doors);
                if (data.size() == size) {
                    fragment.saveDoors(data);
                }
            }
        }
    }

    /** Pins a launcher shortcut that opens this door (ShortcutActivity), as the smart-door screen does. */
    static class CreateShortcutRunnable extends com.torrovia.doorbellphone.SmartDoorActivity.SendKeyTask {
        CreateShortcutRunnable(DoorBellFragment fragment, String communityId, String num, String doorId, String cellNum, String buildId, String name) {
            // Passes the application context to SendKeyTask rather than the fragment's activity.
            super(APP.getContext(), communityId, num, doorId, cellNum, buildId, name);
        }
    }

    static class ShortcutHintClickListener implements View.OnClickListener {
        final DoorBellFragment fragment;

        ShortcutHintClickListener(DoorBellFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // dismissDialogs closes the hint together with any other dialog the fragment has open.
            fragment.dismissDialogs();
        }
    }
}
