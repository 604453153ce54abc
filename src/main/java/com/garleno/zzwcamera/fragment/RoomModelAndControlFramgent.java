/*
 * Shows the rooms stored under one address in a grid and, in management mode, lets the user
 * rename, add and delete them. The address id is read from shared preferences when the view is
 * built, and the "type" argument picks the mode: 0 titles the screen as room mode and hides the
 * right button, while only type 1 can enter edit mode and gets a trailing blank "add" entry. Every
 * load goes through getData, whose result reaches myHandler on the UI thread and is written by
 * applyRooms into the single listData instance the adapter was built with. Edit mode, the
 * selection array and selectedNum together track which grid positions are marked for deletion, and
 * both delete outcomes leave edit mode through the handler.
 */
package com.garleno.zzwcamera.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvivik.SDKCommonDef;
import com.garleno.com.zzwcamera.diywidget.ProgressDialogManager;
import com.garleno.com.zzwcamera.diywidget.SimpleSwipeRefreshLayout;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.UserClient;
import com.garleno.zzwcamera.activity.ActivityAddRoom;
import com.garleno.zzwcamera.adapter.RoomGridViewAdapter;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.util.ThreadUtils;
import com.garleno.zzwcamera.util.ToastUtils;
import com.garleno.zzwcamera.util.UserUtilLib;

import android.support.v4.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RoomModelAndControlFramgent extends BaseLazyFragment implements OnClickListener, OnItemClickListener {
    private GridView gvSence;
    /**
     * Shared client for all room requests; its Response callbacks never touch views directly here,
     * since results are moved to the UI thread through myHandler or ThreadUtils first.
     */
    UserClient user = UserClient.getInstant();
    private Button btLeft;
    private TextView tvTittle;
    private String addressId;

    private SDKCommonDef.GetScenceInfo getScenceInfo = null;
    List<SDKCommonDef.RoomEntity> listData;
    RoomGridViewAdapter roomGridViewAdapter;
    /**
     * Message codes for myHandler; sendHandleMessage keeps at most one pending message of each
     * code.
     */
    private final int OPERATION_FAIL = 1;// 操作失败
    private final int OPENSCENE_OPERATION_SUCCESS = 5;// 启用场景操作成功
    private final int REFRESH_GRIDVIEW = 2;// 刷新GridView
    private final int DELETE_SUCCESS = 3;// 删除成功
    private final int DELETE_FAIL = 4;// 删除失败
    private final int RECEIVER_DATA = 6;// 监听到数据返回

    private boolean isPrepared;
    SimpleSwipeRefreshLayout swpRefresg;

    TextView tvDelete;
    /**
     * Reused across deletes and cleared at the start of each one.
     */
    private List<String> listDeleteId;



    /**
     * 用户选中的状态，1表示选中 0表示未选中
     */
    int[] editmodeSelectState;

    Button btRight;


    @Override
    protected View onLazyCreatView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_scenemodelandcontrl, container, false);
        // Read once per view creation, so every later load and the add-room screen use this same
        // address id.
        addressId = UserUtilLib.ReadSharedPerference("app", "camera_address");
        initView(view);
        isPrepared = true;
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires an arguments bundle; without one getArguments returns null and this line
        // throws. The title and right button are set only after type is known.
        type = getArguments().getInt("type");
        setData();
    }

    @Override
    protected void lazyLoad() {
    }



    private void initGridView() {
        if (roomGridViewAdapter == null) {
            // The list is created once and never replaced: applyRooms clears and refills it in
            // place, so the adapter keeps reading the same object.
            if (listData == null) {
                listData = new ArrayList<SDKCommonDef.RoomEntity>();
            }
            roomGridViewAdapter = new RoomGridViewAdapter(getActivity(), listData);
            gvSence.setAdapter(roomGridViewAdapter);
        } else {
            roomGridViewAdapter.notifyDataSetChanged();
        }
    }


    private void initView(View view) {
        swpRefresg = (SimpleSwipeRefreshLayout) view.findViewById(R.id.id_swipe);
        // Pull-to-refresh runs the same load as onResume.
        swpRefresg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                getData();
            }
        });
        tvTittle = (TextView) view.findViewById(R.id.tv_title);
        tvDelete = (TextView) view.findViewById(R.id.tv_edit_delete);
        tvDelete.setOnClickListener(this);
        btRight = (Button) view.findViewById(R.id.but_menu_right);
        btLeft = (Button) view.findViewById(R.id.but_menu_left);
        if (type == 0) {
            btRight.setText(R.string.edit);
        }
        btLeft.setVisibility(View.VISIBLE);
        btLeft.setBackgroundResource(R.mipmap.fanhui);
        btRight.setOnClickListener(this);
        btLeft.setOnClickListener(this);
        gvSence = (GridView) view.findViewById(R.id.gv_scencemodel);
        gvSence.setOnItemClickListener(this);
        initGridView();
    }

    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // The list is updated before the spinner stops and the adapter is notified, so the
                // grid never draws a half-changed list.
                case REFRESH_GRIDVIEW:// 刷新GridView
                    applyRooms((SDKCommonDef.GetAllRoom_01) msg.obj);
                    stopSwipRefreshing();
                    refreshAdapter();
                    btRight.setVisibility(View.VISIBLE);
                    break;
                case OPENSCENE_OPERATION_SUCCESS:// 启用场景操作成功
                    ProgressDialogManager.getManager().disShow();
                    stopSwipRefreshing();
                    showToast(getString(R.string.switch_success));
                    break;
                case DELETE_FAIL:
                    ProgressDialogManager.getManager().disShow();
                    // Swipe was disabled on entering edit mode and must be turned back on here; a
                    // failed delete only redraws and keeps the current list.
                    swpRefresg.setEnabled(true);
                    isEditModel = false;
                    btRight.setText(R.string.edit);

                    roomGridViewAdapter.isEditModel(false, editmodeSelectState);
                    tvDelete.setVisibility(View.GONE);

                    showToast(getString(R.string.del_fail));
                    refreshAdapter();
                    selectedNum = 0;
                    break;
                case OPERATION_FAIL:
                    ProgressDialogManager.getManager().disShow();
                    stopSwipRefreshing();
                    showToast(getString(R.string.request_fail));
                    break;
                case DELETE_SUCCESS:
                    ProgressDialogManager.getManager().disShow();
                    showToast(getString(R.string.del_success));
                    // Same exit from edit mode as the failure case, but followed by a reload so
                    // the deleted rooms leave the grid.
                    swpRefresg.setEnabled(true);
                    isEditModel = false;
                    btRight.setText(R.string.edit);
                    roomGridViewAdapter.isEditModel(false, editmodeSelectState);
                    tvDelete.setVisibility(View.GONE);
                    // The reload ends in applyRooms, which reallocates the selection array for the
                    // new size.
                    getData();
                    selectedNum = 0;
                    break;
                default:
                    break;
            }
        }
        ;
    };


    /**
     * 发送handler消息
     *
     * @param message
     */
    final void sendHandleMessage(int message) {
        // Skips sending if the same code is already queued, so two failures arriving close
        // together show one toast. Once myHandler is nulled on destroy, all messages are dropped.
        if (myHandler != null && !myHandler.hasMessages(message)) {
            myHandler.sendEmptyMessage(message);
        }
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.but_menu_right) {
            if (type == 1) {
                // Edit mode cannot be toggled while a pull refresh is in flight, since the
                // arriving result would reset the selection array underneath it.
                if (swpRefresg.isRefreshing()) {
                    return;
                }
                setEditMode();
            }
        } else if (id == R.id.but_menu_left) {
            getActivity().finish();
        } else if (id == R.id.tv_edit_delete) {
            // selectedNum counts positions currently marked, so zero means nothing would be sent.
            if (selectedNum != 0) {
                deleteScene();
            } else {
                Toast.makeText(getActivity(), R.string.not_select_item, Toast.LENGTH_SHORT).show();
            }
        }
    }

    boolean isEditModel = false;// 是否处于编辑模式（编辑模式下可选择并删除房间）

    int selectedNum = 0;// 记录选中的房间个数

    private void setEditMode() {
        if (!isEditModel) {
            isEditModel = true;
            btRight.setText(R.string.cancel);
            stopSwipRefreshing();
            swpRefresg.setEnabled(false);
            tvDelete.setVisibility(View.VISIBLE);
            tvDelete.setText(R.string.please_select);
            // The array stays null until the first load finishes, so entering edit mode before
            // that only changes the buttons.
            if (editmodeSelectState != null) {
                // Locks on listData while the marks are cleared and handed to the adapter, keeping
                // the array in step with the list.
                synchronized (listData) {
                    for (int i = 0; i < editmodeSelectState.length; i++) {
                        editmodeSelectState[i] = 0;
                    }
                    //刷新adapter更新布局状态
                    roomGridViewAdapter.isEditModel(true, editmodeSelectState);
                }
            }
        } else {
            //退出编辑模式
            btRight.setText(R.string.edit);
            swpRefresg.setEnabled(true);
            isEditModel = false;
            // The old marks stay in the array after exit; they are zeroed again on the next entry.
            selectedNum = 0;

            tvDelete.setVisibility(View.GONE);
            //刷新adapter更新布局状态
            roomGridViewAdapter.isEditModel(false, editmodeSelectState);

        }
        refreshAdapter();
    }

    final void stopSwipRefreshing() {
        if (swpRefresg != null && swpRefresg.isRefreshing()) {
            swpRefresg.setRefreshing(false);
        }
    }


    private void deleteScene() {
        if (listDeleteId == null) {
            listDeleteId = new ArrayList<>();
        } else {
            listDeleteId.clear();
        }
        // Array positions match grid positions, so marks {1,0,1,0} send the room ids at positions
        // 0 and 2.
        for (int i = 0; i < editmodeSelectState.length; i++) {
            if (editmodeSelectState[i] == 1) {
                listDeleteId.add(listData.get(i).roomid);
            }
        }
        String[] roomIds = new String[listDeleteId.size()];
        for (int i = 0; i < listDeleteId.size(); i++) {
            roomIds[i] = listDeleteId.get(i);
        }
        // The progress dialog is dismissed by either handler case, DELETE_SUCCESS or DELETE_FAIL.
        ProgressDialogManager.getManager().show(getActivity(), getString(R.string.requesting));

        user.delRoom(roomIds, new Response() {
            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode errorCode) {
                sendHandleMessage(DELETE_FAIL);
            }

            @Override
            public void CallBackSuccess(Object object) {
                sendHandleMessage(DELETE_SUCCESS);
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, so a room added on the add-room screen shows up
        // on return.
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 点击房间条目
        if (!isEditModel) {
            // 非编辑模式

            if (listData.get(position).roomname != null) {
                // Named rooms open the rename dialog.
                clickSceneItemResponse(position);

            } else {
                // The trailing blank entry has no roomname, so it opens the add-room screen with
                // this address id.
                Intent intent = new Intent();
                intent.setClass(getActivity(), ActivityAddRoom.class);
                intent.putExtra("addressId", addressId);
                startActivity(intent);
            }
        } else {
            // 编辑模式
            if (editmodeSelectState[position] == 0) {
                // Each tap flips one mark and moves the count with it: marking two rooms and
                // unmarking one leaves selectedNum at 1.
                editmodeSelectState[position] = 1;
                selectedNum++;
            } else {
                editmodeSelectState[position] = 0;
                selectedNum--;
            }
            refreshAdapter();
            // Shows the count between the bracket strings, followed by the delete prompt.
            tvDelete.setText(getString(R.string.left_bracket) + selectedNum + getString(R.string.right_bracket) + getString(R.string.click_del));
        }

    }

    protected void refreshAdapter() {
        // Null only before initGridView has run.
        if (roomGridViewAdapter != null) {
            roomGridViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取当前地址下的所有房间
     */
    public void getData() {
        // Both outcomes reach the UI through myHandler; a callback after destroy finds no handler
        // and is dropped.
        user.getAllRoomByAddress(addressId, new Response() {
            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode errorCode) {
                sendHandleMessage(OPERATION_FAIL);
            }

            @Override
            public void CallBackSuccess(Object object) {
                // the grid's list changes on the UI thread, in the same step that tells the grid
                // (a layout pass between the two read rows that were gone)
                Handler handler = myHandler;
                if (handler != null) {
                    handler.removeMessages(REFRESH_GRIDVIEW);
                    handler.obtainMessage(REFRESH_GRIDVIEW, object).sendToTarget();
                }
            }
        });


    }

    /** The loaded rooms become the grid's list (on the UI thread). */
    final void applyRooms(SDKCommonDef.GetAllRoom_01 value) {

                // The list is filled in place rather than replaced, keeping the adapter's
                // reference valid.
                ArrayList<SDKCommonDef.RoomEntity> allrooms = value.allrooms;


                listData.clear();
                listData.addAll(allrooms);

                if (type == 1) {
                    //管理模式下在最后添加一个空条目作为“添加”按钮
                    SDKCommonDef.RoomEntity addRoomEntity = new SDKCommonDef.RoomEntity();
                    // An entry with no room name marks the "add" cell; onItemClick tells it apart
                    // by its null roomname.
                    listData.add(addRoomEntity);
                }
                // The selection array is reallocated to match the new list size, trailing add
                // entry included, so its indices keep lining up with grid positions. The new array
                // starts with everything unselected; in edit mode the adapter gets it and the
                // selection restarts.
                editmodeSelectState = new int[listData.size()];
                if (isEditModel) {
                    roomGridViewAdapter.isEditModel(true, editmodeSelectState);
                    selectedNum = 0;
                    tvDelete.setText(R.string.please_select);
                }
    }




    /**
     * 修改房间名称
     *
     * @param content 新的房间名称
     * @param position
     */
    final void updateRoomName(final String content, final int position) {
        // Reads the entry at the tapped position when the rename is sent, and keeps its current
        // roomtype alongside the new name.
        String roomid = listData.get(position).roomid;
        user.editRoom(roomid, content, "", listData.get(position).roomtype, new Response() {
            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode errorCode) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The callback may land after the fragment has left its activity;
                        // getActivity and getString need it attached.
                        if (!isAdded()) return;
                        ToastUtils.showToast(getActivity(), getString(R.string.amend_fail));
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void CallBackSuccess(Object object) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) return;
                        ToastUtils.showToast(getActivity(), getString(R.string.amend_success));
                        dialog.dismiss();
                        // Reloads so the grid shows the new name.
                        getData();
                    }
                });
            }
        });


    }

    private void clickSceneItemResponse(final int position) {
        View perfomView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_edit_scene_name, null);
        // Stored in the field so the rename callbacks can dismiss it; each tap builds a fresh
        // dialog.
        dialog = new AlertDialog.Builder(getActivity()).setView(perfomView).create();
        final EditText editText = (EditText) perfomView.findViewById(R.id.edit_text);
        Button btConfirm = (Button) perfomView.findViewById(R.id.bt_confirm);
        btConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString().trim();
                // Input is trimmed first, so a blank or spaces-only name keeps the dialog open and
                // shows a prompt.
                if (!TextUtils.isEmpty(content)) {
                    dialog.dismiss();
                    updateRoomName(content, position);
                } else {
                    ToastUtils.showToast(getActivity(), getString(R.string.not_input_content));
                }
            }
        });
        Button btCancle = (Button) perfomView.findViewById(R.id.bt_cancle);
        btCancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    Dialog dialog;
    int type = 0;


    @Override
    protected void onDestroyRemove() {
        // Pending messages are removed and the handler is nulled so late network results cannot
        // update views after destroy.
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }

    }


    /**
     * 显示Toast
     *
     * @param msg
     */
    final void showToast(String msg) {
        // Uses the current activity as context, so it must be called while the fragment is
        // attached.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    private void setData() {
        // Only type 0 hides the right button; a successful load makes it visible again in the
        // REFRESH_GRIDVIEW case.
        if (type == 0) {
            tvTittle.setText(R.string.room_mode);
            btRight.setVisibility(View.GONE);

        } else {
            tvTittle.setText(R.string.room_manage);
        }
    }

}
