/*
 * Shows the scenes stored for the saved camera address in a grid, lets the user open one for
 * editing and, when type is 1, add scenes or multi-select and delete them. Each server request
 * runs through UserClient with a Response callback. Each callback posts a message to myHandler,
 * whose handleMessage changes the views and listData on the UI thread. listData is the same list
 * the adapter was built with. editmodeSelectState is a 0/1 array parallel to listData, and
 * selectedNum counts its ones. onDestroyRemove clears and nulls the handler, so callbacks that
 * arrive later are dropped.
 */
package com.garleno.zzwcamera.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvivik.SDKCommonDef;
import com.garleno.com.zzwcamera.diywidget.ProgressDialogManager;
import com.garleno.com.zzwcamera.diywidget.SimpleSwipeRefreshLayout;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.UserClient;
import com.garleno.zzwcamera.activity.ActivitySceneEdit;
import com.garleno.zzwcamera.adapter.SenceGridViewAdapter;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.util.ToastUtils;
import com.garleno.zzwcamera.util.UserUtilLib;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示场景模式 和场景创建（以编辑的形式展示）
 */
public class SceneModelAndControlFragment extends BaseLazyFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    UserClient user = UserClient.getInstant();
    private boolean isPrepared = false;
    private TextView tvTittle;
    /**
     * Decides the title, whether the right button shows, and whether applyScences appends the
     * add-scene placeholder; it is read from the "type" argument in onActivityCreated.
     */
    int type = 0 ;//场景模式or 场景设置的判断   0 场景模 1场景设置  设置时界面自动添加+按钮
    SimpleSwipeRefreshLayout swpRefresg;
    private String addressId;
    List<SDKCommonDef.ScenceEntity> listData;
    private List<String> listDeleteId;
    private GridView gvSence;
    Button btRight ;
    SenceGridViewAdapter senceGridViewAdapter;
    private Button btLeft;
    private AddSceneFragment addSceneFragment;
    private SDKCommonDef.GetScenceInfo getScenceInfo = null;
    private final int OPERATION_FAIL = 1;
    private final int OPENSCENE_OPERATION_SUCCESS = 5;
    private final int REFRESH_GRIDVIEW = 2;
    private final int DELETE_SUCCESS = 3;
    private final int DELETE_FAIL = 4;
    private final int RECEIVER_DATA = 6;
    /**
     * Every message is sent from a network callback; this runs them on the thread the handler was
     * created on, where touching views is allowed.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case OPERATION_FAIL://操作失败
                    ProgressDialogManager.getManager().disShow();
                    stopSwipRefreshing();
                    showToast(getString(R.string.request_fail));
                    break;
                case REFRESH_GRIDVIEW:
                    // REFRESH_GRIDVIEW is the only message carrying a payload, the GetAllScence_01
                    // result from getData.
                    applyScences((SDKCommonDef.GetAllScence_01) msg.obj);
                    stopSwipRefreshing();
                    refreshAdapter();
                    // setData hides the right button for type 0, so only the other modes show it
                    // again once data has loaded.
                    if (type != 0) {
                        btRight.setVisibility(View.VISIBLE);
                    }
                    break;
                // A delete that succeeded leaves edit mode, clears the count and reloads from the
                // server, so the deleted scenes disappear.
                case DELETE_SUCCESS:
                    ProgressDialogManager.getManager().disShow();
                    showToast(getString(R.string.del_success));
                    swpRefresg.setEnabled(true);
                    isEditModel = false;
                    btRight.setText(R.string.edit);
                    senceGridViewAdapter.isEditModel(false, editmodeSelectState);
                    tvDelete.setVisibility(View.GONE);
                    selectedNum = 0;
                    getData();
                    break;
                // A failed delete leaves edit mode the same way but does not reload, so the grid
                // keeps the old list.
                case DELETE_FAIL:
                    ProgressDialogManager.getManager().disShow();
                    swpRefresg.setEnabled(true);
                    isEditModel = false;
                    senceGridViewAdapter.isEditModel(false, editmodeSelectState);
                    tvDelete.setVisibility(View.GONE);
                    showToast(getString(R.string.del_fail));
                    btRight.setText(R.string.edit);
                    refreshAdapter();
                    selectedNum = 0;
                    break;
                case OPENSCENE_OPERATION_SUCCESS:
                    ProgressDialogManager.getManager().disShow();
                    stopSwipRefreshing();
                    showToast(getString(R.string.switch_success));
                    break;

                case RECEIVER_DATA:
                default:
                    break;
            }
        }
    };
    TextView tvDelete;
    boolean isEditModel = false;
    int selectedNum = 0;
    int[] editmodeSelectState;

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected View onLazyCreatView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_scenemodelandcontrl, container, false);
        addressId = UserUtilLib.ReadSharedPerference("app", "camera_address");
        initView(view);
        isPrepared = true;

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        type = getArguments().getInt("type");
    }

    @Override
    protected void onDestroyRemove() {

        // sendHandleMessage and getData's callback both check for null, so nulling the handler
        // here makes late server replies do nothing.
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // Outside edit mode, a tap opens a scene or adds one; inside edit mode, it toggles that
        // scene's selection.
        if (!isEditModel) {//若不是编辑模式
            //若点击的是非添加场景（即场景item）


            if (listData.get(position).scence_name != null) {

                clickSceneItemResponse(position);
            } else {//若点击的是添加场景item
                // The count includes the placeholder, so adding is allowed while there are at most
                // 7 real scenes. With 8 real scenes the size is 9, and the "at most 8" toast is
                // shown instead.
                if (listData.size() <= 8) {
                    addSceneFragment = new AddSceneFragment();
                    Bundle args = new Bundle();
                    args.putString("addressId", addressId);
                    addSceneFragment.setArguments(args);
                    FragmentManager manager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    // Swaps this grid out of R.id.fl_scenemodelcontrol for the add form, which
                    // receives the same address id.
                    transaction.replace(R.id.fl_scenemodelcontrol, addSceneFragment);
                    transaction.commit();
                } else {
                    ToastUtils.showToast(getActivity(), getString(R.string.most_8_scene));
                }
            }
        } else {//若是编辑模式，实现item点击效果（修改editmodeSelectState）
            // The placeholder can never be selected, so deleteScene never collects its id.
            if (listData.get(position).scence_name == null) {
                return;
            }
            // For example, tapping positions 0 and 2 sets both states to 1 and selectedNum to 2.
            // Tapping 2 again sets it back to 0 and selectedNum to 1.
            if (editmodeSelectState[position] == 0) {
                editmodeSelectState[position] = 1;
                selectedNum++;
            } else {
                editmodeSelectState[position] = 0;
                selectedNum--;
            }

            refreshAdapter();
            tvDelete.setText(getString(R.string.left_bracket) + selectedNum + getString(R.string.right_bracket) +
                    getString(R.string.click_del));
        }

    }

    /**
     * 点击场景item响应
     *
     * @param position 从0开始
     */

    private void clickSceneItemResponse(final int position) {
        //进入该item对应的场景编辑页面
        Intent intent = new Intent(getActivity(), ActivitySceneEdit.class);
        // Hands the chosen ScenceEntity to ActivitySceneEdit as an extra.
        intent.putExtra("scenceEntity", listData.get(position));
        getActivity().startActivity(intent);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means edits made in ActivitySceneEdit appear when the user
        // comes back.
        setData();

    }

    private void setData() {
        if (type == 0) {
            tvTittle.setText(R.string.sence_mode);
            btRight.setVisibility(View.GONE);
        } else {
            tvTittle.setText(R.string.sence_control);
        }
        getData();
    }


    /**
     * 加载场景模式
     */
    final void getData() {
        // Used for the first load, pull-to-refresh and the reload after a delete.
        user.getAllScenceByAddress(addressId, new Response() {
            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode error) {
                // sendHandleMessage skips an id already queued, so several failures arriving
                // together give one toast.
                sendHandleMessage(OPERATION_FAIL);
            }

            @Override
            public void CallBackSuccess(Object result) {
                // the grid's list changes on the UI thread, in the same step that tells the grid
                // (a layout pass between the two read rows that were gone)
                Handler handler = myHandler;
                if (handler != null) {
                    // Dropping any queued refresh first means only the newest result is applied.
                    handler.removeMessages(REFRESH_GRIDVIEW);
                    handler.obtainMessage(REFRESH_GRIDVIEW, result).sendToTarget();
                }
            }
        });

    }

    /** The loaded scenes become the grid's list (on the UI thread). */
    final void applyScences(SDKCommonDef.GetAllScence_01 scence) {
                // The list is rebuilt in place rather than replaced, because the adapter keeps the
                // list it was created with.
                synchronized (listData) {
                    listData.clear();
                    listData.addAll(scence.allscence);
                    if (type == 1) {
                        SDKCommonDef.ScenceEntity entity = new SDKCommonDef.ScenceEntity();
                        listData.add(entity);
                    }
                    // The selection array is recreated at the new size on every load, so its
                    // indices always line up with listData. Any earlier selections are lost.
                    editmodeSelectState = new int[listData.size()];
                    // When still in edit mode, the count is reset and the adapter gets the new
                    // array; otherwise the adapter keeps the old array until setEditMode hands it
                    // the new one.
                    if (isEditModel) {
                        selectedNum = 0;
                        senceGridViewAdapter.isEditModel(true, editmodeSelectState);
                        tvDelete.setText(R.string.please_select);
                    }
                }
    }


    private void initGridView() {

        // The adapter is created only once, around listData, which stays the same list object from
        // here on.
        if (senceGridViewAdapter == null) {
            if (listData == null) {
                listData = new ArrayList<SDKCommonDef.ScenceEntity>();
            }
            senceGridViewAdapter = new SenceGridViewAdapter(getActivity(), listData);
            gvSence.setAdapter(senceGridViewAdapter);
        } else {
            senceGridViewAdapter.notifyDataSetChanged();
        }
    }


    private void initView(View view) {
        swpRefresg = (SimpleSwipeRefreshLayout) view.findViewById(R.id.id_swipe);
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
        //场景模式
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


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.but_menu_right) {
            if (type == 1) {//场景控制
                // Editing can only start while no pull-to-refresh is running, so a reload cannot
                // replace the list just as selection begins.
                if (!swpRefresg.isRefreshing()) {
                    setEditMode();
                }
            }
        } else if (id == R.id.but_menu_left) {
            getActivity().finish();
        } else if (id == R.id.tv_edit_delete) {
            // With nothing selected, a toast is shown and no request is sent.
            if (selectedNum != 0) {
                deleteScene();
            } else {
                Toast.makeText(getActivity(), getString(R.string.not_select_item), Toast.LENGTH_SHORT).show();
            }
        }
    }


    //删除场景功能 一次可多选删除，最终包装为一个数组请求删除
    private void deleteScene() {
        if (listDeleteId == null) {
            listDeleteId = new ArrayList<String>();
        } else {
            listDeleteId.clear();
        }
        // Every index marked 1 contributes that scene's id. One delScence call then removes them
        // all, for example ids at positions 0 and 2 become a two-element array.
        for (int i = 0; i < editmodeSelectState.length; i++) {
            if (editmodeSelectState[i] == 1) {
                listDeleteId.add(listData.get(i).scence_id);
            }
        }
        String[] arrayId = new String[listDeleteId.size()];
        for (int i = 0; i < listDeleteId.size(); i++) {
            arrayId[i] = listDeleteId.get(i);
        }
        // The progress dialog stays up until the DELETE_SUCCESS or DELETE_FAIL message dismisses
        // it.
        ProgressDialogManager.getManager().show(getActivity(), getString(R.string.requesting));
        user.delScence(arrayId, new Response() {
            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode error) {
                sendHandleMessage(DELETE_FAIL);
            }

            @Override
            public void CallBackSuccess(Object result) {
                sendHandleMessage(DELETE_SUCCESS);
            }
        });

    }

    //修改编辑模式时的状态，如操作按钮颜色，字体等
    private void setEditMode() {


        if (!isEditModel) {
            isEditModel = true;
            //设置编辑标题
            btRight.setText(R.string.cancel);
            //设置删除背景色
            stopSwipRefreshing();
            // Pull-to-refresh is disabled while selecting, and both delete outcomes and leaving
            // edit mode turn it back on.
            swpRefresg.setEnabled(false);
            tvDelete.setVisibility(View.VISIBLE);
            tvDelete.setText(R.string.please_select);
            // The array is null until the first load has finished, in which case there is nothing
            // to clear yet.
            if (editmodeSelectState != null) {
//设置编辑状态下， item点击所需的态数组，必须归0
                synchronized (listData) {
                    for (int i = 0; i < editmodeSelectState.length; i++) {
                        editmodeSelectState[i] = 0;
                    }

                    senceGridViewAdapter.isEditModel(true, editmodeSelectState);
                }
            }
        } else {//退出编辑模式时的按钮效果
            btRight.setText(R.string.edit);
            swpRefresg.setEnabled(true);
            isEditModel = false;
            selectedNum = 0;
            tvDelete.setVisibility(View.GONE);
            senceGridViewAdapter.isEditModel(false, editmodeSelectState);
        }
        refreshAdapter();
    }

    protected void refreshAdapter() {
        if (senceGridViewAdapter != null)
            senceGridViewAdapter.notifyDataSetChanged();
    }

    final void stopSwipRefreshing() {
        // swpRefresg is null until the view has been inflated, and a callback can arrive before
        // that.
        if (swpRefresg != null) {
            if (swpRefresg.isRefreshing()) {
                swpRefresg.setRefreshing(false);
            }
        }
    }

    final void sendHandleMessage(int id) {
        if (myHandler != null) {
            // At most one message of each id is queued at a time.
            if (!myHandler.hasMessages(id)) {
                myHandler.sendEmptyMessage(id);
            }
        }
    }

    final void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }


}
