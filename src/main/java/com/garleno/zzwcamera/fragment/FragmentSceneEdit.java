/*
 * Shows the devices of one scene and lets the user rename it, open its linkage, timer and
 * add-device screens, delete devices from it, and save device states. The scene arrives as the
 * "scenceEntity" argument, and its scence_id keys every UserClient request. Request callbacks
 * never touch views. They post a message code through sendHandleMessage, and myHandler updates the
 * UI on its looper. scenceDeviceEntity holds the last fetched device list, which the save and
 * delete paths rebuild requests from and which getDeviceData splits into four per-type lists for
 * the adapter. onLazyCreatView must run initView before initRecyclerView, because recyclerView is
 * only assigned in initView.
 */
package com.garleno.zzwcamera.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.norvivik.SDKCommonDef;
import com.garleno.com.zzwcamera.diywidget.ProgressDialogManager;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.UserClient;
import com.garleno.zzwcamera.activity.ActivityLinkageSetting;
import com.garleno.zzwcamera.activity.ActivityScenceAddDevice;
import com.garleno.zzwcamera.activity.ActivityScenceClock;
import com.garleno.zzwcamera.adapter.CameraPopLvAdapter;
import com.garleno.zzwcamera.adapter.ScenceEditAdapter;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置场景 删除场景中的设备 刷新数据
 */

public class FragmentSceneEdit extends BaseLazyFragment implements View.OnClickListener {

    private final static String TAG = FragmentSceneEdit.class.getSimpleName();
    /**
     * Set to true once onLazyCreatView has built the views and the recycler view.
     */
    private boolean isPrepared;

    private Button btLeft;
    TextView tvTittle;
    TextView deletetext;
    TextView tvSave;
    Button btRight;
    /**
     * The scene being edited. It comes from the arguments, is replaced by the timer screen's
     * result in onActivityResult, and has its scence_name updated after a rename.
     */
    SDKCommonDef.ScenceEntity scenceEntity;
    
    /**
     * Menu labels read from string resources in initView. onPopItemClick picks its action by
     * comparing the tapped label to these fields, so the order of editList only sets the display
     * order.
     */
    private String editName;
    private String editLinkFactor;
    private String scence_clock;
    private String addDevice;
    private String deleteDevice;
    private String cancle;

    private UserClient user = UserClient.getInstant();
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    ScenceEditAdapter adapter;
    /**
     * The scene's devices as last fetched. The same list object is cleared and refilled on each
     * successful fetch.
     */
    ArrayList<SDKCommonDef.DeviceEntity> scenceDeviceEntity = new ArrayList<SDKCommonDef.DeviceEntity>();
    /**
     * Per-type views of scenceDeviceEntity, rebuilt by getDeviceData and passed to the adapter on
     * GET_DATA.
     */
    List<SDKCommonDef.DeviceEntity> listCameraDeviceEntity = new ArrayList<SDKCommonDef.DeviceEntity>();
    List<SDKCommonDef.DeviceEntity> listLightDeviceEntity = new ArrayList<SDKCommonDef.DeviceEntity>();
    List<SDKCommonDef.DeviceEntity> listSocketDeviceEntity = new ArrayList<SDKCommonDef.DeviceEntity>();
    List<SDKCommonDef.DeviceEntity> listCurtainDeviceEntity = new ArrayList<SDKCommonDef.DeviceEntity>();
    /**
     * Message codes for myHandler. sendHandleMessage drops a code that is already queued, so
     * bursts of the same result collapse into one message.
     */
    private final int EDIT_OPERATION_FAIL = 1;
    private final int EDIT_OPERATION_SUCCESS = 2;
    private final int REFRESH_LISH = 3;
    private final int GET_DATA = 4;
    private final int DELETE_SUCESS = 5;
    private final int OPENSCENE_OPERATION_SUCCESS = 6;
    private final int SAVE_SUCCESS = 7;
    private final int SAVE_FAIL = 8;
    private final int MODIFICATION_NAME_SUCCESS = 9;
    /**
     * The popup currently built by showPopWindowCheckReverse. It is reset to null when the popup
     * is dismissed, so dismissMyPopupWindow does nothing afterwards.
     */
    PopupWindow popupWindowReverse;
    /**
     * The activity window attributes: alpha is 0.7 while a popup shows and is set back to 1 on
     * dismiss.
     */
    WindowManager.LayoutParams windowlayoutParams;

    public FragmentSceneEdit() {
    }

    /**
     * Left empty: data loading is driven by onResume calling getScenceDeviceData instead.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    protected View onLazyCreatView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_scene_edit, container, false);

        // The fragment needs the "scenceEntity" argument before initView runs, because initView
        // reads its scence_name for the title.
        scenceEntity = (SDKCommonDef.ScenceEntity) getArguments().get("scenceEntity");

        // initView assigns recyclerView and the other views, which initRecyclerView and the
        // handler use later.
        initView(view);

        isPrepared = true;

        initRecyclerView();
        return view;

    }


    /**
     * Posts a message only if no message with the same code is pending. For example, two refresh
     * results arriving before the first GET_DATA is handled produce a single GET_DATA. The Handler
     * runs on the looper of the thread that constructed this fragment.
     */
    final void sendHandleMessage(int what, String info) {
        if (myHandler != null && !myHandler.hasMessages(what)) {

            Message message = new Message();
            message.what = what;
            // A null info becomes the string "null", so handler cases that cast obj to String
            // never get null.
            if (info == null) {
                message.obj = "null";
            } else {
                message.obj = info;
            }
            myHandler.sendMessage(message);

        }
    }

    /**
     * Fetches the scene by id. On success it replaces the contents of scenceDeviceEntity and posts
     * GET_DATA when the adapter exists, or REFRESH_LISH before that. On failure it posts
     * EDIT_OPERATION_FAIL with the error code text, which stops the refresh spinner.
     */
    final void getScenceDeviceData() {

        user.getScenceInfo(scenceEntity.scence_id, new Response() {
            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode errorCode) {
                sendHandleMessage(EDIT_OPERATION_FAIL, errorCode.toString());
            }

            @Override
            public void CallBackSuccess(Object object) {

                SDKCommonDef.GetScenceInfo getScenceInfo = (SDKCommonDef.GetScenceInfo) object;
                // The list is cleared and refilled in place rather than replaced, so the object
                // that other fields and the save and delete paths read stays the same.
                scenceDeviceEntity.clear();
                scenceDeviceEntity.addAll(getScenceInfo.scence_device);
                // The adapter is created in onLazyCreatView, so fetches made after view creation
                // take the GET_DATA path.
                if(adapter != null){
                    sendHandleMessage(GET_DATA,null);
                }else{
                    sendHandleMessage(REFRESH_LISH, null);
                }


            }
        });



    }


    /**
     * The adapter is created here but attached to the RecyclerView only in the GET_DATA case, once
     * data exists.
     */
    private void initRecyclerView() {

        adapter = new ScenceEditAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

    }


    private void initView(View view) {
        editName = getString(R.string.amend_scene_name);
        editLinkFactor = getString(R.string.set_linkage_condition);
        scence_clock = getString(R.string.scene_timing);
        addDevice = getString(R.string.add_device);
        deleteDevice = getString(R.string.del_device);
        cancle = getString(R.string.cancel);

        tvTittle = (TextView) view.findViewById(R.id.tv_title);
        tvSave = (TextView) view.findViewById(R.id.tv_fragmentscence_save);
        // The title starts with the scene's name, and rename results overwrite it later.
        tvTittle.setText(scenceEntity.scence_name);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        btRight = (Button) view.findViewById(R.id.but_menu_right);
        btLeft = (Button) view.findViewById(R.id.but_menu_left);
        // The right button's text doubles as mode state: onClick opens the edit menu when it reads
        // "edit" and leaves delete mode when it reads anything else, such as "cancel".
        btRight.setVisibility(View.VISIBLE);
        btLeft.setVisibility(View.VISIBLE);
        btRight.setText(R.string.edit);
        btLeft.setBackgroundResource(R.mipmap.fanhui);
        deletetext = (TextView) view.findViewById(R.id.delete_text);


        btRight.setOnClickListener(this);
        btLeft.setOnClickListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);

        // Pulling down refetches the scene, and the spinner stops in GET_DATA, REFRESH_LISH or
        // EDIT_OPERATION_FAIL.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getScenceDeviceData();
            }
        });


        deletetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the devices the user checked in the adapter. An empty selection only shows
                // a toast, and no request is sent.
                List<SDKCommonDef.DeviceEntity> delDeviceEntity = adapter.getDelDeviceEntity();
                if (delDeviceEntity.size() == 0) {
                    ToastUtils.showToast(getActivity(), getString(R.string.select_device));
                    return;
                } else {
                    deleteScenceDevice(delDeviceEntity);
                }
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save is disabled until SAVE_FAIL re-enables it, so a second tap cannot send a
                // duplicate request. SAVE_SUCCESS closes the activity instead.
                saveScenceDeviceStatus();
                tvSave.setClickable(false);
            }
        });


        // Posted so the spinner is turned on after the view is laid out, showing loading until the
        // first fetch answers.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {

                refreshLayout.setRefreshing(true);
            }
        });

    }

    final void saveScenceDeviceStatus() {


        // Merges the adapter's edited devices with the scene's untouched ones. If the scene holds
        // A, B and C and the adapter returns [B], tempList becomes [A, C] and saveDevices becomes
        // [B, A, C]. removeAll matches by the entities' equals.
        List<SDKCommonDef.DeviceEntity> saveDevices = adapter.getSaveDeviceEntity();
        List<SDKCommonDef.DeviceEntity> tempList = new ArrayList<SDKCommonDef.DeviceEntity>();
        tempList.addAll(scenceDeviceEntity);
        tempList.removeAll(saveDevices);
        saveDevices.addAll(tempList);


        // One slot per device: an empty scene yields an empty array, and the loop is skipped.
        SDKCommonDef.ScenceDeviceEntity[] scenceDeviceEntityes = new SDKCommonDef.ScenceDeviceEntity[saveDevices.size()];
        if (saveDevices.size() != 0) {
            for (int i = 0; i < saveDevices.size(); i++) {
                SDKCommonDef.ScenceDeviceEntity scenceDeviceEntity = new SDKCommonDef.ScenceDeviceEntity();
                // For a device that has children, the status type is the first child's device_num.
                // Otherwise it is the device's own device_status_type. In both cases the status is
                // device_status.
                if (saveDevices.get(i).Device_child.size() != 0) {
                    scenceDeviceEntity.device_id = saveDevices.get(i).device_id;
                    scenceDeviceEntity.scence_id = scenceEntity.scence_id;
                    scenceDeviceEntity.ipc_id = saveDevices.get(i).ipc_id;
                    scenceDeviceEntity.isipc = saveDevices.get(i).isipc;          //isipc
                    scenceDeviceEntity.scence_status = saveDevices.get(i).device_status;
                    scenceDeviceEntity.scence_status_type = saveDevices.get(i).Device_child.get(0).device_num;
                    scenceDeviceEntityes[i] = scenceDeviceEntity;
                } else {
                    scenceDeviceEntity.device_id = saveDevices.get(i).device_id;
                    scenceDeviceEntity.scence_id = scenceEntity.scence_id;
                    scenceDeviceEntity.ipc_id = saveDevices.get(i).ipc_id;
                    scenceDeviceEntity.isipc = saveDevices.get(i).isipc;          //isipc
                    scenceDeviceEntity.scence_status = saveDevices.get(i).device_status;
                    scenceDeviceEntity.scence_status_type = saveDevices.get(i).device_status_type;
                    scenceDeviceEntityes[i] = scenceDeviceEntity;
                }
            }
        }
        // The merged list is sent as one array through ScenceAddDevice, the same call
        // deleteScenceDevice uses. The result posts SAVE_SUCCESS or SAVE_FAIL.
        user.ScenceAddDevice(this.scenceEntity, scenceDeviceEntityes, new Response() {
            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode errorCode) {
                sendHandleMessage(SAVE_FAIL, null);
            }

            @Override
            public void CallBackSuccess(Object object) {
                sendHandleMessage(SAVE_SUCCESS, null);
            }
        });

    }

    /**
     * Builds one of two popups. With edittext false, it builds a titled list where tapping a row
     * passes that row's label to onPopItemClick. Otherwise it builds a rename form. Both then
     * share the same dimming, dismissal and bottom placement.
     */
    private void showPopWindowCheckReverse(String tittle, final List<String> stringList, boolean edittext) {
        View popView;
        if (edittext == false) {
            popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_revese, null);
            Button bt_tittle = (Button) popView.findViewById(R.id.bt_tittle);
            ListView listView = (ListView) popView.findViewById(R.id.lv_pop);
            bt_tittle.setText(tittle);
            CameraPopLvAdapter cameraPopLvAdapter = new CameraPopLvAdapter(stringList, "", getActivity(), new CameraPopLvAdapter.PopItemClickListener() {
                @Override
                public void listener(int position) {
                    onPopItemClick(stringList.get(position));
                }
            });
            listView.setAdapter(cameraPopLvAdapter);

        } else {
            popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_edit_scene_name, null);
            final EditText editText = (EditText) popView.findViewById(R.id.edit_text);
            Button bt_ok = (Button) popView.findViewById(R.id.bt_confirm);
            bt_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The name is trimmed. Blank input keeps the popup open and shows a toast,
                    // while a valid name starts the rename request and closes the popup.
                    String newName = editText.getText().toString().trim();
                    if (!TextUtils.isEmpty(newName)) {
                        editScenceBaseInfo(newName);
                        dismissMyPopupWindow();
                    } else {
                        Toast.makeText(getActivity(), R.string.not_input_content, Toast.LENGTH_LONG).show();
                    }
                }
            });
            Button bt_cancle = (Button) popView.findViewById(R.id.bt_cancle);
            bt_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissMyPopupWindow();
                }
            });
        }
        // Dims the activity window while the popup shows, and the dismiss listener below restores
        // it.
        windowlayoutParams = getActivity().getWindow().getAttributes();
        windowlayoutParams.alpha = 0.7f;
        getActivity().getWindow().setAttributes(windowlayoutParams);
        popupWindowReverse = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowReverse.setFocusable(true);
        popupWindowReverse.setTouchable(true);
        popupWindowReverse.setAnimationStyle(R.style.popuStyle);
        // Restores full window alpha and clears the field, so later dismiss calls and a new popup
        // start clean.
        popupWindowReverse.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowlayoutParams.alpha = 1f;
                getActivity().getWindow().setAttributes(windowlayoutParams);
                popupWindowReverse = null;
            }
        });
        // Dismisses on a touch outside the popup. Returning false lets PopupWindow continue its
        // own touch handling.
        popupWindowReverse.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismissMyPopupWindow();
                }
                return false;
            }
        });
        popupWindowReverse.setFocusable(true);
        // Gives the popup a background drawable. On older Android versions, PopupWindow only
        // reacts to outside touches and the back key when one is set.
        popupWindowReverse.setBackgroundDrawable(new BitmapDrawable());
        // The popup is anchored to the activity's ll_activity_scene_edit view and slides in at the
        // bottom using popuStyle.
        popupWindowReverse.showAtLocation((View) getActivity().findViewById(R.id.ll_activity_scene_edit), Gravity.BOTTOM, 0, 0);


    }


    /**
     * The toast is skipped when the fragment is no longer added, since handler messages can still
     * arrive after detaching and getActivity would give no context.
     */
    final void showToast(String info) {
        if (isAdded()) {
            Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 删除场景中的设备     ScenceAddDevice
     *
     * @param scenceDeviceEntity
     */
    public void deleteScenceDevice(List<SDKCommonDef.DeviceEntity> scenceDeviceEntity) {

        // Computes the devices to keep: the current list minus the selected ones. For example, [A,
        // B, C] minus [B] gives [A, C], and removing every device gives an empty array. The kept
        // devices are sent with ScenceAddDevice, using the same entry rules as
        // saveScenceDeviceStatus.
        List<SDKCommonDef.DeviceEntity> tempList = new ArrayList<SDKCommonDef.DeviceEntity>();
        tempList.addAll(this.scenceDeviceEntity);
        tempList.removeAll(scenceDeviceEntity);

        SDKCommonDef.ScenceDeviceEntity[] scenceDeviceEntityes = new SDKCommonDef.ScenceDeviceEntity[tempList.size()];
        if (tempList.size() != 0) {
            for (int i = 0; i < tempList.size(); i++) {
                SDKCommonDef.ScenceDeviceEntity scenceDeviceEntity1 = new SDKCommonDef.ScenceDeviceEntity();
                // Parent devices use the first child's device_num as status type, and other
                // devices use device_status_type, matching the save path.
                if (tempList.get(i).Device_child.size() != 0) {
                    scenceDeviceEntity1.device_id = tempList.get(i).device_id;
                    scenceDeviceEntity1.scence_id = scenceEntity.scence_id;
                    scenceDeviceEntity1.ipc_id = tempList.get(i).ipc_id;
                    scenceDeviceEntity1.isipc = tempList.get(i).isipc;          //isipc
                    scenceDeviceEntity1.scence_status = tempList.get(i).device_status;
                    scenceDeviceEntity1.scence_status_type = tempList.get(i).Device_child.get(0).device_num;
                    scenceDeviceEntityes[i] = scenceDeviceEntity1;
                } else {
                    scenceDeviceEntity1.device_id = tempList.get(i).device_id;
                    scenceDeviceEntity1.scence_id = scenceEntity.scence_id;
                    scenceDeviceEntity1.ipc_id = tempList.get(i).ipc_id;
                    scenceDeviceEntity1.isipc = tempList.get(i).isipc;          //isipc
                    scenceDeviceEntity1.scence_status = tempList.get(i).device_status;
                    scenceDeviceEntity1.scence_status_type = tempList.get(i).device_status_type;
                    scenceDeviceEntityes[i] = scenceDeviceEntity1;
                }
            }
        }
        // Success posts EDIT_OPERATION_SUCCESS, which refetches the scene and leaves check mode.
        // Failure posts EDIT_OPERATION_FAIL with the delete-failure text.
        user.ScenceAddDevice(this.scenceEntity, scenceDeviceEntityes, new Response() {
            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode errorCode) {
                sendHandleMessage(EDIT_OPERATION_FAIL, getString(R.string.del_fail));
            }

            @Override
            public void CallBackSuccess(Object object) {
                sendHandleMessage(EDIT_OPERATION_SUCCESS, getString(R.string.del_success));

            }
        });
    }


    /**
     * 关闭菜单
     */
    protected void dismissMyPopupWindow() {
        // popupWindowReverse is null when no popup was built or after the dismiss listener ran.
        if (popupWindowReverse != null) {
            if (popupWindowReverse.isShowing()) {
                popupWindowReverse.dismiss();
            }
        }

    }

    /**
     * 编辑场景名字等
     */
    protected void editScenceBaseInfo(final String scenceName) {

        // The progress dialog stays up until MODIFICATION_NAME_SUCCESS or EDIT_OPERATION_FAIL
        // hides it.
        ProgressDialogManager.getManager().show(getActivity(), getString(R.string.requesting));
        user.editScenceBaseInfo(scenceEntity.scence_id, scenceName, new Response() {
            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode errorCode) {
                sendHandleMessage(EDIT_OPERATION_FAIL, errorCode.toString());
            }

            @Override
            public void CallBackSuccess(Object object) {

                // Passes the new name along so the handler can write it into both the title and
                // scenceEntity.
                sendHandleMessage(MODIFICATION_NAME_SUCCESS, scenceName);

            }
        });
    }

    /**
     * Collects the devices whose device_type is 10. Like the other three collectors, it is
     * synchronized on the fragment and clears its list before refilling.
     */
    public synchronized void getCurtainDeviceEntity() {
        listCurtainDeviceEntity.clear();
        for (int i = 0; i < scenceDeviceEntity.size(); i++) {

            if (scenceDeviceEntity.get(i).device_type == 10) {
                listCurtainDeviceEntity.add(scenceDeviceEntity.get(i));
            }
        }

    }

    /**
     * Rebuilds all four lists from scenceDeviceEntity. A device whose type matches none of them,
     * for example type 2, is in no list, so it is not passed to the adapter.
     */
    public void getDeviceData() {
        getIpcDeviceEntity();           //listCameraDeviceEntity
        getLightDeviceEntity();         //listLightDeviceEntity
        getCurtainDeviceEntity();       //listCurtainDeviceEntity
        getSocketDeviceEntity();        //listSocketDeviceEntity
    }

    /**
     * 获得当前场景下的摄像头
     */
    public synchronized void getIpcDeviceEntity() {
        // Collects device types 35, 36 and 1, and prints the resulting count to standard output.
        listCameraDeviceEntity.clear();
        for (int i = 0; i < scenceDeviceEntity.size(); i++) {


            if (scenceDeviceEntity.get(i).device_type == 35
                    || scenceDeviceEntity.get(i).device_type == 36
                    || scenceDeviceEntity.get(i).device_type == 1
                    ) {
                listCameraDeviceEntity.add(scenceDeviceEntity.get(i));
            }
        }
        System.out.println("gateway ipc size" + listCameraDeviceEntity.size());
    }

    /**
     * 获得当前场景下的智能灯
     */
    public synchronized void getLightDeviceEntity() {
        // Collects device types 7, 11 and 15.
        listLightDeviceEntity.clear();
        for (int i = 0; i < scenceDeviceEntity.size(); i++) {

            if (scenceDeviceEntity.get(i).device_type == 7
                    || scenceDeviceEntity.get(i).device_type == 11
                    || scenceDeviceEntity.get(i).device_type == 15
                    ) {
                listLightDeviceEntity.add(scenceDeviceEntity.get(i));
            }
        }

    }

    /**
     * 获得当前场景下的智能插座
     */
    public synchronized void getSocketDeviceEntity() {
        // Collects device type 16.
        listSocketDeviceEntity.clear();
        for (int i = 0; i < scenceDeviceEntity.size(); i++) {

            if (scenceDeviceEntity.get(i).device_type == 16) {
                listSocketDeviceEntity.add(scenceDeviceEntity.get(i));
            }
        }

    }


    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {


            // Codes without a case are ignored. MODIFICATION_NAME_SUCCESS is last, so its missing
            // break has no effect.
            switch (msg.what) {
                case EDIT_OPERATION_FAIL:
                    // Failure hides the progress dialog, stops the refresh spinner and shows the
                    // error text carried in obj.
                    ProgressDialogManager.getManager().disShow();
                    refreshLayout.setRefreshing(false);
                    showToast((String) msg.obj);

                    break;
                case EDIT_OPERATION_SUCCESS:

                    // Refetches after a successful delete or edit, then hides the dialog and
                    // returns the list to normal mode with save shown.
                    getScenceDeviceData();
                    ProgressDialogManager.getManager().disShow();
                    showToast(getString(R.string.amend_success));
                    // Uses scenceEntity's stored name, which MODIFICATION_NAME_SUCCESS keeps
                    // current after a rename.
                    tvTittle.setText(scenceEntity.scence_name);

                    if (adapter != null) {
                        adapter.setCheckmodel(false);
                        deletetext.setVisibility(View.GONE);
                        btRight.setText(R.string.edit);
                        tvSave.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }

                    break;
                case DELETE_SUCESS:
                    // Leaves check mode and refetches so the list reflects the scene after the
                    // delete.
                    adapter.setCheckmodel(false);
                    deletetext.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    getScenceDeviceData();


                    break;

                case REFRESH_LISH:


                    // Reached only when a fetch finished before the adapter existed. It notifies
                    // the adapter and stops the spinner without rebuilding lists.
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);


                    break;

                case GET_DATA:

                    // Splits the fresh list by type, hands the four lists to the adapter and sets
                    // it on the RecyclerView each time, then stops the spinner.
                    getDeviceData();
                    adapter.setData(listCameraDeviceEntity, listLightDeviceEntity, listSocketDeviceEntity, listCurtainDeviceEntity);
                    recyclerView.setAdapter(adapter);
                    refreshLayout.setRefreshing(false);

                    break;

                case OPENSCENE_OPERATION_SUCCESS:
                    ProgressDialogManager.getManager().disShow();
                    showToast(getString(R.string.switch_success));
                    break;
                case SAVE_FAIL:
                    // Re-enables the save button that its click listener disabled, so the user can
                    // retry.
                    if (isAdded()) {
                        ToastUtils.showToast(getActivity(), getString(R.string.save_fail));
                        tvSave.setClickable(true);
                    }
                    break;
                case SAVE_SUCCESS:
                    // A successful save closes the host activity.
                    if (isAdded()) {
                        ToastUtils.showToast(getActivity(), getString(R.string.save_success));
                        getActivity().finish();
                    }
                    break;
                case MODIFICATION_NAME_SUCCESS:
                    // Updates the title and the stored scenceEntity name, so later
                    // EDIT_OPERATION_SUCCESS titles keep the new name.
                    if (isAdded()) {
                    ToastUtils.showToast(getActivity(), getString(R.string.amend_success));
                    tvTittle.setText((String) msg.obj);
                    scenceEntity.scence_name = (String) msg.obj;
                    ProgressDialogManager.getManager().disShow();
                    }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Refetches every time the fragment resumes, for example after returning from the
        // add-device or linkage screens, and drops the adapter out of check mode.
        getScenceDeviceData();
        if (adapter != null) {
            adapter.setCheckmodel(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroyRemove() {
        // Drops pending messages so no handler case runs after the fragment's views are gone.
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the timer screen, started with request 91, and a result code of 9 replace the
        // scene. Other results, or a null intent, keep the current scenceEntity.
        if (requestCode == 91 && resultCode == 9) {
            if (data != null) {
                scenceEntity = (SDKCommonDef.ScenceEntity) data.getSerializableExtra("updateScenceEntity");
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.but_menu_right) {
                String content = (String) btRight.getText();
                // In normal mode, the button opens the six-item edit menu.
                if (getString(R.string.edit).equals(content)) {

                    List<String> editList = new ArrayList<String>();
                    editList.add(editName);
                    editList.add(editLinkFactor);
                    editList.add(scence_clock);
                    editList.add(addDevice);
                    editList.add(deleteDevice);
                    editList.add(cancle);
                    showPopWindowCheckReverse(getString(R.string.edit), editList, false);
                } else {
                    // Otherwise the button read "cancel", set by delete mode. This leaves delete
                    // mode, clears the adapter's selections and restores the "edit" text.
                    deletetext.setVisibility(View.GONE);
                    tvSave.setVisibility(View.VISIBLE);
                    dismissMyPopupWindow();
                    if (adapter != null) {
                        adapter.setCheckmodel(false);
                        adapter.notifyDataSetChanged();
                        adapter.cancleSelector();
                    }
                    btRight.setText(R.string.edit);

                }
        } else if (id == R.id.but_menu_left) {
                // The left button closes the host activity without saving.
                getActivity().finish();
        }
    }

    protected void onPopItemClick(String type) {

        // Renaming uses an AlertDialog built from the same layout as the popup rename form.
        if (editName.equals(type)) {
            tvSave.setVisibility(View.VISIBLE);
            deletetext.setVisibility(View.GONE);
            dismissMyPopupWindow();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_edit_scene_name, null);
            final Dialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
            final EditText editText = (EditText) view.findViewById(R.id.edit_text);
            Button bt_ok = (Button) view.findViewById(R.id.bt_confirm);
            bt_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blank names keep the dialog open with a toast, and valid names start
                    // editScenceBaseInfo.
                    String newName = editText.getText().toString().trim();
                    if (!TextUtils.isEmpty(newName)) {
                        editScenceBaseInfo(newName);
                        dialog.dismiss();

                    } else {
                        Toast.makeText(getActivity(), R.string.not_input_content, Toast.LENGTH_LONG).show();
                    }
                }
            });
            Button bt_cancle = (Button) view.findViewById(R.id.bt_cancle);
            bt_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            btRight.setText(R.string.edit);
        } else if (editLinkFactor.equals(type)) {
            tvSave.setVisibility(View.VISIBLE);
            deletetext.setVisibility(View.GONE);
            // Opens the linkage screen with the current scene, and onResume refetches when the
            // user returns.
            Intent intent = new Intent(getActivity(), ActivityLinkageSetting.class);
            intent.putExtra("scenceEntity", scenceEntity);
            getActivity().startActivity(intent);
            dismissMyPopupWindow();
            btRight.setText(R.string.edit);
        } else if (addDevice.equals(type)) {
            deletetext.setVisibility(View.GONE);
            tvSave.setVisibility(View.VISIBLE);
            // Opens the add-device screen with the current scene, and the refetch in onResume
            // shows any devices added there.
            Intent intent = new Intent(getActivity(), ActivityScenceAddDevice.class);
            intent.putExtra("scenceEntity", scenceEntity);
            getActivity().startActivity(intent);
            dismissMyPopupWindow();
            btRight.setText(R.string.edit);
        } else if (cancle.equals(type)) {
            deletetext.setVisibility(View.GONE);
            tvSave.setVisibility(View.VISIBLE);
            dismissMyPopupWindow();
            // Cancel closes the menu and makes sure the list is not in check mode.
            if (adapter != null) {
                adapter.setCheckmodel(false);
                adapter.notifyDataSetChanged();
            }
            btRight.setText(R.string.edit);

        } else if (deleteDevice.equals(type)) {
            // An empty scene shows a prompt to add devices. Otherwise the adapter enters check
            // mode, the delete text replaces save, and the button's "cancel" text tells onClick to
            // leave delete mode on the next tap.
            if (scenceDeviceEntity.size() == 0) {
                ToastUtils.showToast(getActivity(), getString(R.string.nodevice_pelase_add));
            } else {
                if (adapter != null) {
                    adapter.setCheckmodel(true);
                    adapter.notifyDataSetChanged();
                }
                deletetext.setVisibility(View.VISIBLE);
                tvSave.setVisibility(View.GONE);
                dismissMyPopupWindow();
                btRight.setText(R.string.cancel);
            }
        } else if (scence_clock.equals(type)) {
            tvSave.setVisibility(View.VISIBLE);
            deletetext.setVisibility(View.GONE);
            Intent intent = new Intent(getActivity(), ActivityScenceClock.class);
            intent.putExtra("scenceEntity", scenceEntity);
            // Started for a result with request code 91, so onActivityResult can take the updated
            // scene back from the timer screen.
            startActivityForResult(intent, 91);
            dismissMyPopupWindow();
            btRight.setText(R.string.edit);
        }
    }
}
