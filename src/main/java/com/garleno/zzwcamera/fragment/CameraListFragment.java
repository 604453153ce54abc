/*
 * Runs the main device screen: on view creation it reads the stored cell name and the launch
 * arguments, builds the device pager and the horizontal scene list, and then starts a login chain.
 * The chain connects to the service, checks whether the phone is registered, registers if it is
 * not, logs in, then finds or adds the address matching cell_name, and finally loads cameras and
 * scenes for addressId. Each remote callback posts a message code to myHandler, and handleMessage
 * either starts the next step or updates views. listIpc and scenceEntityList are the adapters' own
 * lists, so they are only ever refilled in place. The top-right menu opens a popup that leads to a
 * firmware check and then to updating one camera or all cameras, and the fragment notifies
 * registered observers once login succeeds.
 */
package com.garleno.zzwcamera.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.AddressInfo;
import com.norvivik.SDKCommonDef.CheckAllIpcUpdate;
import com.norvivik.SDKCommonDef.CheckIpcUpdate;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.IpcInfomation;
import com.norvivik.SDKCommonDef.MobileExists;
import com.norvivik.SDKCommonDef.ScenceEntity;
import com.norvivik.SDKCommonDef.UserAddAddress;
import com.norvivik.SDKCommonDef.UserGetAddress;
import com.norvivik.SDKCommonDef.UserGetAddressIpcs;
import com.torrovia.smarthouse.zzw.commonlib.ice.AppLog;
import com.garleno.com.zzwcamera.diywidget.DeviceViewPager;
import com.garleno.com.zzwcamera.diywidget.ProgressDialogManager;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.HeartService;
import com.garleno.zzwcamera.push.PushService;
import com.garleno.zzwcamera.ZoomOutPageTransformer;
import com.garleno.zzwcamera.activity.AJBGatewayActivity;
import com.garleno.zzwcamera.activity.ActivityCameraList;
import com.garleno.zzwcamera.activity.ActivityScenceModel;
import com.garleno.zzwcamera.adapter.CameraFragmentViewpagerAdapter;
import com.garleno.zzwcamera.adapter.CameraPopLvAdapter;
import com.garleno.zzwcamera.adapter.SwitchSceneRecyclerViewAdapter;
import com.garleno.zzwcamera.iface.EventObserver;
import com.garleno.zzwcamera.iface.EventSubject;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.util.ThreadUtils;
import com.garleno.zzwcamera.util.ToastUtils;
import com.garleno.zzwcamera.util.UserUtilLib;
import com.garleno.zzwteccamera.model.EventSubjectType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 */
public class CameraListFragment extends BaseLazyFragment implements View.OnClickListener, EventSubject {

    private static final String TAG = "CameraListFragment";


    /**
     * Passed as the app type argument to RegisterPublic; nothing else reads it.
     */
    private static final int AppType = 2;
    /**
     * Message codes for myHandler. Each value is a what code whose case in handleMessage runs one
     * step of the login chain or one view update, so the values only need to differ from each
     * other.
     */
    private final int LOGIN = 101;
    private final int REGISTER = 102;
    private final int CONNECT_SERCICE = 103;
    private final int DIALOG_DISMISS = 104;
    private final int CHECK_EXIST = 105;
    private final int ADD_ADDRESS = 106;
    private final int GET_ADDRESSES = 107;
    private final int GET_CAMERA = 108;
    private final int REFRESH_LIST = 109;
    private final int GET_IPC_IMAGE = 110;
    private final int DIALOG_SHOW = 111;
    private final int GET_ADDRESS_SUCCESS = 112;
    private final int GET_CAN_UPDATE_IPC_SUCCESS = 113;
    private final int DIALOG_CLOSE = 114;
    private final int OPERATION_SUCCESS = 115;
    private final int OPERATION_FAIL = 116;

    private Button but_right;
    private TextView tvHasNet;
    private Button but_left;

    /**
     * userPhone, pws and addressId come from the fragment arguments in setLocalData, and cell_name
     * comes from shared preferences; the login and address steps all read them.
     */
    String userPhone;
    String pws;
    String cell_name;
    String addressId;
    SwipeRefreshLayout swipe;
    ImageView imageView;
    CameraFragmentViewpagerAdapter viewPagerAdapter;
    private DeviceViewPager mViewPager;

    /**
     * The same instance is passed whole, as Serializable, to ActivityCameraList when a non-gateway
     * page is clicked, so that screen receives the full current list.
     */
    List<IpcInfomation> listIpc = new ArrayList<IpcInfomation>();
    /**
     * Set to true only in the login success callback. When it is true, connectAndLogin skips the
     * registration check and onResume reloads cameras.
     */
    boolean haveLogin = false;

    /**
     * Created with no explicit Looper, so it binds to the thread that constructs the fragment;
     * handleMessage touches views and relies on that being the main thread.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // msg.obj is the Boolean flag from sendMessage(LOGIN, flag). register sends true
                // so the new account gets an address, and isMobileExist sends false for an
                // existing account.
                case LOGIN:
                    login((boolean) msg.obj);
                    break;

                case REGISTER:
                    register();
                    break;

                case CONNECT_SERCICE:
                    connectAndLogin();
                    break;

                case DIALOG_DISMISS:
                    ProgressDialogManager.getManager().disShow();
                    break;

                case CHECK_EXIST:
                    isMobileExist();
                    break;

                case ADD_ADDRESS:
                    // The stored cell name is used as both the address and the remark, and the
                    // phone is used as the contact.
                    addAddress(cell_name, userPhone, cell_name);
                    break;

                case GET_ADDRESSES:
                    getAddress();
                    break;

                // Cameras and scenes are both requested for the current addressId. Pull-to-refresh
                // and onResume also land here.
                case GET_CAMERA:
                    getCameraList();
                    getScenceEntity();
                    break;

                case REFRESH_LIST:
                    // Cleared and refilled in place rather than replaced, because viewPagerAdapter
                    // holds this same list instance. A failed load sends no list.
                    if (msg.obj != null) {
                        listIpc.clear();
                        listIpc.addAll((List<IpcInfomation>) msg.obj);
                    }
                    // For example, a load that returns no cameras hides the swipe layout and shows
                    // the empty image, while a load that returns three does the reverse.
                    if (listIpc.size() != 0) {
                        swipe.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                    } else if (listIpc.size() == 0) {
                        swipe.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                    }
                    viewPagerAdapter.notifyDataSetChanged();
                    // The refresh spinner is stopped on both paths, because the camera failure
                    // path also posts REFRESH_LIST, just without a list.
                    swipe.setRefreshing(false);
                    break;

                case GET_IPC_IMAGE:
                    break;
                case DIALOG_SHOW:
                    ProgressDialogManager.getManager().show(getActivity(), getString(R.string.connecting_server));
                    break;
                case GET_ADDRESS_SUCCESS:
                    // 获取地址成功
                    break;

                // msg.obj, when present, is the error text that getAddress passes; other failures
                // fall back to the generic request_fail text.
                case OPERATION_FAIL:
                    ProgressDialogManager.getManager().disShow();
                    swipe.setRefreshing(false);
                    if (msg.obj != null) {
                        showToast(msg.obj.toString());
                    } else {
                        showToast(getString(R.string.request_fail));
                    }

                    break;
                case OPERATION_SUCCESS:
                    ProgressDialogManager.getManager().disShow();
                    showToast(getString(R.string.request_success));

                    break;

                // canUpdateIpcList is assigned in the checkAllUpdate callback before this code is
                // posted, so showCanUpdateIpc sees the new result.
                case GET_CAN_UPDATE_IPC_SUCCESS:
                    ProgressDialogManager.getManager().disShow();
                    showCanUpdateIpc();
                    break;
                // Failures in the registration check, in register and in login all end here, and
                // errorExit closes the host activity.
                case DIALOG_CLOSE:
                    errorExit();
                    break;
                default:
                    break;
            }
        }

        ;
    };
    private TextView sceneControl;
    boolean notNullIsExist;
    TextView withoutScence;
    RecyclerView rvSwitchScene;
    SwitchSceneRecyclerViewAdapter recyclerViewAdapter;

    /**
     * Filled through registerObserver and removeObserver. It is notified only after a successful
     * login, with EVENT_CONNECTED_SERVICE.
     */
    List<EventObserver> observers = new ArrayList<EventObserver>();
    /**
     * Popup types for showPopWindowCheck. A MENU_OPERATION row passes its label text to
     * onPopItemClick, and an UPDATE_LIST row passes its row index as a string.
     */
    private final int MENU_OPERATION = 0;
    private final int UPDATE_LIST = 1;
    PopupWindow popupWindowReverse;
    /**
     * Set from the checkAllIpcUpdate result, then read by showCanUpdateIpc, onPopItemClick and
     * undateAllIpc.
     */
    List<IpcInfomation> canUpdateIpcList;

    /**
     * On success the returned id goes through saveAddress, which keeps an already known addressId
     * in preferences instead. GET_ADDRESSES then re-reads the address list, so getAddress can
     * match cell_name and go on to load cameras.
     */
    final void addAddress(String address, String contact, String remark) {
        user.userAddAddress(address, contact, address, new Response() {
            @Override
            public void CallBackSuccess(Object result) {
                UserAddAddress userAddAddress = (UserAddAddress) result;
                saveAddress(userAddAddress.address_id);
                sendMessage(GET_ADDRESSES);

            }

            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode error) {
                // 失败
                sendMessage(DIALOG_DISMISS, true);
                // The toast is posted to the UI thread directly rather than through myHandler; the
                // dismiss message above carries a payload, so it is never dropped as a duplicate.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(getActivity(), getString(R.string.init_error));

                    }
                });
            }
        });
    }

    /**
     * Shows the progress dialog at once. The result list is stored in a field before
     * GET_CAN_UPDATE_IPC_SUCCESS is posted, so the handler reads it afterwards; a failure posts
     * OPERATION_FAIL with no text.
     */
    private void checkAllUpdate() {
        ProgressDialogManager.getManager().show(getActivity(), getString(R.string.requesting));
        user.checkAllIpcUpdate(new Response() {

            @Override
            public void CallBackSuccess(Object result) {
                CheckAllIpcUpdate checkAllIpcUpdate = (CheckAllIpcUpdate) result;
                canUpdateIpcList = checkAllIpcUpdate.ipc_vs;
                sendMessage(GET_CAN_UPDATE_IPC_SUCCESS);
            }

            @Override
            public void CallBackFail(ErrorCode error) {
                sendMessage(OPERATION_FAIL);
            }
        });
    }

    /**
     * Any dialog already open is closed first, then DIALOG_SHOW puts up the connecting dialog. On
     * success the chain continues to isMobileExist only when not yet logged in. A connection
     * failure only closes the dialog and does not show the exit dialog.
     */
    final void connectAndLogin() {
        ProgressDialogManager.getManager().disShow();
        sendMessage(DIALOG_SHOW);
        user.connectService(new Response() {

            @Override
            public void CallBackSuccess(Object result) {

                if (!haveLogin) {
                    isMobileExist();
                    AppLog.i(TAG, "未登录,去判断是否注册");
                } else {
                    AppLog.i(TAG, "已经登录了");
                    sendMessage(DIALOG_DISMISS);
                }

            }

            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode error) {
                sendMessage(DIALOG_DISMISS);
                AppLog.i(TAG, "连接服务---" + error);
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so the only way out is the close button, which finishes the
     * host activity.
     */
    final void errorExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.hint).setMessage(R.string.init_error).setCancelable(false)
                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getActivity().finish();
                    }
                });
        builder.show();

    }

    /**
     * Looks for the address whose name equals cell_name. For example, with addresses [A, B] and
     * cell_name B, the loop sets the flag on A, then matches B, stores its name, sets addressId if
     * it was empty, clears the flag and breaks, so no address is added and GET_CAMERA follows.
     * With no match the flag stays true, an address is added, and GET_CAMERA is still sent. An
     * empty list only adds an address; that success sends GET_ADDRESSES, which comes back here.
     */
    final void getAddress() {
        user.userGetAddress(new Response() {

            @Override
            public void CallBackSuccess(Object result) {
                UserGetAddress userGetAddress = (UserGetAddress) result;
                List<AddressInfo> addresses = userGetAddress.my_address;
                if (addresses.size() == 0) {
                    addAddress(cell_name, userPhone, cell_name);
                } else {
                    for (int i = 0; i < addresses.size(); i++) {

                        // A mismatch sets the flag, but a match clears it and breaks, so after the
                        // loop the flag is true only when no entry matched.
                        if (!cell_name.equals(addresses.get(i).name)) {
                            notNullIsExist = true;
                        } else {
                            UserUtilLib.SharedPerferencesCreat("app", "addressName", addresses.get(i).name);
                            // An addressId already given in the arguments takes priority; the
                            // matched id is used only when addressId is empty.
                            if ("".equals(addressId)) {
                                UserUtilLib.SharedPerferencesCreat("app", "camera_address",
                                        addresses.get(i).Address_id);
                                addressId = addresses.get(i).Address_id;
                            }
                            notNullIsExist = false;
                            break;
                        }
                    }
                    if (notNullIsExist) {
                        addAddress(cell_name, userPhone, cell_name);
                    }
                    // Sent whether or not a match was found, using whatever addressId holds at
                    // this point.
                    sendMessage(GET_CAMERA);
                }

            }

            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode error) {
                sendMessage(OPERATION_FAIL, error == null ? null : error.toString());
            }
        });
    }

    final void getCameraList() {
        // Requests the cameras of addressId. The result is handed to the main thread as a message
        // payload rather than written into listIpc here.
        user.userGetAddressIpcs(addressId, new Response() {

            @Override
            public void CallBackSuccess(Object result) {

                AppLog.i(TAG, "获取摄像头成功");
                UserGetAddressIpcs addressIpcs = (UserGetAddressIpcs) result;
                // REFRESH_LIST refills listIpc (viewPagerAdapter's own list) on the main thread,
                // where it tells the adapter.
                sendMessage(REFRESH_LIST, addressIpcs.address_ipcs);
                sendMessage(GET_IPC_IMAGE);
            }

            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode error) {
                // 失败
                sendMessage(DIALOG_DISMISS, true);
                // The isAdded check keeps getActivity and getString from being used after the
                // fragment is detached.
                if (isAdded()) {
                    ThreadUtils.runOnMainThread(new Runnable() {

                        @Override
                        public void run() {
                            ToastUtils.showToast(getActivity(), getString(R.string.get_camera_fail));
                            // Sending REFRESH_LIST without a list keeps the current cameras, but
                            // still applies the empty or non-empty view state and stops the
                            // spinner.
                            sendMessage(REFRESH_LIST);
                        }
                    });

                }
            }

        });
    }

    List<SDKCommonDef.ScenceEntity> scenceEntityList = new ArrayList<ScenceEntity>();

    final void getScenceEntity() {
        // Both callbacks apply their view changes through main-thread runnables, since the views
        // belong to that thread.
        user.getAllScenceByAddress(addressId, new Response() {

            @Override
            public void CallBackSuccess(Object result) {
                final SDKCommonDef.GetAllScence_01 entityResult = (SDKCommonDef.GetAllScence_01) result;
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same in-place update as listIpc: recyclerViewAdapter was built with this
                        // list instance in initRecyclerView, and is told below in this same step.
                        scenceEntityList.clear();
                        scenceEntityList.addAll(entityResult.allscence);
                        if (scenceEntityList.size() > 0) {
                            withoutScence.setVisibility(View.GONE);

                            rvSwitchScene.setVisibility(View.VISIBLE);
                        } else {
                            withoutScence.setVisibility(View.VISIBLE);
                            rvSwitchScene.setVisibility(View.GONE);
                        }
                        if (recyclerViewAdapter != null) {
                            recyclerViewAdapter.notifyDataSetChanged();
                        }
                    }
                });

            }

            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode error) {


                // A failure leaves scenceEntityList as it was, but shows the no-scene text and
                // hides the list.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        withoutScence.setVisibility(View.VISIBLE);
                        rvSwitchScene.setVisibility(View.GONE);
                        if (recyclerViewAdapter != null) {
                            recyclerViewAdapter.notifyDataSetChanged();
                        }
                    }
                });


            }

        });
    }

    /**
     * 初始化recyclerview
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvSwitchScene.setLayoutManager(linearLayoutManager);
        // scenceEntityList is handed over as the adapter's backing list, so getScenceEntity must
        // keep this instance.
        recyclerViewAdapter = new SwitchSceneRecyclerViewAdapter(getActivity(), scenceEntityList, user);
        rvSwitchScene.setAdapter(recyclerViewAdapter);
    }

    @Override
    protected View onLazyCreatView(LayoutInflater inflater, ViewGroup container) {
        // The order matters. setLocalData must run first so the phone, password and address are
        // set before the chain starts, and initView must run before connectAndLogin because the
        // handler cases use swipe, imageView and both adapters.
        View rootView = inflater.inflate(R.layout.camera_list_fragment, container, false);
        setLocalData();
        initView(rootView);
        connectAndLogin();

        return rootView;
    }

    private void initView(View rootView) {
        tvHasNet = (TextView) rootView.findViewById(R.id.tv_no_net);

        sceneControl = (TextView) rootView.findViewById(R.id.tv_cameraframent_scene);
        withoutScence = (TextView) rootView.findViewById(R.id.tv_fragmentcamera_withoutscene);
        tvHasNet.setOnClickListener(this);

        but_right = (Button) rootView.findViewById(R.id.but_menu_right);
        but_left = (Button) rootView.findViewById(R.id.but_menu_left);
        swipe = (SwipeRefreshLayout) rootView.findViewById(R.id.id_swipe);
        imageView = (ImageView) rootView.findViewById(R.id.iv_fragmentcameralist_empty);
        mViewPager = (DeviceViewPager) rootView.findViewById(R.id.vp_camerafragment_device);
        rvSwitchScene = (RecyclerView) rootView.findViewById(R.id.rv_fragmentcamera_switchscene);
        initRecyclerView();
        sceneControl.setOnClickListener(this);

        initViewPager(mViewPager);

        // A pull posts GET_CAMERA, which sendMessage drops if one is already pending; the adapter
        // refresh here redraws the old list until REFRESH_LIST arrives.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                sendMessage(GET_CAMERA);
                viewPagerAdapter.notifyDataSetChanged();
            }
        });

        but_right.setVisibility(View.VISIBLE);
        but_right.setBackgroundResource(R.mipmap.but_right_edit);
        but_right.setOnClickListener(this);
        but_left.setBackgroundResource(R.mipmap.icon_back);

    }

    private void initViewPager(DeviceViewPager viewPager) {
        // The adapter receives the application context and the listIpc instance. A clicked page of
        // gateway sensor type opens AJBGatewayActivity with that single entry; any other page
        // opens ActivityCameraList with the whole list and the clicked position.
        viewPagerAdapter = new CameraFragmentViewpagerAdapter(getActivity().getApplicationContext(), listIpc,
                new CameraFragmentViewpagerAdapter.NoticeClickListener() {
                    @Override
                    public void clickPosition(int listViewPosition) {
                        Intent intent;
                        if (listIpc.get(listViewPosition).sensor_type == SDKCommonDef.ESensorType.E_CONTROLLER_NOAUDIO_GATEWAY) {
                            intent = new Intent(getActivity(), AJBGatewayActivity.class);
                            intent.putExtra("gateway", listIpc.get(listViewPosition));
                        } else {
                            intent = new Intent(getActivity(), ActivityCameraList.class);
                            intent.putExtra("ipcs", (Serializable) listIpc);
                            intent.putExtra("position", listViewPosition);
                        }
                        startActivity(intent);
                    }
                });
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(4);
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        viewPager.setPageMargin(-50);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * If the phone is registered, LOGIN is posted with false and the dialog is closed. If not,
     * REGISTER is posted. If the query fails, the exit dialog is shown.
     */
    final void isMobileExist() {

        user.mobileExistsPublic(userPhone, new Response() {

            @Override
            public void CallBackSuccess(Object result) {
                MobileExists mobileExists = (MobileExists) result;
                // 注册了
                if (mobileExists.isExists) {
                    AppLog.i(TAG, "已经注册了,去登录");
                    sendMessage(LOGIN, false);
                    sendMessage(DIALOG_DISMISS);
                } else {
                    // 没注册，去注册
                    AppLog.i(TAG, "未注册,前去注册");
                    sendMessage(REGISTER);
                }
            }

            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode error) {
                sendMessage(DIALOG_DISMISS);
                sendMessage(DIALOG_CLOSE);
            }
        });
    }

    final void login(final boolean shouleAddAddress) {
        // On success, haveLogin is set, observers are notified and the background services are
        // started. The next step is posted with a 5 ms delay: ADD_ADDRESS for a newly registered
        // account, GET_ADDRESSES otherwise.
        user.LoginPublic(userPhone, pws, "1234", new Response() {

            @Override
            public void CallBackSuccess(Object result) {

                AppLog.i(TAG, "登录成功");
                haveLogin = true;
                if (shouleAddAddress) {
                    sendDelaytMessage(ADD_ADDRESS, 5);
                } else {
                    sendDelaytMessage(GET_ADDRESSES, 5);
                }
                noitfyObserver(EventSubjectType.EVENT_CONNECTED_SERVICE);
                startService();
            }

            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode error) {
                AppLog.i("retrofit", "错误码 : " + error);
                sendMessage(DIALOG_CLOSE);
            }
        });
    }

    final void register() {
        // On success, LOGIN is posted with true so that login adds an address next; a failure
        // shows the exit dialog.
        user.RegisterPublic(userPhone, pws, AppType, new Response() {

            @Override
            public void CallBackSuccess(Object result) {

                sendMessage(LOGIN, true);
                sendMessage(DIALOG_DISMISS);
            }

            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode error) {
                sendMessage(DIALOG_DISMISS);
                sendMessage(DIALOG_CLOSE);

            }
        });
    }

    /**
     * When addressId is empty the given id is stored; otherwise the current addressId is stored
     * again and the argument is ignored. Nothing is written once the fragment is detached.
     */
    final void saveAddress(String address) {
        if (isAdded()) {
            if ("".equals(addressId)) {
                UserUtilLib.SharedPerferencesCreat("app", "camera_address", address);
            } else {
                UserUtilLib.SharedPerferencesCreat("app", "camera_address", addressId);
            }

        }
    }

    /**
     * The delay is in milliseconds, and unlike sendMessage(int) this does not skip a what code
     * that is already pending.
     */
    final void sendDelaytMessage(int what, int delayMillis) {
        if (myHandler != null) {

            myHandler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    /**
     * A what code that is already queued is not queued again. For example, two quick pulls before
     * the handler runs give one GET_CAMERA. The null check makes late callbacks do nothing after
     * onDestroyRemove.
     */
    final void sendMessage(int what) {
        if (myHandler != null) {
            if (!myHandler.hasMessages(what)) {
                myHandler.sendEmptyMessage(what);
            }

        }
    }

    /**
     * There is no duplicate check here, because each message carries its own payload and dropping
     * one would lose it.
     */
    final void sendMessage(int what, Object object) {
        if (myHandler != null) {
            Message msg = myHandler.obtainMessage();
            msg.what = what;
            msg.obj = object;
            myHandler.sendMessage(msg);
        }
    }

    /**
     * The arguments are expected to carry phone, pws and addressId. A non-empty addressId is
     * written to preferences right away, so it is stored before any address lookup.
     */
    private void setLocalData() {
        cell_name =
                UserUtilLib.ReadSharedPerference("app", "cell_name");

        Bundle bluff = getArguments();
        userPhone = bluff.getString("phone");
        pws = bluff.getString("pws");
        addressId = bluff.getString("addressId");
        // 存地址
        if (!"".equals(addressId)) {
            UserUtilLib.SharedPerferencesCreat("app", "camera_address", addressId);
        }

    }

    /**
     * The null checks let hasNet and noNet be called before the view exists; tvHasNet opens system
     * settings when clicked.
     */
    public void hasNet() {
        if (tvHasNet != null) {

            tvHasNet.setVisibility(View.GONE);
        }
    }

    public void noNet() {
        if (tvHasNet != null) {

            tvHasNet.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Builds a list popup under the right menu button. Any popup already showing is dismissed
     * first, so only one is open at a time, and the row click is translated per type before it
     * reaches onPopItemClick.
     */
    private void showPopWindowCheck(final int type, final List<String> list) {
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.pop_revese, null);

        Button bt_tittle = (Button) content.findViewById(R.id.bt_tittle);
        bt_tittle.setVisibility(View.GONE);

        ListView listView = (ListView) content.findViewById(R.id.lv_pop);
        CameraPopLvAdapter cameraPopLvAdapter = new CameraPopLvAdapter(list,
                "", getActivity(), new CameraPopLvAdapter.PopItemClickListener() {

            @Override
            public void listener(int position) {

                if (type == MENU_OPERATION) {
                    CameraListFragment.this.onPopItemClick(type, list.get(position));
                } else {
                    CameraListFragment.this.onPopItemClick(type, position + "");
                }

            }
        });
        listView.setAdapter(cameraPopLvAdapter);

        if ((popupWindowReverse != null) && popupWindowReverse.isShowing()) {
            popupWindowReverse.dismiss();
            popupWindowReverse = null;
        }
        popupWindowReverse = new PopupWindow(content, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);

        popupWindowReverse.setFocusable(true);
        popupWindowReverse.setTouchable(true);
        // Clearing the field on dismiss lets dismissReversePopupWindow and the next show see that
        // no popup is open.
        popupWindowReverse.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                popupWindowReverse = null;
            }
        });

        popupWindowReverse.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismissReversePopupWindow();
                }
                return false;
            }
        });
        // A background drawable is set because, on older platform versions, a PopupWindow without
        // one does not dismiss on outside touch or back.
        popupWindowReverse.setBackgroundDrawable(new BitmapDrawable());

        // The anchor is looked up in the activity's view tree, not through rootView.
        popupWindowReverse.showAsDropDown(getActivity().findViewById(R.id.but_menu_right));

    }

    /**
     * 弹出提示
     */
    final void showToast(final String text) {

        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();

    }

    /**
     * Runs after every successful login.
     */
    private void startService() {
        getActivity().startService(new Intent(getActivity(), HeartService.class));
        getActivity().startService(new Intent(getActivity(), PushService.class));
    }

    /**
     * Copies canUpdateIpcList into an array for allIpcUpdate, and reports the result through
     * OPERATION_SUCCESS or OPERATION_FAIL.
     */
    private void undateAllIpc() {
        ProgressDialogManager.getManager().show(getActivity(), getString(R.string.requesting));
        IpcInfomation[] ipcInfomations = new IpcInfomation[canUpdateIpcList.size()];
        for (int i = 0; i < canUpdateIpcList.size(); i++) {
            ipcInfomations[i] = canUpdateIpcList.get(i);

        }
        user.allIpcUpdate(ipcInfomations, new Response() {

            @Override
            public void CallBackSuccess(Object result) {
                sendMessage(OPERATION_SUCCESS);

            }

            @Override
            public void CallBackFail(ErrorCode error) {
                sendMessage(OPERATION_FAIL);
            }
        });

    }

    private void updateIpc(final String ipcId) {
        ProgressDialogManager.getManager().show(getActivity(), getString(R.string.requesting));
        // Works in two steps: the check returns updateUrl, and only then is updateIpcPackage
        // called with that URL. A failure in either step posts OPERATION_FAIL.
        user.checkIpcUpdate(ipcId, new Response() {

            @Override
            public void CallBackSuccess(Object result) {
                CheckIpcUpdate checkIpcUpdate = (CheckIpcUpdate) result;
                String downloadUrl = checkIpcUpdate.updateUrl;
                user.updateIpcPackage(ipcId, downloadUrl, new Response() {

                    @Override
                    public void CallBackSuccess(Object result) {
                        sendMessage(OPERATION_SUCCESS);
                    }

                    @Override
                    public void CallBackFail(ErrorCode error) {
                        sendMessage(OPERATION_FAIL);
                    }
                });
            }

            @Override
            public void CallBackFail(ErrorCode error) {
                sendMessage(OPERATION_FAIL);
            }

        });

    }

    protected void dismissReversePopupWindow() {
        if ((popupWindowReverse != null) && popupWindowReverse.isShowing()) {
            popupWindowReverse.dismiss();
        }

    }

    /**
     * Drops every pending message and clears the handler; every send helper checks for null, so
     * callbacks that finish after this post nothing.
     */
    @Override
    protected void onDestroyRemove() {
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }
    }

    /**
     * The but_menu_right click opens the MENU_OPERATION popup with the edit and update-check
     * labels, and the scene text opens ActivityScenceModel with type 1.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tuichu) {
            getActivity().finish();
        } else if (id == R.id.tv_no_net) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        } else if (id == R.id.but_menu_right) {
            showPopWindowCheck(MENU_OPERATION, java.util.Arrays.asList(getString(R.string.edit),
                    getString(R.string.ipc_check_update)));
        } else if (id == R.id.tv_cameraframent_scene) {
            //情景模式管理跳转
            Intent intent = new Intent(getActivity(), ActivityScenceModel.class);
            intent.putExtra("type", 1);
            getActivity().startActivity(intent);
        }

    }

    /**
     * A trailing all-update row is added after the camera names. For example, two updatable
     * cameras give rows 0 and 1 for single updates and row 2 for updating all.
     */
    protected void showCanUpdateIpc() {
        if (canUpdateIpcList != null && canUpdateIpcList.size() > 0) {
            List<String> names = new ArrayList<String>();
            for (IpcInfomation ipcInfomation : canUpdateIpcList) {
                names.add(ipcInfomation.name);

            }
            names.add(getString(R.string.all_update));
            showPopWindowCheck(UPDATE_LIST, names);
        } else {
            showToast(getString(R.string.none_update_ipc));
        }

    }

    /**
     * ipcId holds a label for MENU_OPERATION and a row index for UPDATE_LIST. With two updatable
     * cameras, index 2 fails the 2 <= 1 test and updates all of them, while index 1 updates the
     * second camera. The edit label has no action here.
     */
    protected void onPopItemClick(int type, String ipcId) {
        dismissReversePopupWindow();
        String edit = getString(R.string.edit);
        String ipc_check_update = getString(R.string.ipc_check_update);
        if (type == MENU_OPERATION) {
            if (edit.equals(ipcId)) {

            } else if (ipc_check_update.equals(ipcId)) {
                checkAllUpdate();
            }
        } else {
            int position = Integer.parseInt(ipcId);
            if (position <= canUpdateIpcList.size() - 1) {
                updateIpc(canUpdateIpcList.get(position).ipc_id);
            } else {
                undateAllIpc();
            }
        }

    }


    @Override
    protected void lazyLoad() {
    }

    /**
     * Cameras are reloaded only after login, because before that addressId and the session may not
     * be ready; sendMessage skips the reload if one is already queued.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (haveLogin) {
            sendMessage(GET_CAMERA);
        }
    }

    @Override
    public void registerObserver(EventObserver eventObserver) {
        // Observers are kept in registration order; adding the same one twice makes it receive
        // each event twice.
        observers.add(eventObserver);

    }

    @Override
    public void removeObserver(EventObserver eventObserver) {
        observers.remove(eventObserver);
    }

    @Override
    public void noitfyObserver(EventSubjectType event) {
        for (EventObserver observer : observers) {
            observer.handleEvent(event);
        }
    }

}
