/*
 * Shows one feedback order and lets the user act on it. onResume asks FeedBackDetailsPresenter for
 * the order by token and id, getDataBack posts the result to DetailsHandler, and bindFeedback
 * fills detailValues and the item and image lists that FeedbackAdapter holds, then sets the action
 * buttons from the order state. Presenter results for the state update and for the evaluation also
 * become handler message codes, so all UI changes run on the main looper and are skipped once the
 * activity has been collected. A local "feedback_details_push" broadcast re-reads the intent
 * arguments and fetches again, while preferences record that the page is open and for which id
 * until onDestroy resets them to "none".
 */
package com.torrovia.doorbellphone;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torrovia.doorbellphone.adapter.FeedbackListAdapter;
import com.torrovia.doorbellphone.adapter.FeedbackAdapter;
import com.torrovia.doorbellphone.callback.FeedbackCallback;
import com.torrovia.doorbellphone.presenter2.FeedBackDetailsPresenter;
import com.torrovia.doorbellphone.diywidget.dialog.ConfirmDialog;
import com.torrovia.doorbellphone.fragment.EvaluateFeedBackDialogFragment;
import com.torrovia.doorbellphone.net.body.bean.GetFeedbackBean;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.torrovia.smarthouse.R;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.torrovia.net.callback.ListCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActivityFeedBackDetails extends BaseActivity implements FeedbackCallback, View.OnClickListener, EvaluateFeedBackDialogFragment.EvaluateCallback {

    private FeedBackDetailsPresenter presenter;
    private DetailsHandler handler;
    private LocalBroadcastManager broadcastManager;
    private FeedbackPushReceiver receiver;

    /**
     * Holds the activity only weakly so queued messages don't keep a closed page alive. Codes: 1
     * binds the fetched order in msg.obj, 2 switches to the evaluate-only button and opens the
     * evaluate dialog, 3 does nothing, 4 closes the page, 5 shows the retry toast.
     */
    private static class DetailsHandler extends Handler {
        WeakReference<ActivityFeedBackDetails> activityRef;

        public DetailsHandler(ActivityFeedBackDetails activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ActivityFeedBackDetails activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    activity.bindFeedback((GetFeedbackBean) msg.obj);
                    break;
                case 2:
                    activity.showEvaluateOnly();
                    activity.showEvaluateDialog();
                    break;
                case 3:
                    break;
                case 4:
                    activity.finish();
                    break;
                case 5:
                    ToastUtils2.showToast(activity.getString(R.string.appraise_fail_retry));
                    break;
            }
        }
    }


    /**
     * A code already waiting in the queue is not queued again, so two quick identical callbacks
     * produce one UI change. Only the argument-free codes 2 to 5 go through here; code 1 carries
     * data and is sent directly.
     */
    protected void sendStatusMessage(int what) {
        if (handler != null && !handler.hasMessages(what)) {
            handler.sendEmptyMessage(what);
        }

    }

    @Override
    public void diaolgDissmiss() {
    }


    @Override
    public void contentFeedbackCallBack(boolean isSuccess) {

        if (isSuccess) {
            sendStatusMessage(4);
        } else {
            sendStatusMessage(5);
        }

    }

    /**
     * The confirm dialog's OK button is the caller and passes an empty satisfaction string.
     */
    protected void updateFeedBackState(String satisfaction) {
        presenter.updateFeedBackState(token, feedbackId, satisfaction);
    }

    @Override
    public void updateFeedBackCallBack(boolean isSuccess) {

        // Success goes through code 2, which shows the evaluate button and opens the evaluate
        // dialog straight away instead of waiting for a refetch.
        if (isSuccess) {
            sendStatusMessage(2);
        } else {
            sendStatusMessage(3);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            if (receiver != null && broadcastManager != null) {
                broadcastManager.unregisterReceiver(receiver);
                receiver = null;
                broadcastManager = null;
            }
        }
        // initView must run before readIntentArgs and before any fetch, because it creates the
        // adapter and the lists that bindFeedback fills in place. readIntentArgs needs an intent
        // with extras, since it reads the "id" string from getExtras().
        setContentView(R.layout.activity_feedback_details);
        handler = new DetailsHandler(ActivityFeedBackDetails.this);
        presenter = new FeedBackDetailsPresenter(this, this);
        initView();
        readIntentArgs();
        receiver = new FeedbackPushReceiver();
        IntentFilter filter = new IntentFilter("feedback_details_push");
        broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(receiver, filter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the old one so readIntentArgs and later push refreshes read the
        // new id.
        setIntent(intent);
        readIntentArgs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            // Fetches on every resume, so coming back from ActivityAddFeedBack shows the order
            // with its added messages.
            presenter.getData(token, feedbackId);
        }
    }

    @Override
    public void getDataBack(CommonBean bean) {
        // A null result shows request_fail and leaves the current display as it is.
        GetFeedbackBean feedback = (GetFeedbackBean) bean;
        if (feedback != null) {
            Message msg = handler.obtainMessage();
            msg.obj = feedback;
            msg.what = 1;
            // Sent without the duplicate check of sendStatusMessage, so every fetch result gets
            // bound, even when an earlier one is still waiting in the queue.
            handler.sendMessage(msg);
        } else {
            ToastUtils2.showToast(getString(R.string.request_fail));
        }
    }

    /**
     * Slot 0 of detailValues gets the type label for codes 0 to 3, 100 and 101 (for example type 2
     * gives the suggest string), and any other code leaves it empty. The adapter holds the same
     * array, so these writes show on the next notifyDataSetChanged.
     */
    private void bindFeedback(GetFeedbackBean feedbackBean) {
        String typestr = "";
        int type = feedbackBean.getType();
        if (type == 0) {
            typestr = getString(R.string.other);
        } else if (type == 1) {
            typestr = getString(R.string.repairs);
        } else if (type == 2) {
            typestr = getString(R.string.suggest);
        } else if (type == 3) {
            typestr = getString(R.string.complaints);
        } else if (type == 100) {
            typestr = getString(R.string.system_suggest);
        } else if (type == 101) {
            typestr = getString(R.string.system_bug);
        }
        detailValues[0] = typestr;

        String num = feedbackBean.getNum();
        detailValues[1] = num;

        // the time is yyyyMMddHHmmss digits, shown as the list shows them
        detailValues[2] = FeedbackListAdapter.orderTime(feedbackBean.getTime());

        int state = feedbackBean.getState();
        updateActionButtons(state);

        // States 0 to 4 map to labels, for example 3 gives await_appraise, and any other state
        // leaves slot 3 empty.
        String statestr = "";
        if (state == 0) {
            statestr = getString(R.string.await_manager_deal);
        } else if (state == 1) {
            statestr = getString(R.string.deal);
        } else if (state == 2) {
            statestr = getString(R.string.dealed);
        } else if (state == 3) {
            statestr = getString(R.string.await_appraise);
        } else if (state == 4) {
            //已关闭
            statestr = getString(R.string._closed);
        }
        detailValues[3] = statestr;

        String msg = feedbackBean.getMsg();
        detailValues[4] = msg;

        // Cleared before the image request so old addresses are not kept. When the callback
        // returns null, the items stay as they were and imageUrls stays empty.
        imageUrls.clear();
        String imgs = feedbackBean.getImgs();
        if (!TextUtils.isEmpty(imgs)) {
            // A value such as "a.jpg,b.jpg" becomes two names, which AppUtils.getOrderImagUrl
            // turns into addresses using the stored token.
            List<String> imgNum = Arrays.asList(imgs.split(","));
            AppUtils.getOrderImagUrl(imgNum, getAppPreference("token"),
                    this, new ListCallback() {
                        @Override
                        public void result(List<String> urls) {
                            // Items and images are replaced once the image addresses are there.
                            if (urls != null) {
                                feedbackItems.clear();
                                feedbackItems.addAll(feedbackBean.getList());
                                imageUrls.addAll(urls);
                                adapter.notifyDataSetChanged();
                                synchronized (adapter) {

                                    // initialLoadCount starts at 1, so the first bind only raises
                                    // it to 2 and the list stays at the top. Every later bind,
                                    // from a resume or a push, scrolls toward the end where new
                                    // messages appear.
                                    if (initialLoadCount != 1) {
                                        recyclerView.smoothScrollToPosition(adapter.getItemCount());
                                    } else {
                                        initialLoadCount++;
                                    }
                                }
                            }
                        }
                    });
        } else {
            feedbackItems.clear();
            List<GetFeedbackBean.ListBean> list = feedbackBean.getList();
            feedbackItems.addAll(list);
            adapter.notifyDataSetChanged();
            synchronized (adapter) {
                if (initialLoadCount != 1) {
                    recyclerView.smoothScrollToPosition(adapter.getItemCount());
                } else {
                    initialLoadCount++;
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the registration from onCreate. Both fields are nulled so this runs only once.
        if (broadcastManager != null && receiver != null) {
            broadcastManager.unregisterReceiver(receiver);
            broadcastManager = null;
            receiver = null;
        }
        // the details page is closed: a push about its order no longer refreshes it
        saveAppPreference("open_ActivityFeedBackDetails", "none");
        saveAppPreference("open_ActivityFeedBackDetails_id", "none");

    }

    @Override
    public void confirmEvaluate(String content, int stars) {
        //这里是评价完成后的回调
        presenter.confirmEvaluate(token, feedbackId, stars, content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            //确认问题已处理
            case R.id.tv_question_slove:
                // Tapping "problem solved" does not change the state directly; showConfirmDialog
                // asks first.
                Analytics.onEvent(this, "btn_click_problem_confirm");
                showConfirmDialog();
                break;
            //补充信息
            case R.id.tv_add_message:
                Analytics.onEvent(this, "btn_click_problem_continue");
                // Opens the add-message screen for this order and passes the type label string
                // from detailValues[0], not the numeric type.
                Intent intent = new Intent(this, ActivityAddFeedBack.class);
                intent.putExtra("id", feedbackId);
                intent.putExtra("openType", "addMsg");
                intent.putExtra("type", detailValues[0]);
                startActivity(intent);
                break;
            //等待评价
            case R.id.tv_wait_evaluate:
                showEvaluateDialog();
                break;
        }
    }

    private String feedbackId;
    private String token;

    /**
     * Five slots read by the adapter by index: 0 type label, 1 order number, 2 time, 3 state
     * label, 4 message. They start as empty strings until the first bind.
     */
    private String[] detailValues = {"", "", "", "", ""};

    private TextView solveView;     // 已解决
    private TextView addMessageView;    // 添加消息
    private TextView waitEvaluateView;            // 待评价

    /**
     * State 3 shows only the clickable evaluate button. State 4 reuses that same view as a grey,
     * non-clickable closed label. Every other state, including 0 to 2, shows the solve and
     * add-message buttons.
     */
    private void updateActionButtons(int state) {
        if (state == 3) {
            //待评价
            findViewById(R.id.tv_question_slove).setVisibility(View.GONE);
            findViewById(R.id.tv_add_message).setVisibility(View.GONE);
            waitEvaluateView = (TextView) findViewById(R.id.tv_wait_evaluate);
            waitEvaluateView.setVisibility(View.VISIBLE);
            waitEvaluateView.setOnClickListener(this);
        } else if (state == 4) {
            //已关闭
            findViewById(R.id.tv_question_slove).setVisibility(View.GONE);
            findViewById(R.id.tv_add_message).setVisibility(View.GONE);
            waitEvaluateView = (TextView) findViewById(R.id.tv_wait_evaluate);
            waitEvaluateView.setVisibility(View.VISIBLE);
            waitEvaluateView.setText(R.string._closed);
            waitEvaluateView.setBackgroundResource(R.drawable.btn_bg_feedback_closed);
            waitEvaluateView.setTextColor(getResources().getColor(R.color.white_gray));
            waitEvaluateView.setClickable(false);
        } else {
            //0″待处理","1″处理中","2″已处理
            solveView = (TextView) findViewById(R.id.tv_question_slove);
            solveView.setVisibility(View.VISIBLE);
            solveView.setOnClickListener(this);
            addMessageView = (TextView) findViewById(R.id.tv_add_message);
            addMessageView.setVisibility(View.VISIBLE);
            addMessageView.setOnClickListener(this);
        }
    }

    /**
     * The field is cleared only when the dialog was showing, so the next showConfirmDialog builds
     * a new one.
     */
    final void dismissConfirmDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    FeedbackAdapter adapter;
    RecyclerView recyclerView;

    List<GetFeedbackBean.ListBean> feedbackItems;

    List<String> imageUrls;
    /**
     * 1 means nothing has been bound yet; bindFeedback raises it to 2 and it stays there.
     */
    int initialLoadCount = 1;
    /**
     * Must match the IntentFilter action registered in onCreate.
     */
    private final String pushAction = "feedback_details_push";

    /**
     * Does the same button work as the state-3 branch of updateActionButtons, so the page shows
     * evaluation right after a successful state update.
     */
    private void showEvaluateOnly() {
        findViewById(R.id.tv_question_slove).setVisibility(View.GONE);
        findViewById(R.id.tv_add_message).setVisibility(View.GONE);
        waitEvaluateView = (TextView) findViewById(R.id.tv_wait_evaluate);
        waitEvaluateView.setVisibility(View.VISIBLE);
        waitEvaluateView.setOnClickListener(this);
    }

    private void initView() {
        //初始化标题称
        TextView tvtitle = (TextView) findViewById(R.id.tv_title);
        tvtitle.setText(R.string.feedback_detail);

        //初始化返回按钮
        Button ibback = (Button) findViewById(R.id.btn_back);
        ibback.setVisibility(View.VISIBLE);
        ibback.setOnClickListener(this);

        int screenWidth = AppUtils.getScreenWidthAndHeight(this, 1);


        imageUrls = new ArrayList<>();
        feedbackItems = new ArrayList<>();
        // The adapter gets these exact list and array instances, and the rest of the class only
        // changes them in place with clear and addAll so the adapter keeps seeing the current
        // data.
        adapter = new FeedbackAdapter(this, detailValues, imageUrls, feedbackItems, screenWidth, new FeedbackAdapter.DeleteListener() {

            @Override
            public void listenter(String url) {
                // Opens the tapped image's address in the picture viewer.
                startActivity(new Intent(ActivityFeedBackDetails.this, ActivityPicDetailsLook.class).putExtra("path", url));
            }

            @Override
            public void deleteOrder(View view, int position) {
                Intent intent = new Intent(ActivityFeedBackDetails.this, ActivityAddFeedBack.class);
                GetFeedbackBean.ListBean feedBackBean = adapter.getFeedBackBean().get(position);
                // "putMsg" is sent when the item's cid equals the stored token, otherwise
                // "addMsg". Either way, the order id and the item id (as "zid") go along.
                if (token.equals(feedBackBean.getCid())) {
                    intent.putExtra("openType", "putMsg");
                } else {
                    intent.putExtra("openType", "addMsg");
                }

                intent.putExtra("type", feedBackBean.getType());
                intent.putExtra("id", feedbackId);
                intent.putExtra("zid", feedBackBean.getId());
                startActivity(intent);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        // The list is not reversed.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }


    private ConfirmDialog confirmDialog = null;

    /**
     * Only one dialog is built at a time. A click is ignored while confirmDialog is showing.
     */
    private void showConfirmDialog() {
        if (confirmDialog == null || !confirmDialog.isShowing()) {
            confirmDialog = ConfirmDialog.with(this).setRightText(getString(R.string.button_ok)).setLeftText(getString(R.string.cancel)).setContent(getString(R.string.is_deal_problem)).onRightClickListener(new ConfirmDialog.DialogClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    // The dialog is dismissed before the state update is sent, so a second tap
                    // cannot reach the same dialog.
                    dismissConfirmDialog();
                    updateFeedBackState("");
                }
            }).onLeftClickListener(new ConfirmDialog.DialogClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    dismissConfirmDialog();
                }
            }).show();
        }
    }

    /**
     * An inner class, so it reads and writes the activity's id, token and presenter directly.
     */
    private class FeedbackPushReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // The push action re-reads the id and token and fetches the order again.
            if (action.equals(pushAction)) {
                readIntentArgs();
                presenter.getData(token, feedbackId);
            }
        }
    }


    /**
     * Called from onCreate, onNewIntent and the push receiver, each time from the current
     * getIntent(). The two preference entries mark the page as open for this feedbackId until
     * onDestroy resets them.
     */
    private void readIntentArgs() {
        feedbackId = getIntent().getExtras().getString("id");
        token = getAppPreference("token");


        // 标示 反馈详情页面 的打开状态
        saveAppPreference("open_ActivityFeedBackDetails", "true");

        // 保留 反馈详情页面 的打开标示
        saveAppPreference("open_ActivityFeedBackDetails_id", feedbackId);

    }


    private void showEvaluateDialog() {
        // A new cancelable fragment is built on each call and shown under the tag
        // "evaluateDialog".
        DialogFragment dialogFragment = new EvaluateFeedBackDialogFragment();
        dialogFragment.setCancelable(true);
        dialogFragment.show(getSupportFragmentManager(), "evaluateDialog");
    }

}
