/*
 * Full-screen alarm notice: it shows an alarm's text and time from the launching intent, loops a
 * ringtone while in the foreground, and looks up the alarmed cell's name on the server.
 * AlarmHandler, holding the activity weakly, runs two jobs on the main thread: message 1 shows the
 * cell text and message 2 pauses the ringtone. onResume starts playback and schedules message 2
 * for two minutes later, and onPause pauses it. The camera and cancel buttons stop and release the
 * player before finishing, and the back key does not leave the page.
 */
package com.torrovia.doorbellphone;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.body.bean.GetCellListBean;

import java.util.List;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.smarthouse.R;

import java.lang.ref.WeakReference;

/**
 * 报警提醒页面
 */
public class ActivityAlarm extends BaseActivity implements View.OnClickListener {
    /**
     * 铃声播放器
     */
    private MediaPlayer player;
    /**
     * Cleared to null in onDestroy, after which the send helpers return early.
     */
    AlarmHandler mHandler;

    /**
     * Decides whether the camera button appears for the package stored under cameraapp;
     * GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept, and an empty
     * name returns false without a lookup.
     */
    public static boolean checkApkExist(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Holds the activity through a WeakReference, so a queued message does not keep a finished
     * page alive; messages arriving after it is collected are dropped.
     */
    static class AlarmHandler extends Handler {

        private WeakReference<ActivityAlarm> activityRef;

        public AlarmHandler(ActivityAlarm activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ActivityAlarm activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        activity.cellInfoView.setVisibility(View.VISIBLE);
                        activity.cellInfoView.setText(msg.obj.toString());
                        break;
                    case 2:
                        // Message 2 is the two-minute timeout from sendHandlerMessage; it pauses
                        // the player rather than releasing it.
                        activity.pauseVoice();
                        break;
                }
            }
        }
    }

    /**
     * Only the pause timeout (what 2) is removed; a pending cell-text message 1 still arrives.
     */
    private void clearHandlerMessage() {
        if (mHandler != null) {
            if (mHandler.hasMessages(2)) {
                mHandler.removeMessages(2);
            }
        }
    }
    private void loadCellInfo() {
        // Without a cell_id extra no lookup is made, and the cell text view keeps its layout
        // state.
        Bundle bundle = getIntent().getExtras();
        String cellid = bundle.getString("cell_id");
        if (cellid != null) {
            String token = AppUtils.ReadSharedPerference("app", "token");
            nHttpClient.getCellList(token, new NHttpResponseHandlerCallBack(ActivityAlarm.this,
                    new AlarmCellListCallback(this, cellid)));
        }
    }

    private void pauseVoice() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        clearHandlerMessage();
    }

    /**
     * 播放新语音的方法
     */
    private void playMusic() {
        // The player is created on first use and loops until paused or stopped; stopVoice sets it
        // back to null, so the next call builds a fresh one.
        if (player == null) {
            player = MediaPlayer.create(this, R.raw.alarmnoict);
            player.setLooping(true);
        }
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Clearing before sending restarts the timeout, so each resume plays for a full two
        // minutes before message 2 pauses it.
        clearHandlerMessage();
        playVoice();
        sendHandlerMessage();
    }

    private void playVoice() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }
    private void sendHandlerMessage() {
        if (mHandler == null) {
            return;
        }
        // 120 * 1000 ms is 120000 ms, two minutes; at most one timeout is pending at a time.
        if (!mHandler.hasMessages(2)) {
            mHandler.sendEmptyMessageDelayed(2, 120 * 1000);
        }
    }
    private void stopVoice() {
        // The player is stopped, released and dropped whether playing or paused; the next
        // playMusic creates a new one only after a release.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        clearHandlerMessage();
    }

    private TextView cellInfoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        mHandler = new AlarmHandler(this);
        Intent localIntent = getIntent();

        // Type "2" reads typeinfo and time, type "3" reads content and cameratime; any other type
        // leaves both texts empty.
        String type = localIntent.getExtras().getString("type");

        String info = "";

        String time = "";
        if ("2".equals(type)) {
            info = localIntent.getExtras().getString("typeinfo");
            time = localIntent.getExtras().getString("time");
        } else if ("3".equals(type)) {
            info = localIntent.getExtras().getString("content");
            time = localIntent.getExtras().getString("cameratime");
        }

        TextView tv_info = (TextView) findViewById(R.id.tv_info);
        tv_info.setText(info);
        TextView tv_time = (TextView) findViewById(R.id.tv_time);
        tv_time.setText(time);

        cellInfoView = (TextView) findViewById(R.id.tv_cellinfo);

        // The cell lookup is asynchronous; its result reaches cellInfoView through message 1.
        loadCellInfo();

        Button cameraButton = (Button) findViewById(R.id.but_camera);
        cameraButton.setOnClickListener(this);
        View cancelButton = findViewById(R.id.but_cancel);
        cancelButton.setOnClickListener(this);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.cycle_selft_fast);
        LinearInterpolator lir = new LinearInterpolator();
        animation.setInterpolator(lir);
        View img = findViewById(R.id.img_cycle);
        img.setAnimation(animation);

        String packageName = AppUtils.ReadSharedPerference("app", "cameraapp");
        // The camera button is made visible only when the stored camera app is installed;
        // otherwise it keeps its layout state.
        if (checkApkExist(this, packageName)) {
            cameraButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling mHandler makes sendUniqueMessage and sendHandlerMessage ignore callbacks that
        // arrive after destroy.
        if (player != null) {
            player.release();
            player = null;
        }
        if (mHandler != null) {
            mHandler = null;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the back key-up, so it never reaches the default handling
            // that would leave the page.
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_camera:
                stopVoice();
                String cameraPackage = AppUtils.ReadSharedPerference("app", "cameraapp");
                // Without a launch intent for the package the start is skipped, but the page still
                // finishes.
                Intent startIntent = this.getPackageManager().getLaunchIntentForPackage(cameraPackage);
                if (startIntent != null) {
                    this.startActivity(startIntent);
                }
                finish();
                break;
            case R.id.but_cancel:
                stopVoice();
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing also cancels the timeout, so the next onResume starts a new two-minute period.
        pauseVoice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 开始播放音乐
        playMusic();
    }

    /**
     * Static entry through which AlarmCellListCallback reaches the private send helper.
     */
    static void postUniqueMessage(ActivityAlarm alarm, Message message) {
        alarm.sendUniqueMessage(message);
    }

    private void sendUniqueMessage(Message message) {
        if (mHandler == null) {
            return;
        }
        // A message whose what code is already queued is dropped, so the cell text is not posted
        // twice while one is pending.
        if (!mHandler.hasMessages(message.what)) {
            mHandler.sendMessage(message);
        }
    }

    /** Shows the alarmed cell (community, building, cell) once user/getCellList answers. */
    static class AlarmCellListCallback implements ResponseCallBcak {
        final ActivityAlarm activity;
        final String cellId;

        AlarmCellListCallback(ActivityAlarm activity, String cellId) {
            this.activity = activity;
            this.cellId = cellId;
        }

        @Override
        public void success(CommonBean commonBean) {
            // The common bean is cast to GetCellListBean; a null list leaves the cell text hidden.
            List<GetCellListBean.ListBean> cells = ((GetCellListBean) commonBean).getList();
            if (cells == null) {
                return;
            }
            for (GetCellListBean.ListBean cell : cells) {
                // The first cell whose id equals the intent's cell_id wins; its text is the
                // community, building and cell names joined without separators.
                if (cellId.equals(cell.getCellId())) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = cell.getCommunityName() + cell.getBuildName() + cell.getCellName();
                    postUniqueMessage(activity, message);
                    return;
                }
            }
        }

        /**
         * A failed lookup changes nothing on screen.
         */
        @Override
        public void faile() {
        }
    }
}
