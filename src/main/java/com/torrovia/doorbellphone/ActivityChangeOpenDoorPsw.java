/*
 * Lists the user's addresses from the server and lets them open a dialog fragment to change the
 * door-opening password. onCreate wires the views, creates one ChangePswFragment and one adapter
 * over the shared cellList, then starts the first loadCellList. Each load refills cellList in
 * place and stops the refresh spinner on success or failure. When success(String) receives a new
 * password, a single tip dialog shows it, and dismissTipDialog clears the stored dialog so a later
 * tip can be built. Pulling to refresh both reloads the list and removes the password fragment.
 */
package com.torrovia.doorbellphone;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torrovia.doorbellphone.adapter.HouseListAdapter;
import com.torrovia.doorbellphone.diywidget.dialog.MessageDialog;
import com.torrovia.doorbellphone.fragment.ChangePswFragment;
import com.torrovia.doorbellphone.model.HouseSelection;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.net.body.bean.GetCellListBean;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.net.callback.BackListener;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Explanation:选择地址后修改对应地址的开门密码的activity
 *
 */

public class ActivityChangeOpenDoorPsw extends BaseActivity implements BackListener {

    private ListView listView;
    SwipeRefreshLayout refreshLayout;
    HouseListAdapter adapter;
    /**
     * Shared with the adapter built in onCreate and changed only in place, so notifyDataSetChanged
     * is enough for the list to see new rows.
     */
    ArrayList<HouseSelection> cellList;
    private ChangePswFragment pswFragment;
    private MessageDialog tipDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);

        TextView titleText = ((TextView) findViewById(R.id.title_text));
        titleText.setText(R.string.selectAddress);

        listView = (ListView) findViewById(R.id.select_house_list);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.house_list_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Goes through refreshAfterChange rather than loadCellList alone, so a swipe also
                // removes the password fragment.
                refreshAfterChange();
            }
        });

        Button button = (Button) findViewById(R.id.back_button);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button confirm = (Button) findViewById(R.id.btn_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangePswFragment();
            }
        });

        // Built once and reused: every confirm tap shows this same instance, and
        // refreshAfterChange removes it by reference.
        pswFragment = new ChangePswFragment();

        cellList = new ArrayList<>();
        adapter = new HouseListAdapter(this, cellList);
        listView.setAdapter(adapter);
        loadCellList();
    }

    /**
     * 获取地址
     */
    private void loadCellList() {
        // The token comes from the app preferences, and the handler is given this activity
        // together with the callback.
        nHttpClient.getCellList(getAppPreference("token"), new NHttpResponseHandlerCallBack(this, new ResponseCallBcak() {
            @Override
            public void faile() {
                // On failure only the spinner stops; rows from the previous load stay on screen.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void success(CommonBean c) {
                GetCellListBean cellListBean = (GetCellListBean) c;
                // Clearing first keeps repeated loads from stacking duplicate rows.
                if (cellList.size() > 0) {
                    cellList.clear();
                }
                List<GetCellListBean.ListBean> cells = cellListBean.getList();
                // A null list from the server leaves cellList empty; otherwise each cell is
                // wrapped in a HouseSelection built with false.
                if (cells != null) for (GetCellListBean.ListBean cell : cells) {
                    HouseSelection selection = new HouseSelection(false, cell);
                    cellList.add(selection);
                    // The adapter is notified after each row is added, and once more after the
                    // loop, so an empty list also clears the rows shown.
                    adapter.notifyDataSetChanged();
                }
                adapter.notifyDataSetChanged();

                refreshLayout.setRefreshing(false);
            }
        }));
    }

    public void showChangePswFragment() {
        Analytics.openActivityDurationTrack();

        // The fragment is shown under the tag "changePsw".
        pswFragment.show(getSupportFragmentManager(), "changePsw");
    }


    @Override
    public void success(String psw) {
        // The message puts the password on one line and, on the next, a note that it takes effect
        // tomorrow.
        showNewPasswordTip("新密码：" + psw + "\n将于明天生效");
    }

    /**
     * 显示修改后的密码提示
     */
    private void showNewPasswordTip(String message) {
        // Only builds a dialog when none is stored, so a second tip while one is open is dropped
        // rather than stacked.
        if (null == tipDialog) {
            tipDialog = MessageDialog.with(this)
                    .setContent(message)
                    .setBtnText(getString(R.string.confirm))
                    .onClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissTipDialog();
                        }
                    }).show();
        }
    }

    /**
     * 重新加载地址列表并移除修改密码Fragment
     */
    final void refreshAfterChange() {
        //重新加载地址列表
        loadCellList();
        //获取Fragment管理器
        FragmentManager manager = getSupportFragmentManager();
        //获取FragmentTransaction对象
        FragmentTransaction transaction = manager.beginTransaction();
        //删除Fragment
        transaction.remove(pswFragment);
        //提交事务
        transaction.commit();
    }

    final void dismissTipDialog() {
        if (null != tipDialog && tipDialog.isShowing()) {
            tipDialog.dismiss();
            // Clearing the field is what lets the next showNewPasswordTip build a fresh dialog
            // with the new message.
            tipDialog = null;
        }
    }

}
