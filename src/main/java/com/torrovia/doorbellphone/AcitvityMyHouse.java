/*
 * Lists the user's houses and lets them pick a new default house. The presenter loads the houses
 * into the shared houses list shown by the adapter. Tapping a house that is not the default
 * records its position and asks for confirmation. On confirm, the presenter sets the default
 * house. On success the screen stores the new house's names, marks houseChanged and reloads the
 * list. Leaving by the back button or the back key then returns result code 24 with those names.
 * The face entry and open door password rows are shown or hidden from shared preference flags,
 * which are applied again when DbManager reports a finished configuration fetch.
 */
package com.torrovia.doorbellphone;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torrovia.doorbellphone.adapter.HouseListAdapter;
import com.torrovia.doorbellphone.residence.ResidenceInfo;
import com.torrovia.doorbellphone.residence.DbManager;
import com.torrovia.doorbellphone.residence.ConfigDateListener;
import com.torrovia.doorbellphone.diywidget.dialog.ConfirmDialog;
import com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog;
import com.torrovia.doorbellphone.model.HouseSelection;
import com.torrovia.doorbellphone.presenter2.HousePresenter;
import com.torrovia.doorbellphone.presenter2.HousePresenterImpl;
import com.torrovia.doorbellphone.callback.HouseSelectCallback;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.net.body.bean.GetCellListBean;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.doorbellphone.util.AppUtils;
import app.http.Logger;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.torrovia.smarthouse.R;

import java.util.ArrayList;
import java.util.List;

public  class AcitvityMyHouse extends BaseActivity implements AdapterView.OnItemClickListener, HouseSelectCallback,
        View.OnClickListener {
    /**
     * Shows the loading spinner while a list request runs; getHousesListSuccess and
     * getHousesListFail both stop it.
     */
    SwipeRefreshLayout swipeRefresh;
    HousePresenter houseListPresenter;
    HouseListAdapter houseAdapter;
    private ListView houseListView;
    private TextView emptyView;
    /**
     * The adapter holds this same list instance, so it is changed in place with clear and addAll;
     * assigning a new list would leave the adapter showing stale data.
     */
    private List<HouseSelection> houses = new ArrayList<>();
    private ConfirmDialog switchHouseDialog;
    /**
     * Set in onItemClick just before the dialog opens and read when Confirm is pressed.
     */
    int selectedPosition;
    /**
     * Set only by setDefaultHouseSuccess; once it is true, the back button and the back key return
     * result code 24.
     */
    private boolean houseChanged = false;
    LoadingDialog loadingDialog;
    private String token;
    private View dividerView;
    private LinearLayout houseLayout;
    private String TAG = "AcitvityMyHouse";


    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results to MyHousePermissionHelper, which decides what runs next.
        MyHousePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * On API 23 and above, shows one toast for the first permission that is not granted, checking
     * camera before storage. Below API 23 there are no runtime permissions, so nothing happens.
     */
    public void faceMultiNeverAsk() {
        Logger.i(TAG, "faceMultiNeverAsk");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ToastUtils2.showToast(getString(R.string.reject_camera_phone));
                return;
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ToastUtils2.showToast(getString(R.string.reject_storage));
                return;
            }
        }
    }

    /**
     * Shows the loading dialog before the request; both checkFace callbacks close it through
     * dismissDialogs.
     */
    public void getFaceMulti() {
        Logger.i(TAG, "getFaceMulti");
        loadingDialog = LoadingDialog.with(this).loadingDescText(getString(R.string.awaiting)).show();
        checkFace("");
    }

    /**
     * These stay null until a switch succeeds; they are only sent back when houseChanged is true,
     * which happens in the same callback that fills them.
     */
    private String communityName;
    private String buildName;
    private String cellNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myhouse);
        // The flags are the strings "1" or "0"; each test calls equals on the literal, so a null
        // value counts as off and does not throw.
        String faceRecognition = AppUtils.ReadSharedPerference("app", "faceRecognition");
        String mainPageface = AppUtils.ReadSharedPerference("app", "app_update_face");
        String closePasswordOpen = AppUtils.ReadSharedPerference("app", "config_closePasswordOpen");
        houseListPresenter = new HousePresenterImpl(this, this);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.my_house);
        houseListView = (ListView) findViewById(R.id.lv_myhouse);
        Button btnBack = (Button) findViewById(R.id.btn_back);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
        emptyView = (TextView) findViewById(R.id.activity_myhouse_clickrefresh);
        dividerView = findViewById(R.id.v_activitymyhouse_divide);
        houseLayout = (LinearLayout) findViewById(R.id.ll_activityhouse);
        houseListView.setOnItemClickListener(this);
        // openDoorButton and faceEnteringText must be assigned before updateViewVisibility runs,
        // because it uses both.
        openDoorButton = (TextView) findViewById(R.id.tv_activityhouse_opendoor);
        openDoorButton.setOnClickListener(this);
        faceEnteringText = (TextView) findViewById(R.id.tv_activityhouse_faceentering);
        faceEnteringText.setOnClickListener(this);
        // Face entry counts as on only when both flags are "1"; for example, "1" and "0" pass "0".
        if ("1".equals(faceRecognition) && "1".equals(mainPageface)) {
            updateViewVisibility("1", closePasswordOpen);
        } else {
            updateViewVisibility("0", closePasswordOpen);
        }
        emptyView.setOnClickListener(this);

        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        houseAdapter = new HouseListAdapter(this, houses);
        houseListView.setAdapter(houseAdapter);
        swipeRefresh.setColorSchemeResources(R.color.color_theme_blue);
        // A pull-to-refresh reloads the list through the same path as the first load.
        swipeRefresh.setOnRefreshListener(this::refreshHouseList);
        // post defers until the layout is attached, so the spinner actually shows before the first
        // load starts.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
                refreshHouseList();
            }
        });
        token = AppUtils.ReadSharedPerference("app",
                "token");
    }


    /**
     * The divider shows only when both rows are visible. Example: faceUpdate "1" with
     * closePasswordOpen "0" shows both rows and the divider. "0" with "1" hides both rows and the
     * divider, and then the whole row container as well. Any other pair keeps the container
     * visible with one row.
     */
    final void updateViewVisibility(String faceUpdate, String closePasswordOpen) {
        dividerView.setVisibility(View.VISIBLE);
        if ("1".equals(faceUpdate)) {
           faceEnteringText.setVisibility(View.VISIBLE);
        } else {
            faceEnteringText.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        if ("1".equals(closePasswordOpen)) {
            openDoorButton.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else {
            openDoorButton.setVisibility(View.VISIBLE);
        }
        if ("0".equals(faceUpdate) && "1".equals(closePasswordOpen)) {
            houseLayout.setVisibility(View.GONE);
        } else {
            houseLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The dialog is built and shown only while none is showing. dismissDialogs clears the
     * reference after a confirmed switch, so the next switch builds a fresh dialog. Confirm passes
     * the house at selectedPosition as it stands at click time, so selectedPosition must be set
     * before this call.
     */
    final void showSwitchHouseDialog() {
        if (switchHouseDialog == null || !switchHouseDialog.isShowing()) {
            switchHouseDialog = ConfirmDialog.with(this)
                    .setRightText(getString(R.string.confirm))
                    .setLeftText(getString(R.string.cancel))
                    .setContent(getString(R.string.is_swtich_house))
                    .onRightClickListener(dialog -> houseListPresenter.setDeaultHouse(selectedPosition))
                    .onLeftClickListener(dialog -> dismissDialogs())
                    .show();
        }
    }

    /**
     * Sends the stored token and the face value to the server. Success and failure both close any
     * open dialogs; success also logs the response body.
     */
    private void checkFace(String face) {
        nHttpClient.checkFace(token, face, new NHttpResponseHandlerCallBack(this, new ResponseCallBcak() {
            @Override
            public void success(CommonBean body) {
                dismissDialogs();
                Logger.i(TAG, "FaceEntering:" + body);
            }

            @Override
            public void faile() {
                dismissDialogs();
            }
        }));
    }

    private TextView openDoorButton;
    private TextView faceEnteringText;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.activity_myhouse_clickrefresh) {
            swipeRefresh.setRefreshing(true);
            refreshHouseList();
        } else if (id == R.id.btn_back) {
            // Result code 24 is set only after a successful switch; otherwise the caller gets the
            // default result.
            if (houseChanged) {
                setResult(24, buildResultIntent());
            }
            finish();
        } else if (id == R.id.tv_activityhouse_opendoor) {
            // The current house is identified by community, build and cell values saved in
            // preferences.
            String communityId = AppUtils.ReadSharedPerference("app", "community_id");
            String cellNum = AppUtils.ReadSharedPerference("app", "cell_num");
            String buildNum = AppUtils.ReadSharedPerference("app", "build_num");
            List<ResidenceInfo> cellPermissions = DbManager.getIntance().findUserCellPermiess(communityId);
            // Opening is blocked only when a permission entry matches both build and cell and its
            // disable flag is "1"; with no entries, or no match, the password screen opens.
            if (cellPermissions.size() != 0) {
                for (int i = 0; i < cellPermissions.size(); i++) {
                    if (buildNum.equals(cellPermissions.get(i).getBuildNum()) && cellNum.equals(cellPermissions.get(i).getCellNum())) {
                        if (TextUtils.equals("1", cellPermissions.get(i).getDisable())) {
                            ToastUtils2.showToast(getString(R.string.privacy_alert));
                            return;
                        }
                    }
                }
            }
            // The target is named by a class name string, so a wrong name fails only at run time.
            startActivity(new Intent().setClassName(AcitvityMyHouse.this, "com.torrovia.doorbellphone.UpdateOpenDoorPsw"));
        } else if (id == R.id.tv_activityhouse_faceentering) {
            MyHousePermissionHelper.checkFaceMultiPermission(this);
        }
    }

    /**
     * 刷新房屋列表
     */
    final void refreshHouseList() {
        // The result comes back later through getHousesListSuccess or getHousesListFail.
        houseListPresenter.getHouseList();
    }


    @Override
    public void getHousesListSuccess(List<HouseSelection> houses) {
        this.houses.clear();
        this.houses.addAll(houses);
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        // The empty view is set only when there are no houses; after that the ListView switches
        // between the list and the empty view by itself.
        if (this.houses.size() == 0) {
            houseListView.setEmptyView(emptyView);
        }
        houseAdapter.notifyDataSetChanged();
    }

    @Override
    public void setDefaultHouseSuccess(GetCellListBean.ListBean houseDefaultBean) {
        dismissDialogs();
        houseChanged = true;
        Analytics.onEvent(this, "btn_click_House_switch");
        communityName = houseDefaultBean.getCommunityName();
        buildName = houseDefaultBean.getBuildName();
        cellNum = houseDefaultBean.getCellNum();
        // runOnUiThread runs at once on the UI thread and posts otherwise, so the reload begins on
        // the UI thread whatever thread the presenter calls back on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshHouseList();
            }
        });
    }


    @Override
    public void getHousesListFail() {
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        if (houses.size() == 0) {
            houseListView.setEmptyView(emptyView);
        }

    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The result is set before super handles the key, so it is in place when the back key
        // finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && houseChanged) {
            setResult(24, buildResultIntent());
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Tapping the current default house does nothing, so no dialog opens.
        if (houses.get(position).isDeault()) {
            return;
        }
        this.selectedPosition = position;
        showSwitchHouseDialog();
    }

    /**
     * 构建返回上一个页面的Intent
     */
    private Intent buildResultIntent() {
        Intent intent = new Intent();
        intent.putExtra("community_name", this.communityName);
        intent.putExtra("build_name", this.buildName);
        intent.putExtra("cell_num", this.cellNum);
        return intent;
    }

    /**
     * Each showing dialog is closed and its reference cleared, so the next call to show builds a
     * new dialog.
     */
    final void dismissDialogs() {
        if (switchHouseDialog != null && switchHouseDialog.isShowing()) {
            switchHouseDialog.dismiss();
            switchHouseDialog = null;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the DbManager singleton when this screen is destroyed.
        DbManager.getIntance().release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause(this);
        Analytics.onPageEnd("page_house_list");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onResume(this);
        Analytics.onPageStart("page_house_list");
        // Each resume registers another listener with the DbManager singleton; the listener does
        // not use its two arguments and reads the three preference flags again instead.
        DbManager.getIntance().addConfigDateChangeListener(new ConfigDateListener() {
            @Override
            public void onConfigDateGetFinish(String faceRecognitionValue, String tempPasswordOpen) {
                // re-apply the face entering / open door visibility from the updated configuration
                String faceRecognition = AppUtils.ReadSharedPerference("app", "faceRecognition");
                String mainPageface = AppUtils.ReadSharedPerference("app", "app_update_face");
                String closePasswordOpen = AppUtils.ReadSharedPerference("app", "config_closePasswordOpen");
                if ("1".equals(faceRecognition) && "1".equals(mainPageface)) {
                    updateViewVisibility("1", closePasswordOpen);
                } else {
                    updateViewVisibility("0", closePasswordOpen);
                }
            }
        });
    }

}
