/*
 * Drives learning of one remote-control key for an appliance. Identifiers come from the launching
 * intent. Tapping the start area asks `user` to start learning, and the over button asks it to
 * stop, sending the key number and scene name. Each request callback only posts a message id to
 * mHandler, and handleMessage switches the screen between idle and learning (spinning indicator,
 * status text and colour). onCreate must run initView before initData, because initData writes
 * into views that initView looks up.
 */
package com.garleno.zzwcamera.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ApplianceScenceKeySceneInfo;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.util.ToastUtils;

public class ApplianceStudyActivity extends BaseActivity implements OnClickListener {
    private Button btnBack;
    private TextView tvTitle;

    private TextView tvDescribe_1;
    private TextView tvDescribe_2;
    private TextView tvDescribe_3;

    ImageView ivTurn;
    Button btnOver;
    FrameLayout flStart;
    TextView tvStatus;

    private String applianceId;
    private String sensorSerialNumber;
    private String sensorId;
    private String ipcId;
    private String key_scence_name;
    private int keyNumber;
    private int big_icon;
    private ImageView ivBg;

    /**
     * Message ids shared by the request callbacks and mHandler; each id maps to exactly one UI
     * change in handleMessage.
     */
    private final int START_STUDY = 1;
    private final int START_STUDY_ERROR = 2;
    private final int STOP_STUDY_SUCCESS = 3;
    private final int STOP_STUDY_FAIL = 4;

    /**
     * Must run after initView, since it writes to tvDescribe_1..3 and ivBg. keyNumber falls back
     * to 1 and big_icon to -1 when the extra is missing.
     */
    private void initData() {
        applianceId = this.getIntent().getStringExtra("applianceId");
        sensorSerialNumber = this.getIntent().getStringExtra("sensorSerialNumber");
        sensorId = this.getIntent().getStringExtra("sensorId");
        keyNumber = this.getIntent().getIntExtra("keyNumber", 1);
        big_icon = this.getIntent().getIntExtra("big_icon", -1);
        ipcId = this.getIntent().getStringExtra("ipcId");
        key_scence_name = this.getIntent().getStringExtra("key_scence_name");
        String is_air_condition = this.getIntent().getStringExtra("is_air_condition");

        String learn_hint1 = this.getString(R.string.learn_hint1);
        String learn_hint2 = this.getString(R.string.learn_hint2);
        String learn_hint3 = this.getString(R.string.learn_hint3);
        String learn_hint4 = this.getString(R.string.learn_hint4);

        tvDescribe_1.setText(learn_hint2);
        ivBg.setBackgroundResource(big_icon);

        // Any non-empty is_air_condition value picks learn_hint1 for the second line; a missing or
        // empty extra picks learn_hint3.
        if (TextUtils.isEmpty(is_air_condition)) {
            tvDescribe_2.setText(learn_hint3);
        } else {
            tvDescribe_2.setText(learn_hint1);
        }

        tvDescribe_3.setText(learn_hint4);
    }

    /**
     * The spinner and the over button start hidden and only appear once a start request succeeds
     * (START_STUDY).
     */
    private void initView() {
        btnBack = (Button) findViewById(R.id.but_menu_left);
        btnBack.setOnClickListener(this);
        btnBack.setVisibility(View.VISIBLE);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.learn_order);

        tvDescribe_1 = (TextView) findViewById(R.id.tv_activitystudyinfrared_describe1);
        tvDescribe_2 = (TextView) findViewById(R.id.tv_activitystudyinfrared_describe2);
        tvDescribe_3 = (TextView) findViewById(R.id.tv_activitystudyinfrared_describe3);

        ivTurn = (ImageView) findViewById(R.id.iv_activitystudy_turn);
        ivBg = (ImageView) findViewById(R.id.iv_activitystudy_bg);

        // Hidden here so the idle screen shows only the start area until learning begins.
        ivTurn.setVisibility(View.GONE);

        flStart = (FrameLayout) findViewById(R.id.fl_activitystudy_start);
        flStart.setOnClickListener(this);

        btnOver = (Button) findViewById(R.id.btn_activitystudy_over);
        btnOver.setOnClickListener(this);
        btnOver.setVisibility(View.GONE);

        tvStatus = (TextView) findViewById(R.id.tv_activitystudy_staus);
    }

    /**
     * Created in a field initializer with no looper argument, so it is bound to the thread that
     * constructs the activity. Every UI change below runs there, whichever thread the Response
     * callbacks arrive on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_STUDY:

                    ivTurn.setVisibility(View.VISIBLE);
                    btnOver.setVisibility(View.VISIBLE);
                    // Blocking further taps on the start area stops a second start request while
                    // learning is in progress; both stop outcomes make it clickable again.
                    flStart.setClickable(false);

                    // 设置动画
                    RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    // One full turn every 2000 ms at constant speed, repeated until
                    // clearAnimation. The pivot is the image centre (0.5f of its own width and
                    // height).
                    rotateAnimation.setDuration(2000);
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
                    ivTurn.setAnimation(rotateAnimation);
                    rotateAnimation.start();

                    tvStatus.setText(R.string.learning);
                    tvStatus.setTextColor(Color.BLACK);

                    break;
                case START_STUDY_ERROR:

                    // A failed start leaves the screen idle and the start area clickable, so the
                    // user can simply tap again.
                    ToastUtils.showToast(ApplianceStudyActivity.this, getString(R.string.wait_retry));

                    break;
                case STOP_STUDY_SUCCESS:

                    // Success and failure restore the same idle state and differ only in status
                    // colour and text (blue/success vs red/fail).
                    flStart.setClickable(true);
                    tvStatus.setTextColor(Color.BLUE);
                    tvStatus.setText(R.string.learn_success);
                    ivTurn.setVisibility(View.GONE);
                    btnOver.setVisibility(View.GONE);
                    // Stops the infinitely repeating rotation; hiding the view alone would not end
                    // it.
                    ivTurn.clearAnimation();

                    break;
                case STOP_STUDY_FAIL:
                    flStart.setClickable(true);
                    tvStatus.setTextColor(Color.RED);
                    tvStatus.setText(R.string.learn_fail);
                    ivTurn.setVisibility(View.GONE);
                    btnOver.setVisibility(View.GONE);
                    ivTurn.clearAnimation();

                    break;
            }
        }
    };

    /**
     * Drops the message when one with the same id is still queued, so repeated callbacks before
     * the handler runs produce a single UI update.
     */
    final void sendHandlerEmptyMessage(int msgid) {
        if (mHandler == null) {
            return;
        } else if (mHandler.hasMessages(msgid)) {
            return;
        } else {
            mHandler.sendEmptyMessage(msgid);
        }
    }

    /**
     * The callback payload is ignored; only success or failure decides which message id is posted.
     */
    private void startStudy() {
        user.startStudyApplianceButton(ipcId, sensorSerialNumber, sensorId, applianceId,
                keyNumber, new Response() {

                    @Override
                    public void CallBackSuccess(Object obj) {
                        sendHandlerEmptyMessage(START_STUDY);
                    }

                    @Override
                    public void CallBackFail(ErrorCode error) {
                        sendHandlerEmptyMessage(START_STUDY_ERROR);
                    }

                });
    }

    /**
     * Packs the key number and scene name into the key info that goes with the stop request; the
     * boolean argument is passed as false.
     */
    private void stopStudy() {
        ApplianceScenceKeySceneInfo applianceKey = new ApplianceScenceKeySceneInfo();
        applianceKey.key_number = keyNumber;
        applianceKey.key_scence_name = key_scence_name;
        user.stopStudyApplianceButton(ipcId, sensorSerialNumber, sensorId, applianceId, false,
                applianceKey, new Response() {

                    @Override
                    public void CallBackSuccess(Object obj) {
                        sendHandlerEmptyMessage(STOP_STUDY_SUCCESS);
                    }

                    @Override
                    public void CallBackFail(ErrorCode error) {
                        sendHandlerEmptyMessage(STOP_STUDY_FAIL);
                    }

                });
    }

    @Override
    public void onClick(View v) {
        // Back finishes the screen, the start area starts learning, and the over button stops it.
        int id = v.getId();
        if (id == R.id.but_menu_left) {
            finish();
        } else if (id == R.id.fl_activitystudy_start) {
            startStudy();
        } else if (id == R.id.btn_activitystudy_over) {
            stopStudy();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appliance_study);
        // initView must come first so the views initData fills in already exist.
        initView();
        initData();
    }
}
