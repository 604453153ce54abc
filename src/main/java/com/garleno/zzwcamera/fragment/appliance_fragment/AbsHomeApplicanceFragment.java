/*
 * Base screen for one learned home appliance. It reads the appliance and sensor identifiers from
 * its arguments, inflates a console supplied by a subclass under a shared title bar and big icon,
 * and asks the server for the already-learned keys on every resume. Network callbacks do not touch
 * views themselves; they post messages to mHandler. For a learned-key list, mHandler resets every
 * key through allViewSetDefaultDrawable, rebuilds buttonStatus and lets viewSetData mark the
 * learned keys. Subclasses pass key taps to judgeValueOpenView, which sends a control command,
 * opens a relearn/delete/rename menu, or launches ApplianceStudyActivity; delete and rename end
 * with a toast and a reload of the learned keys.
 */
package com.garleno.zzwcamera.fragment.appliance_fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norvivik.SDKCommonDef;
import com.garleno.com.zzwcamera.diywidget.MaterialDialog;
import com.garleno.com.zzwcamera.diywidget.NoScrollListView;
import com.garleno.com.zzwcamera.diywidget.ProgressDialogManager;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.activity.ApplianceStudyActivity;
import com.garleno.zzwcamera.fragment.BaseLazyFragment;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.util.ToastUtils;
import com.garleno.zzwteccamera.model.ButtonStatus;

import java.util.ArrayList;

/**
 * Subclasses supply the console layout, the header icon, view binding, the reset of all key
 * visuals and the marking of learned keys through the five abstract hooks below.
 */
public abstract class AbsHomeApplicanceFragment extends BaseLazyFragment {
    protected Button btnBcak;
    // 电器id
    protected String appliance_id;
    // 设备ip_id
    protected String ipc_id;
    /**
     * Sensor identifiers are only forwarded: to ApplianceStudyActivity as extras and to the
     * control command.
     */
    protected String sensor_serial_number;
    protected String sensor_id;
    // 非空时直接控制此家电，为空时弹出重新学习/删除等操作
    protected String control_home_appliace;
    // 标识此家电的类型
    protected int appliancetype;
    protected TextView tvTitle;
    protected LinearLayout llBase;
    /**
     * Replaced by a fresh instance on each learned-key message before viewSetData runs, so a key
     * no longer reported by the server loses its learned flag.
     */
    protected ButtonStatus buttonStatus;
    // 启动studyActivity时传递过去的默认图片
    protected int studyBigIcon = -1;

    private ImageView ivBigIcon;
    private MaterialDialog materialDialog;


    /**
     * Distinct what codes for mHandler, so removeMessages and hasMessages in the send helpers only
     * touch messages of the same kind.
     */
    private final int ALREADY_STUDY_BUTTON = 1;
    private final int DEL_ALREADY_STUDY_BUTTON_SUCCESS = 2;
    private final int DEL_ALREADY_STUDY_BUTTON_FAIL = 3;
    private final int EDIT_ALREADY_STUDY_BUTTON_SUCCESS = 4;
    private final int EDIT_ALREADY_STUDY_BUTTON_FAIL = 5;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment, so
     * handleMessage runs there and can update views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALREADY_STUDY_BUTTON:
                    ArrayList<SDKCommonDef.ApplianceScenceKeySceneInfo> key_scences = (ArrayList<SDKCommonDef.ApplianceScenceKeySceneInfo>) msg.obj;
                    // Order matters: without the reset first, a key deleted on the server would
                    // keep its selected drawable, because viewSetData only marks keys that are
                    // present.
                    allViewSetDefaultDrawable();
                    buttonStatus = new ButtonStatus();
                    viewSetData(key_scences);
                    break;

                case DEL_ALREADY_STUDY_BUTTON_SUCCESS:
                    // getString and getActivity need an attached fragment, and the callback can
                    // arrive after the fragment has been detached.
                    if (isAdded()) {
                        ProgressDialogManager.getManager().disShow();
                        ToastUtils.showToast(getActivity(), getString(R.string.del_success));
                        // Reloads the learned keys so the deleted key drops back to its default
                        // look.
                        getAlreadyStudyButton();
                    }
                    break;
                case DEL_ALREADY_STUDY_BUTTON_FAIL:
                    if (isAdded()) {
                        ProgressDialogManager.getManager().disShow();
                        ToastUtils.showToast(getActivity(), getString(R.string.del_fail));
                    }
                    break;

                case EDIT_ALREADY_STUDY_BUTTON_SUCCESS:
                    if (isAdded()) {
                        ProgressDialogManager.getManager().disShow();
                        ToastUtils.showToast(getActivity(), getString(R.string.amend_success));
                        getAlreadyStudyButton();
                    }
                    break;
                case EDIT_ALREADY_STUDY_BUTTON_FAIL:
                    if (isAdded()) {
                        ProgressDialogManager.getManager().disShow();
                        ToastUtils.showToast(getActivity(), getString(R.string.amend_fail));
                    }
                    break;
            }
        }
    };

    protected void sendHandlerMessage(Message message) {
        // A pending message with the same what is replaced, so the newer message's obj wins
        // over the earlier one.
        if (mHandler != null) {
            mHandler.removeMessages(message.what);
            mHandler.sendMessage(message);
        }
    }

    /**
     * Unlike sendHandlerMessage, a pending message of the same kind is kept and the new one is
     * dropped, so two quick results produce one toast.
     */
    protected void sendHandlerEmptyMessage(int msg) {
        if (mHandler != null && !mHandler.hasMessages(msg)) {
            mHandler.sendEmptyMessage(msg);
        }
    }

    @Override
    protected View onLazyCreatView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_appliance_baseview, container, false);
    }

    /**
     * Nothing is loaded here; onResume fetches the learned keys instead.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void baseInitView(View v) {
        super.baseInitView(v);
        // getArguments must be set, or bundle.getString throws. Missing string keys give null, and
        // a missing appliancetype gives 0.
        Bundle bundle = getArguments();
        appliance_id = bundle.getString("appliance_id");
        ipc_id = bundle.getString("ipc_id");
        sensor_serial_number = bundle.getString("sensor_serial_number");
        sensor_id = bundle.getString("sensor_id");
        control_home_appliace = bundle.getString("control_home_appliace");
        appliancetype = bundle.getInt("appliancetype");
        btnBcak = (Button) v.findViewById(R.id.but_menu_left);
        btnBcak.setVisibility(View.VISIBLE);
        btnBcak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdded()) {
                    // The back button closes the whole hosting activity, not just this fragment.
                    getActivity().finish();
                }
            }
        });
        tvTitle = (TextView) v.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.start_learn);
        ivBigIcon = (ImageView) v.findViewById(R.id.iv_fragmenthomeappliance_base);
        // Header image comes from the subclass hook; the console is appended to llBase below it.
        ivBigIcon.setBackgroundResource(setHomeApplianceBigIcon());
        llBase = (LinearLayout) v.findViewById(R.id.ll_homeappliance_base);
        llBase.addView(addConsoleView());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes a key learned in ApplianceStudyActivity show as learned
        // on return.
        getAlreadyStudyButton();
    }

    // 动态设置解析对应的家电ui部分数据
    private View addConsoleView() {
        int consoleId = consoleLayoutId();
        View consoleView = View.inflate(getActivity(), consoleId, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 12dp dimension is converted to pixels and truncated to int for both side margins.
        layoutParams.leftMargin = (int) getActivity().getResources().getDimension(R.dimen.dp12);
        layoutParams.rightMargin = (int) getActivity().getResources().getDimension(R.dimen.dp12);
        consoleView.setLayoutParams(layoutParams);
        // The subclass looks up and wires its own controls inside the freshly inflated console
        // here.
        homeApplianceInitView(consoleView);
        return consoleView;
    }

    // 默认值，全部设置为默认状态值
    protected abstract void allViewSetDefaultDrawable();

    abstract int consoleLayoutId();

    abstract int setHomeApplianceBigIcon();

    protected abstract void homeApplianceInitView(View consoleView);

    protected abstract void viewSetData(ArrayList<SDKCommonDef.ApplianceScenceKeySceneInfo> key_scences);

    /**
     * Picks the open image when isopen is true and the close image otherwise.
     */
    protected void setSwitchDrawable2Colour(ImageView iv, boolean isopen) {
        if (isopen) {
            iv.setBackgroundResource(R.mipmap.camera_devices_open);
        } else {
            iv.setBackgroundResource(R.mipmap.camera_device_close);
        }
    }

    /**
     * setCompoundDrawables draws nothing without bounds, hence setBounds to the drawable's minimum
     * size; the drawable goes on top and the other three sides are cleared.
     */
    protected void replaceSelectDrawable(TextView view, int seldrawable) {
        Drawable drawable = getResources().getDrawable(seldrawable);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * is_open means the key is learned. Learned with control_home_appliace non-empty sends
     * key_number to the device. Learned with it empty opens the management menu. Not learned
     * starts learning. Example: key 4 learned and control_home_appliace "" gives
     * showMaterialDialog(4, ...).
     */
    protected void judgeValueOpenView(int key_number, String air_condition, String key_scence_name, boolean is_open) {
        if (is_open) {
            if (!TextUtils.isEmpty(control_home_appliace)) {
                controlAppliance(key_number);
            } else {
                showMaterialDialog(key_number, air_condition, key_scence_name, studyBigIcon);
            }
        } else {
            StartStudyActivity(key_number, air_condition, key_scence_name, studyBigIcon);
        }
    }

    protected void showMaterialDialog(final int keyNumber, final String air_condition, final String key_scence_name, final int bigIcon) {
        // Menu positions map to actions in onItemClick: 0 relearn, 1 delete, 2 rename. Rename is
        // only added when appliancetype is 3 and the key is neither 1 nor 2, so position 2 only
        // exists then.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        adapter.add(getString(R.string.again_learn));
        adapter.add(getString(R.string.del_learn));
        if (appliancetype == 3&&keyNumber!=1&&keyNumber!=2) {
            adapter.add(getString(R.string.amend_named));
        }
        ListView listView = new NoScrollListView(getActivity());
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The menu closes before its action runs; amendScenceName then reuses
                // materialDialog for its own dialog.
                if (materialDialog != null) {
                    materialDialog.dismiss();
                }
                switch (position) {
                    case 0:

                        StartStudyActivity(keyNumber, air_condition, key_scence_name, bigIcon);
                        break;
                    case 1:
                        delAlreadyStudyButton(keyNumber, key_scence_name);
                        break;
                    case 2:
                        amendScenceName(keyNumber);
                        break;
                }
            }
        });
        materialDialog = new MaterialDialog(getActivity()).setContentView(listView);
        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.show();
    }

    protected void getAlreadyStudyButton() {
        // On success the list is handed to mHandler. Failure is ignored, so the controls keep
        // whatever state they last showed.
        user.getAlreadyStudyApplianceButton(ipc_id, appliance_id, new Response() {
            @Override
            public void CallBackSuccess(Object obj) {
                SDKCommonDef.GetAlreadyStudyApplianceButton getAlreadyStudyApplianceButton = (SDKCommonDef.GetAlreadyStudyApplianceButton) obj;
                ArrayList<SDKCommonDef.ApplianceScenceKeySceneInfo> key_scences = getAlreadyStudyApplianceButton.key_scences;
                if (isAdded()) {
                    Message message = Message.obtain();
                    message.obj = key_scences;
                    message.what = ALREADY_STUDY_BUTTON;
                    sendHandlerMessage(message);
                }

            }

            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode ec) {

            }
        });

    }

    /**
     * Packs the device, sensor and key data into extras; imageid is the big icon the study screen
     * shows.
     */
    protected void StartStudyActivity(int keyNumber, String air_condition, String key_scence_name, int imageid) {
        Intent intent = new Intent(getActivity(), ApplianceStudyActivity.class);
        intent.putExtra("ipcId", ipc_id);
        intent.putExtra("applianceId", appliance_id);
        intent.putExtra("sensorSerialNumber", sensor_serial_number);
        intent.putExtra("sensorId", sensor_id);
        intent.putExtra("is_air_condition", air_condition);
        intent.putExtra("keyNumber", keyNumber);
        intent.putExtra("key_scence_name", key_scence_name);
        intent.putExtra("big_icon", imageid);
        startActivity(intent);
    }

    /**
     * The progress dialog shown here is dismissed by mHandler on both success and failure. Nothing
     * is sent if the fragment is detached.
     */
    private void delAlreadyStudyButton(int keynumber, String scence_name) {
        if (isAdded()) {
            ProgressDialogManager.getManager().show(getActivity(), getString(R.string.operationing));
            SDKCommonDef.ApplianceScenceKeySceneInfo info = new SDKCommonDef.ApplianceScenceKeySceneInfo();
            info.key_number = keynumber;
            info.key_scence_name = scence_name;
            // The server call takes an array; only this one key and its name are sent.
            user.delAlreadyStudyApplianceScence(ipc_id, appliance_id, new SDKCommonDef.ApplianceScenceKeySceneInfo[]{info}, new Response() {
                @Override
                public void CallBackSuccess(Object obj) {
                    sendHandlerEmptyMessage(DEL_ALREADY_STUDY_BUTTON_SUCCESS);
                }

                @Override
                public void CallBackFail(SDKCommonDef.ErrorCode ec) {
                    sendHandlerEmptyMessage(DEL_ALREADY_STUDY_BUTTON_FAIL);
                }
            });
        }

    }

    /**
     * Builds a rename dialog around input_fram_dialog. Confirm with empty or whitespace-only text
     * shows a toast and keeps the dialog open; otherwise the dialog closes and editName sends the
     * trimmed name.
     */
    private void amendScenceName(final int number) {

        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.input_fram_dialog, null);
        TextView title = (TextView) inflate.findViewById(R.id.tv_item_input_title);
        final EditText editText = (EditText) inflate.findViewById(R.id.et_item_amend_name);
        title.setText(R.string.amend_named);
        editText.setHint(R.string.input_named);
        materialDialog = new MaterialDialog(getActivity())
                .setCanceledOnTouchOutside(true)
                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        materialDialog.dismiss();
                    }
                }).setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String name = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.showToast(getActivity(), getString(R.string.content_not_none));
                            return;
                        }
                        materialDialog.dismiss();
                        editName(name, number);
                    }
                });
        materialDialog.setView(inflate).show();
    }

    /**
     * Sends the new name with the key number; the result comes back as an EDIT_* message that
     * hides the progress dialog, shows a toast and reloads on success.
     */
    private void editName(String name, int number) {
        ProgressDialogManager.getManager().show(getActivity(), getString(R.string.operationing));
        SDKCommonDef.ApplianceScenceKeySceneInfo info = new SDKCommonDef.ApplianceScenceKeySceneInfo();
        info.key_number = number;
        info.key_scence_name = name;
        user.editAlreadyStudyApplianceScence(ipc_id, appliance_id, new SDKCommonDef.ApplianceScenceKeySceneInfo[]{info}, new Response() {
            @Override
            public void CallBackSuccess(Object obj) {
                sendHandlerEmptyMessage(EDIT_ALREADY_STUDY_BUTTON_SUCCESS);
            }

            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode ec) {
                sendHandlerEmptyMessage(EDIT_ALREADY_STUDY_BUTTON_FAIL);
            }
        });
    }

    /**
     * The progress dialog is dismissed directly in both callbacks, not through mHandler, and no
     * toast reports the outcome.
     */
    protected void controlAppliance(int keyNumber) {
        ProgressDialogManager.getManager().show(getActivity(), getString(R.string.operationing));
        user.controlApplianceKeyButton(ipc_id, sensor_serial_number, sensor_id, appliance_id, keyNumber, new Response() {
            @Override
            public void CallBackSuccess(Object obj) {
                ProgressDialogManager.getManager().disShow();
            }

            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode ec) {
                ProgressDialogManager.getManager().disShow();
            }
        });
    }

    // 此界面销毁释放handler
    @Override
    protected void onDestroyRemove() {
        // Clearing every pending message stops handleMessage from reaching views or toasts after
        // the screen is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
