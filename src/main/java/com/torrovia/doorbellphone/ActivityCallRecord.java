/*
 * Shows the call log for the community, building and cell ids stored in preferences, in a
 * swipe-to-refresh list that loads 15 records per page. It also lets the user select records in an
 * edit mode and delete them after a confirm dialog, and opens a record's capture picture full
 * screen. onCreate wires the views and posts the first load of page 1. loadCallLog sends each
 * request, and CallLogCallback merges the result into callLogs, the same list the adapter was
 * built over. The static nested classes each hold the activity and call back into its
 * package-visible fields and methods. Edit mode itself is a flag inside the adapter, while
 * editButton's text, the delete bar and selectAllText mirror it here.
 */
package com.torrovia.doorbellphone;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.torrovia.doorbellphone.adapter.CallRecordAdapter;
import com.torrovia.doorbellphone.adapter.CallRecordListener;
import com.torrovia.doorbellphone.net.body.bean.GetDownTokenBean;
import com.torrovia.doorbellphone.net.body.bean.GetFileByIdBean;
import com.torrovia.doorbellphone.util.ToastUtils2;
import io.reactivex.functions.Consumer;
import android.content.Intent;
import android.text.TextUtils;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.net.body.bean.GetCallLogBean;
import com.torrovia.doorbellphone.diywidget.dialog.ConfirmDialog;
import com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.smarthouse.R;
import com.torrovia.smarthouse.zzw.commonlib.thread.ThreadUtils2;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

public class ActivityCallRecord extends BaseActivity implements View.OnClickListener {


    /**
     * Top-bar button whose text doubles as the edit-mode marker for the btn_more click:
     * R.string.edit means not editing, R.string.cancel means editing.
     */
    Button editButton;

    @Override
    public void onBackPressed() {
        // In edit mode back only leaves edit mode, so the screen closes on the next back press.
        if (adapter.getEditxModle()) {
            leaveEditMode();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns to normal mode. setEditxModel works as a toggle, since the btn_more branch calls it
     * both to enter and to leave, so callers check getEditxModle before calling here. Dropping the
     * adapter's selected ids and clearing each record's select flag makes the next edit session
     * start with nothing checked.
     */
    private void leaveEditMode() {
        adapter.setEditxModel();
        adapter.clearMultilistData();
        deleteBar.setVisibility(View.GONE);
        editButton.setText(R.string.edit);
        selectAllText.setText(R.string.all_select);
        for (int i = 0; i < callLogs.size(); i++) {
            callLogs.get(i).setSelect(false);
        }
    }

    /**
     * Its text is the select-all state: all_select means the next tap selects everything, and
     * all_not_select means the next tap clears the selection.
     */
    TextView selectAllText;
    ImageView deleteButton;
    private LinearLayout deleteBar;

    private ListView listView;
    SwipeRefreshLayout swipeRefresh;
    private View footerView;
    private TextView loadMoreText;
    private LoadingDialog loadingDialog;
    private ConfirmDialog confirmDialog;
    int unusedCounter;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                if (adapter.getEditxModle()) {
                    leaveEditMode();
                } else {
                    finish();
                }
                break;
            case R.id.btn_more:
                // Taps are ignored while a refresh runs, because a page-1 response clears callLogs
                // and would drop records out from under a selection.
                if (!swipeRefresh.isRefreshing()) {

                    Analytics.onEvent(this, "btn_click_call_record_edit");

                    if (getString(R.string.edit).equals(editButton.getText())) { // enter and quit edit mode
                        editButton.setText(R.string.cancel);
                        deleteBar.setVisibility(View.VISIBLE);
                    } else {
                        editButton.setText(R.string.edit);
                        deleteBar.setVisibility(View.GONE);
                        selectAllText.setText(R.string.all_select);
                        for (int i = 0; i < callLogs.size(); i++) {
                            callLogs.get(i).setSelect(false);
                        }
                    }
                    // Both branches toggle the adapter's edit mode and clear its selection, so the
                    // button-text test above and the adapter's flag must change together.
                    adapter.setEditxModel();
                    adapter.clearMultilistData();
                }
                break;
            case R.id.iv_activityrecord_del:
                Analytics.onEvent(this, "btn_click_call_record_delete");
                ArrayList<String> list = adapter.getMultiListData();
                // An empty selection does nothing. Position -1 is passed through to
                // DeleteCallLogCallback, whose success path removes records by the adapter's
                // selected ids rather than by position.
                if (list.size() > 0) {
                    confirmDelete(list, -1);
                }
                break;
            case R.id.lv_add:
                // canLoad is cleared before the request so that repeated footer taps send only one
                // request. CallLogCallback sets it again on success or failure.
                if (canLoad) {
                    canLoad = false;
                    loadCallLog();
                }
                break;
            case R.id.tv_activitycallrecord_all:
                CharSequence selectTitle = selectAllText.getText();
                // Example: with 3 records and the text all_select, a tap marks all 3 selected, has
                // the adapter select all and flips the text to all_not_select. The next tap undoes
                // both.
                if (getString(R.string.all_select).equals(selectTitle)) {
                    selectAllText.setText(R.string.all_not_select);
                    for (int i = 0; i < callLogs.size(); i++) {
                        callLogs.get(i).setSelect(true);
                    }
                    adapter.selectAllData();
                } else {
                    selectAllText.setText(R.string.all_select);
                    for (int i = 0; i < callLogs.size(); i++) {
                        callLogs.get(i).setSelect(false);
                    }
                    adapter.clearMultilistData();
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    CallRecordAdapter adapter;
    /**
     * The adapter is built over this list, and the callbacks change it in place before calling
     * notifyDataSetChanged.
     */
    ArrayList<GetCallLogBean.ListBean> callLogs;
    private String token;
    private ArrayList<String> selectedIds;
    /**
     * Next 1-based page to request. It is reset to 1 on refresh and advanced only after a full
     * page arrives.
     */
    int page = 1;
    /**
     * Gates footer-triggered loads. It is false while a footer load is in flight or after a short
     * page has ended the list.
     */
    boolean canLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_record);

        // The token read once here is used by every request from this screen.
        token = getAppPreference("token");
        selectedIds = new ArrayList<>();
        callLogs = new ArrayList<>();

        // AdapterCallback routes row taps, delete requests and selection counts from the adapter
        // back to this activity.
        adapter = new CallRecordAdapter(this, callLogs,
                new AdapterCallback(this));

        // top bar edit delete, back
        editButton = (Button) findViewById(R.id.btn_more);
        editButton.setBackgroundColor(Color.WHITE);
        editButton.setText(R.string.edit);
        editButton.setOnClickListener(this);
        deleteBar = (LinearLayout) findViewById(R.id.ll_activitycallrecord_del);
        deleteButton = (ImageView) findViewById(R.id.iv_activityrecord_del);
        deleteButton.setOnClickListener(this);
        deleteBar.setVisibility(View.GONE);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.call_record);
        Button backButton = (Button) findViewById(R.id.btn_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.id_swipe);
        swipeRefresh.setColorSchemeResources(R.color.color_theme_blue);
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        // Runs the first load from the view's message queue after onCreate returns, with the
        // refresh spinner already shown.
        swipeRefresh.post(new RefreshPostTask(this));

        footerView = LayoutInflater.from(this).inflate(R.layout.footview_record, null);
        footerView.findViewById(R.id.lv_add).setOnClickListener(this);
        // The footer's text id is taken from com.garleno.zzwcamear.R, not this app's R.
        loadMoreText = (TextView) this.footerView.findViewById(com.garleno.zzwcamear.R.id.tv_more);

        selectAllText = (TextView) findViewById(R.id.tv_activitycallrecord_all);
        selectAllText.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.list_record_alarm);
        // The footer is added before setAdapter, which older ListView versions require. Its lv_add
        // view triggers the next page.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause(ActivityCallRecord.this);
        Analytics.onPageEnd("page_index_DM_call_record");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onResume(ActivityCallRecord.this);
        Analytics.onPageStart("page_index_DM_call_record");
    }

    /**
     * Asks the server for a download link for the capture id. CaptureDownloadCallback opens that
     * URL, and its failure path does nothing.
     */
    final void downloadCapture(String captureId) {
        nHttpClient.getCaptureDownload(token, captureId,
                new NHttpResponseHandlerCallBack(this, new CaptureDownloadCallback(this)));
    }

    /**
     * Looks up a picture by file id through RxJava. Success opens the returned URL, and any error
     * shows the no_capture toast.
     */
    final void loadFileById(String fileId) {
        nHttpClient.getFileById(token, fileId)
                // run the request on the background scheduler
                .subscribeOn(ThreadUtils2.getScheduler())
                // handle the result on the main thread
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FileLoadSuccessAction(this), new FileLoadErrorAction(this));
    }

    /**
     * Requests the current page with a page size of 15. That size must match the full-page
     * threshold in CallLogCallback.success, which decides whether more pages exist.
     */
    final void loadCallLog() {
        String communityId = getAppPreference("community_id");
        String buildNumber = getAppPreference("build_id");
        String unitNumber = getAppPreference("cell_id");
        nHttpClient.getCallLog(token, communityId, buildNumber, unitNumber, page, 15,
                new NHttpResponseHandlerCallBack(this, new CallLogCallback(this)));
    }

    /**
     * The loading dialog stays up until DeleteCallLogCallback calls dismissDialogs, on success or
     * on failure.
     */
    private void deleteCallLog(ArrayList<String> list, int position) {
        loadingDialog =
                LoadingDialog.with(this)
                        .loadingDescText(getString(R.string.awaiting))
                        .show();
        nHttpClient.deleteCallLog(token, list,
                new NHttpResponseHandlerCallBack(this, new DeleteCallLogCallback(this, position)));
    }

    /**
     * Only opens the confirm dialog. The delete request starts from ConfirmDeleteClickListener,
     * and cancel just closes the dialog.
     */
    final void confirmDelete(final ArrayList<String> list, final int position) {
        confirmDialog =
                ConfirmDialog.with(this)
                        .setContent(getString(R.string.is_sure_del))
                        .setLeftText(getString(R.string.cancel)).setRightText(getString(R.string.del))
                        .onLeftClickListener(new CancelDeleteClickListener(this))
                        .onRightClickListener(new ConfirmDeleteClickListener(this, list, position))
                        .show();

    }

    /**
     * Closes whichever dialogs are open and nulls the fields. The loading dialog is only dismissed
     * while it is still showing.
     */
    final void dismissDialogs() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

    }

    /**
     * Example: a page of 15 records gives load_more and an enabled footer; a page of 7 gives
     * all_load_over and a disabled footer.
     */
    private void setFooterState(boolean canLoad) {
        loadMoreText.setText(canLoad ? R.string.load_more : R.string.all_load_over);
        footerView.findViewById(R.id.lv_add).setEnabled(canLoad);
    }

    /** Shows a capture picture full screen. */
    final void showCapture(String url) {
        Intent intent = new Intent(this, ActivityPicDetailsLook.class);
        intent.putExtra("jumpType", 0);
        intent.putExtra("path", url);
        startActivity(intent);
    }

    /**
     * Handles adapter events: row delete requests go through the same confirm dialog as the delete
     * bar, and selection counts drive the delete icon.
     */
    static class AdapterCallback implements CallRecordListener {
        final ActivityCallRecord activity;

        AdapterCallback(ActivityCallRecord activity) {
            this.activity = activity;
        }

        @Override
        public void onRecordDel(ArrayList<String> ids, int cmd) {
            activity.confirmDelete(ids, cmd);
        }

        /** Outside edit mode a tap shows the record's capture (download URL of its image). */
        @Override
        public void onRecordSelectDel(int pos, boolean isMultiListView) {
            // Taps in edit mode and positions outside callLogs are ignored, so only a normal-mode
            // tap on a real record fetches its capture.
            if (isMultiListView || pos >= activity.callLogs.size()) {
                return;
            }
            String img = activity.callLogs.get(pos).getImg();
            if (TextUtils.isEmpty(img)) {
                ToastUtils2.showToast(activity.getString(R.string.no_capture));
                return;
            }
            activity.downloadCapture(img);
        }

        @Override
        public void observerView(int num) {
            // Example: selecting 2 rows gives num 2 and an enabled delete icon, and clearing the
            // selection gives 0 and disables it.
            activity.deleteButton.setEnabled(num > 0);
        }
    }

    /**
     * Pull-to-refresh restarts from page 1, so the success handler clears callLogs before adding
     * the new records.
     */
    static class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        final ActivityCallRecord activity;

        RefreshListener(ActivityCallRecord activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh() {
            activity.page = 1;
            activity.loadCallLog();
        }
    }

    /**
     * Starts the initial load. It sets the spinner itself because calling loadCallLog directly
     * does not go through onRefresh.
     */
    static class RefreshPostTask implements Runnable {
        final ActivityCallRecord activity;

        RefreshPostTask(ActivityCallRecord activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.swipeRefresh.setRefreshing(true);
            activity.page = 1;
            activity.loadCallLog();
        }
    }

    /** Page 1 replaces the list, later pages add to it; a short page ends the loading. */
    static class CallLogCallback implements ResponseCallBcak {
        final ActivityCallRecord activity;
        /**
         * Page captured when the request was built, before any response can move page.
         */
        final int requestPage;

        CallLogCallback(ActivityCallRecord activity) {
            this.activity = activity;
            this.requestPage = activity.page;
        }

        @Override
        public void success(CommonBean commonBean) {
            // A response for a page that is no longer current is dropped. Example: a footer load
            // of page 3 that returns after a refresh has reset page to 1.
            if (requestPage != activity.page) {
                return;
            }
            activity.swipeRefresh.setRefreshing(false);
            GetCallLogBean bean = (GetCallLogBean) commonBean;
            if (activity.page == 1) {
                activity.callLogs.clear();
            }
            int count = bean.getList() == null ? 0 : bean.getList().size();
            if (count > 0) {
                activity.callLogs.addAll(bean.getList());
            }
            // Example: 15 records mean another page may exist, so page goes from 2 to 3. 9 records
            // mean the end: page stays at 2 and the footer is disabled.
            activity.canLoad = count >= 15;
            if (activity.canLoad) {
                activity.page++;
            }
            activity.setFooterState(activity.canLoad);
            activity.adapter.notifyDataSetChanged();
        }

        @Override
        public void faile() {
            // On failure page is unchanged and canLoad is set again, so a footer tap retries the
            // same page.
            activity.swipeRefresh.setRefreshing(false);
            activity.canLoad = true;
        }
    }

    static class CancelDeleteClickListener implements View.OnClickListener {
        final ActivityCallRecord activity;

        CancelDeleteClickListener(ActivityCallRecord activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.dismissDialogs();
        }
    }

    static class ConfirmDeleteClickListener implements View.OnClickListener {
        final ActivityCallRecord activity;
        final ArrayList<String> list;
        final int position;

        ConfirmDeleteClickListener(ActivityCallRecord activity, ArrayList<String> list, int position) {
            this.activity = activity;
            this.list = list;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            activity.dismissDialogs();
            // The ids are copied, so the request gets its own list instead of the one the dialog
            // was built with.
            activity.deleteCallLog(new ArrayList<>(list), position);
        }
    }

    /** After a delete the deleted entries leave the list and edit mode ends. */
    static class DeleteCallLogCallback implements ResponseCallBcak {
        final ActivityCallRecord activity;
        final int position;

        DeleteCallLogCallback(ActivityCallRecord activity, int position) {
            this.activity = activity;
            this.position = position;
        }

        @Override
        public void success(CommonBean commonBean) {
            activity.dismissDialogs();
            // Walks backwards so that remove(i) does not shift records not yet checked. The ids to
            // drop come from the adapter's current selection.
            ArrayList<String> deleted = activity.adapter.getMultiListData();
            for (int i = activity.callLogs.size() - 1; i >= 0; i--) {
                if (deleted.contains(activity.callLogs.get(i).getId())) {
                    activity.callLogs.remove(i);
                }
            }
            // In edit mode onBackPressed only calls leaveEditMode, which also clears the selection
            // read above.
            if (activity.adapter.getEditxModle()) {
                activity.onBackPressed();
            }
            activity.adapter.notifyDataSetChanged();
        }

        @Override
        public void faile() {
            activity.dismissDialogs();
        }
    }

    static class CaptureDownloadCallback implements ResponseCallBcak {
        final ActivityCallRecord activity;

        CaptureDownloadCallback(ActivityCallRecord activity) {
            this.activity = activity;
        }

        @Override
        public void success(CommonBean commonBean) {
            activity.showCapture(((GetDownTokenBean) commonBean).getUrl());
        }

        @Override
        public void faile() {
        }
    }

    static class FileLoadSuccessAction implements Consumer<GetFileByIdBean> {
        final ActivityCallRecord activity;

        FileLoadSuccessAction(ActivityCallRecord activity) {
            this.activity = activity;
        }

        @Override
        public void accept(GetFileByIdBean bean) {
            activity.showCapture(bean.getUrl());
        }
    }

    static class FileLoadErrorAction implements Consumer<Throwable> {
        final ActivityCallRecord activity;

        FileLoadErrorAction(ActivityCallRecord activity) {
            this.activity = activity;
        }

        @Override
        public void accept(Throwable throwable) {
            ToastUtils2.showToast(activity.getString(R.string.no_capture));
        }
    }
}
