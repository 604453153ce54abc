/*
 * Shows a room's devices as four fixed cards, for lights, sockets, curtains and infrared
 * appliances, and sends on/off or open/pause/close commands for them. Each holder is built once
 * from the adapter's four lists, with one inflated child row per device, and binding pairs list
 * index i with row i of that holder's arrays. Light and socket switches and curtain buttons write
 * the new status into the shared entity first. They then show a progress dialog and call
 * user.deviceAction, and the callbacks close the dialog and post a toast to the main thread.
 * Tapping an appliance name opens ControlHomeApplianceActivity for that device.
 */
package com.garleno.zzwcamera.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvivik.SDKCommonDef;
import com.kyleduo.switchbutton.SwitchButton;
import com.garleno.com.zzwcamera.diywidget.ProgressDialogManager;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.UserClient;
import com.garleno.zzwcamera.activity.ControlHomeApplianceActivity;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.util.ThreadUtils;
import com.garleno.zzwcamera.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The four lists are read both when holders are created, to size their arrays, and at bind time,
 * so a list must not be longer at bind than when its holder was made.
 */
public class RoomFragmentRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Light devices, passed in as the constructor's listsensor argument; entities here are changed
     * in place by the switch listeners.
     */
    ArrayList<SDKCommonDef.DeviceEntity> listLightDeviceEntity;
    ArrayList<SDKCommonDef.DeviceEntity> listSocketDeviceEntity;
    ArrayList<SDKCommonDef.DeviceEntity> listCurtainDeviceEntity; //电机列表
    ArrayList<SDKCommonDef.DeviceEntity> listInfraredDeviceEntity; //红外家电列表

    /**
     * Used to inflate rows, read string resources, show dialogs and toasts, and start the
     * appliance activity.
     */
    Context context;
    /**
     * Receives every device command, either directly from the switch listeners or through
     * changeSensorStatus.
     */
    UserClient user;
    int applianceType = -1;


    /**
     * Keeps the callers' list references as given, so status changes made here are seen by anyone
     * holding the same lists.
     */
    public RoomFragmentRecyclerViewAdapter(Context ctx, ArrayList<SDKCommonDef.DeviceEntity> listsensor, ArrayList<SDKCommonDef.DeviceEntity> listSocketDeviceEntity,
                                           ArrayList<SDKCommonDef.DeviceEntity> listCurtainDeviceEntity, ArrayList<SDKCommonDef.DeviceEntity> listInfraredDeviceEntity,
                                           UserClient user) {
        this.listLightDeviceEntity = listsensor;
        this.listSocketDeviceEntity = listSocketDeviceEntity;
        this.listCurtainDeviceEntity = listCurtainDeviceEntity;
        this.listInfraredDeviceEntity = listInfraredDeviceEntity;
        this.context = ctx;
        this.user = user;
    }

    @Override
    public int getItemCount() {
        // Always four rows, one per device category, even when a category's list is empty; an
        // empty list leaves its card at whatever visibility its layout sets.
        return 4;
    }


    /**
     * Row position equals view type, so onCreateViewHolder makes exactly one holder of each kind;
     * for example position 2 gives type 2, a curtain holder.
     */
    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        } else if (position == 2) {
            return 2;
        } else if (position == 3) {
            return 3;
        }
        // Reached only for positions outside 0 to 3, which getItemCount rules out.
        return super.getItemViewType(position);
    }


    /**
     * 显示view
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Each holder type is handled by its own instanceof block, and only one of them matches a
        // given holder.
        if (viewHolder instanceof lightViewHolder) {
            // Inside this loop the list has at least one entry, so the card is made visible
            // whenever there is at least one light.
            for (int i = 0; i < listLightDeviceEntity.size(); i++) {
                final int finali = i;
                //如果灯光列表不为空，显示灯光布局
                if (listLightDeviceEntity.size() != 0) {
                    ((lightViewHolder) viewHolder).lightcardView.setVisibility(View.VISIBLE);
                }
                ((lightViewHolder) viewHolder).lightSwitch[finali].setVisibility(View.VISIBLE);   //显示开关
                ((lightViewHolder) viewHolder).lightCheck[finali].setVisibility(View.GONE);     //隐藏√号
                ((lightViewHolder) viewHolder).lightName[finali].setText(listLightDeviceEntity.get(finali).device_name);// 添加名称
                // Any non-zero status shows as on; setting it without an event keeps binding from
                // sending a command through the listener set below.
                if (listLightDeviceEntity.get(finali).device_status != 0) {
                    ((lightViewHolder) viewHolder).lightSwitch[finali].setCheckedNoEvent(true);//添加开关状态
                } else {
                    ((lightViewHolder) viewHolder).lightSwitch[finali].setCheckedNoEvent(false);
                }
                ((lightViewHolder) viewHolder).lightSwitch[finali].setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                        // The entity is read again at tap time, and the new status comes from the
                        // stored value rather than isChecked: a stored 0 becomes 1, and 1 or any
                        // other non-zero value becomes 0.
                        final SDKCommonDef.DeviceEntity lightEntity = listLightDeviceEntity.get(finali);
                        final int status = lightEntity.device_status;
                        if (status != 0) {
                            lightEntity.device_status = 0;
                        } else {
                            lightEntity.device_status = 1;
                        }
                        // The dialog is shown before the request and is closed in both callbacks.
                        ProgressDialogManager.getManager().show(context, context.getString(R.string.operationing));
                        // Wraps the single entity in an array, the form deviceAction takes; the
                        // array always holds one element here.
                        List<SDKCommonDef.DeviceEntity> listentity = new ArrayList<SDKCommonDef.DeviceEntity>();
                        listentity.add(lightEntity);
                        SDKCommonDef.DeviceEntity[] deviceEntity = new SDKCommonDef.DeviceEntity[listentity.size()];
                        for (int i = 0; i < listentity.size(); i++) {
                            deviceEntity[i] = listentity.get(i);
                        }
                        // The entity already carries the new status when it is sent, and on
                        // success it is kept as is.
                        user.deviceAction(deviceEntity, new Response() {
                            @Override
                            public void CallBackFail(final SDKCommonDef.ErrorCode errorCode) {
                                ProgressDialogManager.getManager().disShow();
                                // On failure the switch is flipped back without firing this
                                // listener again, and lightEntity.device_status is restored to
                                // its earlier value.
                                ThreadUtils.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Restored inside the main-thread runnable, so until it
                                        // runs the entity still shows the status that failed to
                                        // apply.
                                        lightEntity.device_status = status;
                                        ((lightViewHolder) viewHolder).lightSwitch[finali].setCheckedNoEvent(!((lightViewHolder) viewHolder).lightSwitch[finali].isChecked());
                                        ToastUtils.showToast(context,context.getString(R.string.operation_fail));
                                    }
                                });
                            }

                            @Override
                            public void CallBackSuccess(Object Entry) {
                                // On success only the dialog and a toast change; the switch
                                // already shows the new state because the user moved it.
                                ProgressDialogManager.getManager().disShow();
                                ThreadUtils.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showToast(context,context.getString(R.string.operation_success));
                                    }
                                });
                            }
                        });
                    }
                });
            }
        }
        // Sockets are bound like lights, using the socket rows and the socket list.
        if (viewHolder instanceof socketViewHolder) {
            for (int i = 0; i < listSocketDeviceEntity.size(); i++) {
                final int finali = i;
                if (listSocketDeviceEntity.size() != 0) {
                    ((socketViewHolder) viewHolder).socketcardView.setVisibility(View.VISIBLE);
                }
                ((socketViewHolder) viewHolder).socketSwitch[finali].setVisibility(View.VISIBLE);
                ((socketViewHolder) viewHolder).socketCheck[finali].setVisibility(View.GONE);
                ((socketViewHolder) viewHolder).socketName[finali].setText(listSocketDeviceEntity.get(finali).device_name);
                // As with lights, any non-zero status shows as on, and the switch is set without
                // firing its listener.
                if (listSocketDeviceEntity.get(finali).device_status != 0) {
                    ((socketViewHolder) viewHolder).socketSwitch[finali].setCheckedNoEvent(true);
                } else {
                    ((socketViewHolder) viewHolder).socketSwitch[finali].setCheckedNoEvent(false);
                }
                ((socketViewHolder) viewHolder).socketSwitch[finali].setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                        // The toggle is based on the stored status, as for lights. On failure the
                        // switch is flipped back and the stored status restored.
                        final SDKCommonDef.DeviceEntity socketEntity = listSocketDeviceEntity.get(finali);//获取对应的对象entity
                        // Captured so that the failure callback can put back exactly this value.
                        final int status = socketEntity.device_status;
                        if (status != 0) {
                            socketEntity.device_status = 0;
                        } else {
                            socketEntity.device_status = 1;
                        }
                        // The dialog is closed by either callback of the request below.
                        ProgressDialogManager.getManager().show(context,context.getString(R.string.operationing));
                        List<SDKCommonDef.DeviceEntity> listentity = new ArrayList<SDKCommonDef.DeviceEntity>();
                        listentity.add(socketEntity);
                        SDKCommonDef.DeviceEntity[] deviceEntity = new SDKCommonDef.DeviceEntity[listentity.size()];
                        for (int i = 0; i < listentity.size(); i++) {
                            deviceEntity[i] = listentity.get(i);
                        }
                        // Sends only this one socket; the status written above travels with it.
                        user.deviceAction(deviceEntity, new Response() {
                            @Override
                            public void CallBackFail(final SDKCommonDef.ErrorCode errorCode) {
                                ProgressDialogManager.getManager().disShow();
                                ThreadUtils.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Reverting the entity and the switch together keeps the
                                        // next tap's toggle, which reads the stored status, in
                                        // step with the switch.
                                        socketEntity.device_status = status;
                                        ((socketViewHolder) viewHolder).socketSwitch[finali].setCheckedNoEvent(!((socketViewHolder) viewHolder).socketSwitch[finali].isChecked());
                                        ToastUtils.showToast(context,context.getString(R.string.operation_fail));
                                    }
                                });
                            }

                            @Override
                            public void CallBackSuccess(Object Entry) {
                                ProgressDialogManager.getManager().disShow();
                                ThreadUtils.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showToast(context,context.getString(R.string.operation_success));
                                    }
                                });
                            }
                        });
                    }
                });
            }
        }
        // Each curtain row gets three buttons, which send status 1, 2 or 0 through
        // changeSensorStatus.
        if (viewHolder instanceof curtainViewHolder) {
            for (int i = 0; i < listCurtainDeviceEntity.size(); i++) {
                final int finali = i;
                if (listCurtainDeviceEntity.size() != 0) {
                    ((curtainViewHolder) viewHolder).curtaincardView.setVisibility(View.VISIBLE);
                }
                // 0, 1 and 2 get close, open and stop labels, as the buttons below send them. Any
                // other value leaves the text unchanged, which can be the text from an earlier bind
                // of this holder.
                int curtainStatus = listCurtainDeviceEntity.get(finali).device_status;
                if (curtainStatus == 0) {
                    ((curtainViewHolder) viewHolder).curtainStatus[finali].setText(R.string.close);
                } else if (curtainStatus == 1) {
                    ((curtainViewHolder) viewHolder).curtainStatus[finali].setText(R.string.open);
                } else if (curtainStatus == 2) {
                    ((curtainViewHolder) viewHolder).curtainStatus[finali].setText(R.string.stop);
                }
                ((curtainViewHolder) viewHolder).curtainName[finali].setText(listCurtainDeviceEntity.get(finali).device_name);
                ((curtainViewHolder) viewHolder).ibtnCurtainOpen[finali].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Open writes status 1 before sending, and the status text in the row is
                        // not updated here, so it changes only on the next bind.
                        SDKCommonDef.DeviceEntity curtain = listCurtainDeviceEntity.get(finali);
                        curtain.device_status = 1;
                        // changeSensorStatus closes this dialog in both of its callbacks.
                        ProgressDialogManager.getManager().show(context,context.getString(R.string.operationing));
                        List<SDKCommonDef.DeviceEntity> templist = new ArrayList<SDKCommonDef.DeviceEntity>();
                        templist.add(curtain);
                        SDKCommonDef.DeviceEntity[] deviceEntities = new SDKCommonDef.DeviceEntity[templist.size()];
                        for (int i = 0; i < templist.size(); i++) {
                            deviceEntities[i] = templist.get(i);
                        }
                        // Unlike the switches, a failed request leaves the new status in the
                        // entity.
                        changeSensorStatus(deviceEntities);
                    }
                });
                ((curtainViewHolder) viewHolder).ibtnCurtainPause[finali].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SDKCommonDef.DeviceEntity curtain = listCurtainDeviceEntity.get(finali);//获取对应的对象curtain
                        // Pause writes status 2, which binding shows with the stop label.
                        curtain.device_status = 2;
                        ProgressDialogManager.getManager().show(context,context.getString(R.string.operationing));
                        List<SDKCommonDef.DeviceEntity> templist = new ArrayList<SDKCommonDef.DeviceEntity>();
                        templist.add(curtain);
                        SDKCommonDef.DeviceEntity[] deviceEntities = new SDKCommonDef.DeviceEntity[templist.size()];
                        for (int i = 0; i < templist.size(); i++) {
                            deviceEntities[i] = templist.get(i);
                        }
                        // Same single-entity request as the open button.
                        changeSensorStatus(deviceEntities);
                    }
                });
                ((curtainViewHolder) viewHolder).ibtnCurtainClose[finali].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SDKCommonDef.DeviceEntity curtain = listCurtainDeviceEntity.get(finali); //获取对应的对象curtain
                        // Close writes status 0, which binding shows with the close label.
                        curtain.device_status = 0;
                        ProgressDialogManager.getManager().show(context,context.getString(R.string.operationing));
                        List<SDKCommonDef.DeviceEntity> templist = new ArrayList<SDKCommonDef.DeviceEntity>();
                        templist.add(curtain);
                        SDKCommonDef.DeviceEntity[] deviceEntities = new SDKCommonDef.DeviceEntity[templist.size()];
                        for (int i = 0; i < templist.size(); i++) {
                            deviceEntities[i] = templist.get(i);
                        }
                        // A failure here likewise keeps status 0 in the entity.
                        changeSensorStatus(deviceEntities);
                    }
                });
            }
        }

        // Appliances have no status or command in this adapter; each name only opens the control
        // screen.
        if (viewHolder instanceof ApplianceViewHolder) {
            for (int i = 0; i < listInfraredDeviceEntity.size(); i++) {
                final int finali = i;
                if (listInfraredDeviceEntity.size() != 0) {
                    ((ApplianceViewHolder) viewHolder).appliancecardView.setVisibility(View.VISIBLE);
                }
                ((ApplianceViewHolder) viewHolder).applianceName[finali].setText(listInfraredDeviceEntity.get(finali).device_name);
                ((ApplianceViewHolder) viewHolder).applianceName[finali].setOnClickListener(new View.OnClickListener() {//点击按钮，跳往操作界面
                    @Override
                    public void onClick(View v) {
                        // Passes four values under the keys ipcId, sensorSerialNumber, sensorId
                        // and title_name, and the receiving activity must read the same keys.
                        Intent intent = new Intent(context, ControlHomeApplianceActivity.class);
                        intent.putExtra("ipcId", listInfraredDeviceEntity.get(finali).ipc_id);                    //信息：主机号
                        intent.putExtra("sensorSerialNumber", listInfraredDeviceEntity.get(finali).sensor_mac); //信息：家电编码
                        intent.putExtra("sensorId", listInfraredDeviceEntity.get(finali).device_id); // 信息：传感器id
                        intent.putExtra("title_name", listInfraredDeviceEntity.get(finali).device_name);//家电的名字
                        // Starts from the adapter's context as stored; no flags are added to the
                        // intent.
                        context.startActivity(intent);
                    }
                });
            }
        }
    }


    /**
     * 接口修改传感器状态
     */
    final void changeSensorStatus(SDKCommonDef.DeviceEntity[] sensorEntity) {
        // Expects the caller to have already shown the progress dialog and written the new status
        // into the entities, since this method does neither.
        user.deviceAction(sensorEntity, new Response() {
            @Override
            public void CallBackFail(final SDKCommonDef.ErrorCode errorCode) {
                // Closes the dialog first, then posts the toast to the main thread.
                ProgressDialogManager.getManager().disShow();
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The failure toast appends the error code's text to the fail string, and
                        // no entity status is rolled back.
                        ToastUtils.showToast(context, context.getString(R.string.fail)+errorCode.toString());
                    }
                });
            }

            @Override
            public void CallBackSuccess(Object Entry) {
                ProgressDialogManager.getManager().disShow();
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success only shows a toast; the list and rows are left as they are.
                        ToastUtils.showToast(context, context.getString(R.string.success));
                    }
                });
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // i is the view type from getItemViewType, 0 to 3; any other value would return null,
        // which the fixed item count prevents.
        RecyclerView.ViewHolder holder = null;
        if (i == 0) {
            // Each holder constructor inflates its per-device rows straight away, so the list
            // sizes at this moment fix how many rows the card has.
            View lightview = LayoutInflater.from(context).inflate(R.layout.scence_selecttor_lightlinearlayout, viewGroup, false);
            holder = new lightViewHolder(this, lightview);
        }
        if (i == 1) {
            View socketview = LayoutInflater.from(context).inflate(R.layout.scence_selecttor_socketlinearlayout, viewGroup, false);
            holder = new socketViewHolder(this, socketview);
        }
        if (i == 2) {
            View curtainview = LayoutInflater.from(context).inflate(R.layout.scence_selecttor_curtainlinearlayout, viewGroup, false);
            holder = new curtainViewHolder(this, curtainview);
        }
        if (i == 3) {
            View appiview = LayoutInflater.from(context).inflate(R.layout.scence_selecttor_appliancelayout, viewGroup, false);
            holder = new ApplianceViewHolder(this, appiview);
        }
        return holder;
    }

    /**
     * Holds one light row per entry of the light list, where index i in each array is the row for
     * list entry i.
     */
    class lightViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so the holder's constructor and later code can reach the adapter's lists and
         * context.
         */
        final RoomFragmentRecyclerViewAdapter adapter;
        CardView lightcardView;
        private LinearLayout lightlinearlayout;
        TextView[] lightName;
        SwitchButton[] lightSwitch;
        TextView[] lightCheck;

        public lightViewHolder(RoomFragmentRecyclerViewAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            lightcardView = (CardView) view.findViewById(R.id.light_cardview);
            lightlinearlayout = (LinearLayout) view.findViewById(R.id.light_linear);
            // The three arrays are sized from the light list here, and binding later indexes them
            // up to that list's size.
            lightName = new TextView[adapter.listLightDeviceEntity.size()];
            lightSwitch = new SwitchButton[adapter.listLightDeviceEntity.size()];
            lightCheck = new TextView[adapter.listLightDeviceEntity.size()];
            for (int i = 0; i < adapter.listLightDeviceEntity.size(); i++) {
                // Inflated with no parent, then attached below, so each device gets its own child
                // view inside the card's linear layout.
                View lightview = LayoutInflater.from(adapter.context).inflate(R.layout.item_scencedevice_light, null);
                lightName[i] = (TextView) lightview.findViewById(R.id.lightName);
                lightSwitch[i] = (SwitchButton) lightview.findViewById(R.id.lightSwitch);
                lightCheck[i] = (TextView) lightview.findViewById(R.id.lightcheck);
                // Rows are added in list order, so the on-screen order matches the light list.
                lightlinearlayout.addView(lightview);
            }
        }
    }

    /**
     * Socket counterpart of the light holder: one row per socket, with a name, switch and check
     * view at the same index.
     */
    class socketViewHolder extends RecyclerView.ViewHolder {
        final RoomFragmentRecyclerViewAdapter adapter;
        CardView socketcardView;
        private LinearLayout socketlinearlayout;
        TextView[] socketCheck;
        TextView[] socketName;
        SwitchButton[] socketSwitch;

        public socketViewHolder(RoomFragmentRecyclerViewAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            socketcardView = (CardView) view.findViewById(R.id.socket_cardview);
            socketlinearlayout = (LinearLayout) view.findViewById(R.id.socket_linear);
            // Sized from the socket list at creation time; binding indexes up to the socket list's
            // size.
            socketCheck = new TextView[adapter.listSocketDeviceEntity.size()];
            socketName = new TextView[adapter.listSocketDeviceEntity.size()];
            socketSwitch = new SwitchButton[adapter.listSocketDeviceEntity.size()];
            for (int j = 0; j < adapter.listSocketDeviceEntity.size(); j++) {
                // Inflates one socket row per entry and appends it to the card's layout in list
                // order.
                View socketview = View.inflate(adapter.context, R.layout.item_scencedevice_socket, null);
                socketName[j] = (TextView) socketview.findViewById(R.id.socketName);
                socketSwitch[j] = (SwitchButton) socketview.findViewById(R.id.socketSwitch);
                socketCheck[j] = (TextView) socketview.findViewById(R.id.socketcheck);
                socketlinearlayout.addView(socketview);
            }
        }
    }

    /**
     * One curtain row per entry, each with a name, a status text and open, pause and close buttons
     * at the same index.
     */
    class curtainViewHolder extends RecyclerView.ViewHolder {
        final RoomFragmentRecyclerViewAdapter adapter;
        CardView curtaincardView;
        private LinearLayout curtainlinearlayout;
        TextView[] curtainName;
        TextView[] curtainStatus;
        ImageButton[] ibtnCurtainOpen;
        ImageButton[] ibtnCurtainPause;
        ImageButton[] ibtnCurtainClose;

        public curtainViewHolder(RoomFragmentRecyclerViewAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            curtaincardView = (CardView) view.findViewById(R.id.curtain_cardview);
            curtainlinearlayout = (LinearLayout) view.findViewById(R.id.curtain_linear);
            // All five arrays share the curtain list's size at creation time.
            curtainName = new TextView[adapter.listCurtainDeviceEntity.size()];
            curtainStatus = new TextView[adapter.listCurtainDeviceEntity.size()];
            ibtnCurtainOpen = new ImageButton[adapter.listCurtainDeviceEntity.size()];
            ibtnCurtainPause = new ImageButton[adapter.listCurtainDeviceEntity.size()];
            ibtnCurtainClose = new ImageButton[adapter.listCurtainDeviceEntity.size()];
            for (int k = 0; k < adapter.listCurtainDeviceEntity.size(); k++) {
                // Each row comes from the fragment-room curtain item layout and is appended in
                // list order.
                View curtainview = View.inflate(adapter.context, R.layout.item_fragmentroom_curtain, null);
                curtainName[k] = (TextView) curtainview.findViewById(R.id.tv_fragmentroom_curtain_name);
                curtainStatus[k] = (TextView) curtainview.findViewById(R.id.tv_fragmentroom_curtain_status);
                ibtnCurtainOpen[k] = (ImageButton) curtainview.findViewById(R.id.ibtn_fragmentroom_curtain_open);
                ibtnCurtainPause[k] = (ImageButton) curtainview.findViewById(R.id.ibtn_fragmentroom_curtain_pause);
                ibtnCurtainClose[k] = (ImageButton) curtainview.findViewById(R.id.ibtn_fragmentroom_curtain_close);
                curtainlinearlayout.addView(curtainview);
            }
        }
    }

    /**
     * One name view per infrared appliance; the name is the only clickable part that binding wires
     * up.
     */
    class ApplianceViewHolder extends RecyclerView.ViewHolder {
        final RoomFragmentRecyclerViewAdapter adapter;
        CardView appliancecardView;
        private LinearLayout appliancelinearlayout;
        TextView[] applianceName;

        public ApplianceViewHolder(RoomFragmentRecyclerViewAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            appliancecardView = (CardView) view.findViewById(R.id.appliance_cardview);
            appliancelinearlayout = (LinearLayout) view.findViewById(R.id.appliance_linear);
            // Sized from the infrared list when the holder is created, as in the other holders.
            applianceName = new TextView[adapter.listInfraredDeviceEntity.size()];
            for (int m = 0; m < adapter.listInfraredDeviceEntity.size(); m++) {
                // Each appliance row is inflated from its own item layout and appended to the
                // card's layout in list order.
                View applianceview = View.inflate(adapter.context, R.layout.item_scencedevice_homeappliance, null);
                applianceName[m] = (TextView) applianceview.findViewById(R.id.homeappliance_name);
                appliancelinearlayout.addView(applianceview);
            }
        }
    }
}
