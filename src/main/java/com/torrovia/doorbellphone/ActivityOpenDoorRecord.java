/*
 * Lists door-opening records ten at a time and opens a tapped record's details. A refresh task
 * posted in onCreate, pull-to-refresh and the footer's load button all go through loadRecords at
 * the current pageNo. OpenDoorRecordListCallback replaces or appends records, reads the server
 * total, and advances pageNo while fewer records than that total are held. A tapped row shows a
 * LoadingDialog and fetches the full record. OpenDoorRecordInfoCallback then dismisses the dialog
 * and starts the detail screen.
 */
package com.torrovia.doorbellphone;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.torrovia.doorbellphone.adapter.OnRecordSelectListener;
import com.torrovia.doorbellphone.adapter.OpenDoorRecordAdapter;
import com.torrovia.doorbellphone.net.body.bean.GetOpenDoorLog;
import com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.net.body.bean.GetOpenDoorRecordBean;
import com.torrovia.smarthouse.R;

import java.util.ArrayList;

/**
 * 查看开门记录
 */
public class ActivityOpenDoorRecord extends BaseActivity implements View.OnClickListener {

    /**
     * 开门记录数据
     */
    ArrayList<GetOpenDoorRecordBean.ListBean> records;
    /**
     * 适配器
     */
    OpenDoorRecordAdapter adapter;
    SwipeRefreshLayout    refreshLayout;
    /**
     * Set when a row is tapped and cleared by dismissLoading, which acts only while the dialog is
     * showing.
     */
    LoadingDialog       loadingDialog;
    /**
     * The record count reported by the last page. It is compared with records.size() to decide
     * whether more pages remain.
     */
    int total;
    /**
     * The page the next request asks for. OpenDoorRecordListCallback also compares against it to
     * drop replies for a page that is no longer current.
     */
    int pageNo = 1;
    private String    token;
    private ListView  listView;
    private View      footerView;
    private TextView  footerText;

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.btn_back:
                finish();
                return;
            case R.id.lv_add:
                loadRecords();
                return;
            default:
                break;
        }
    }

    /**
     * 初始化视图
     *
     * @param bundle 横竖屏切换的数据
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_opendoor_record);
        // Read once here and used by both the list request and the detail request.
        this.token = getAppPreference("token");
        this.records = new ArrayList<>();
        this.adapter = new OpenDoorRecordAdapter(this, records, new OpenDoorRecordItemListener(this));
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.call_opendoor_record);
        Button returnButton = (Button) findViewById(R.id.btn_back);
        returnButton.setVisibility(View.VISIBLE);
        returnButton.setOnClickListener(this);
        this.refreshLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe);
        this.refreshLayout.setColorSchemeResources(R.color.color_theme_blue);
        this.refreshLayout.setOnRefreshListener(new OpenDoorRecordRefreshListener(this));
        // Posting to the view runs the first load on the UI thread after onCreate returns, so the
        // spinner is switched on for an attached view.
        this.refreshLayout.post(new OpenDoorRecordRefreshTask(this));
        this.footerView = LayoutInflater.from(this).inflate(R.layout.footview_record, null);
        this.footerView.findViewById(R.id.lv_add).setOnClickListener(this);
        this.footerText = ((TextView) this.footerView.findViewById(com.garleno.zzwcamear.R.id.tv_more));
        this.listView = ((ListView) findViewById(R.id.list_opendoor_record_alarm));
        this.listView.addFooterView(this.footerView);
        this.listView.setAdapter(this.adapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    final void fetchRecordDetail(String recordId) {
        nHttpClient.getOpenDoorRecordInfo(this.token, recordId, new NHttpResponseHandlerCallBack(this,new OpenDoorRecordInfoCallback(this)));
    }

    /**
     * Setting the dialog to null after dismissing it makes a second call do nothing.
     */
    final void dismissLoading() {
        if(this.loadingDialog!=null&&this.loadingDialog.isShowing()){
            this.loadingDialog.dismiss();
            this.loadingDialog=null;
        }
    }

    /**
     * 加载网络信息
     */
    final void loadRecords() {
        String community_id = getAppPreference("community_id");
        String build_id = getAppPreference("build_id");
        String cell_id = getAppPreference("cell_id");
        // Asks for 10 records per page. Whether more pages remain is decided by the server total,
        // not by the page length.
        nHttpClient.getOpenDoorRecord(this.token, community_id, build_id, cell_id, this.pageNo, 10, new NHttpResponseHandlerCallBack(this,new OpenDoorRecordListCallback(this)));
    }

    /**
     * 供列表回调更新底部加载状态
     */
    static void updateFooter(ActivityOpenDoorRecord record, boolean enable) {
        record.setFooterEnabled(enable);
    }

    private void setFooterEnabled(boolean paramBoolean) {
        this.footerText.setText(paramBoolean ? R.string.load_more : R.string.all_load_over);
        this.footerView.findViewById(R.id.lv_add).setEnabled(paramBoolean);
    }
    /** A tap fetches the whole record (door/getOpenDoorLog). */
    static class OpenDoorRecordItemListener implements OnRecordSelectListener {
        final ActivityOpenDoorRecord activity;

        OpenDoorRecordItemListener(ActivityOpenDoorRecord activity) {
            this.activity = activity;
        }

        @Override
        public void onSeleRecord(int pos) {
            // Positions at or past the end of records are ignored.
            if (pos < activity.records.size()) {
                activity.loadingDialog = LoadingDialog.with(activity).loadingDescText(activity.getString(R.string.awaiting)).show();
                activity.fetchRecordDetail(activity.records.get(pos).getId());
            }
        }
    }

    static class OpenDoorRecordRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        final ActivityOpenDoorRecord activity;

        OpenDoorRecordRefreshListener(ActivityOpenDoorRecord activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh() {
            activity.pageNo = 1;
            activity.loadRecords();
        }
    }

    static class OpenDoorRecordRefreshTask implements Runnable {
        final ActivityOpenDoorRecord activity;

        OpenDoorRecordRefreshTask(ActivityOpenDoorRecord activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.refreshLayout.setRefreshing(true);
            activity.pageNo = 1;
            activity.loadRecords();
        }
    }

    /** Page 1 replaces the list, later pages add to it; the footer stays while records remain. */
    static class OpenDoorRecordListCallback implements ResponseCallBcak {
        final ActivityOpenDoorRecord activity;
        final int requestPage;

        OpenDoorRecordListCallback(ActivityOpenDoorRecord activity) {
            this.activity = activity;
            // Captures the pageNo in effect when loadRecords built this request.
            this.requestPage = activity.pageNo;
        }

        @Override
        public void success(CommonBean commonBean) {
            // For example, if a refresh resets pageNo to 1 while page 3 is loading, that reply's
            // requestPage 3 no longer matches and it is dropped.
            if (requestPage != activity.pageNo) {
                return;
            }
            activity.refreshLayout.setRefreshing(false);
            GetOpenDoorRecordBean bean = (GetOpenDoorRecordBean) commonBean;
            if (activity.pageNo == 1) {
                activity.records.clear();
            }
            if (bean.getList() != null) {
                activity.records.addAll(bean.getList());
            }
            activity.total = bean.getTotal();
            // For example, with a total of 25: page 1 leaves 10 records and moves pageNo to 2.
            // Page 2 brings 20 and pageNo 3. Page 3 brings 25, which is not fewer than 25, so the
            // footer shows all loaded and pageNo stays at 3.
            boolean more = activity.records.size() < activity.total;
            if (more) {
                activity.pageNo++;
            }
            updateFooter(activity, more);
            activity.adapter.notifyDataSetChanged();
        }

        @Override
        public void faile() {
            // This does not compare requestPage, so any failure stops the spinner.
            activity.refreshLayout.setRefreshing(false);
        }
    }

    /** Opens the fetched record in ActivityOpenDoorRecordInfo; ActivityTemperatureAlarm's handler too. */
    static class OpenDoorRecordInfoCallback implements ResponseCallBcak {
        final Activity activity;
        final Runnable dismissLoading;

        OpenDoorRecordInfoCallback(ActivityOpenDoorRecord activity) {
            // The method reference is bound to this activity's dismissLoading, so it closes the
            // dialog that the item listener opened.
            this(activity, activity::dismissLoading);
        }

        OpenDoorRecordInfoCallback(Activity activity, Runnable dismissLoading) {
            this.activity = activity;
            this.dismissLoading = dismissLoading;
        }

        @Override
        public void success(CommonBean commonBean) {
            // The dialog is dismissed first on both success and failure. A reply without a log
            // bean opens nothing.
            dismissLoading.run();
            GetOpenDoorLog.OpenDoorLogBean log = ((GetOpenDoorLog) commonBean).getOpenDoorLog();
            if (log != null) {
                activity.startActivity(ActivityOpenDoorRecordInfo.intentOf(activity, log));
            }
        }

        @Override
        public void faile() {
            dismissLoading.run();
        }
    }
}
