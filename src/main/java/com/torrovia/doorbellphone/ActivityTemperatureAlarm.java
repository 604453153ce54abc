/*
 * Alarm screen that plays a looping sound while it is visible, with buttons to close it or open
 * the related record. onResume starts the sound and posts message 2 to AlarmHandler two minutes
 * ahead. When that message arrives, or on onPause, the sound pauses, so each visible stretch plays
 * at most 120 s. The info button loads the record for the intent's "log_id" behind a loading
 * dialog. OpenDoorRecordInfoHandler reuses the open-door record callback and is handed
 * dismissLoading to close the dialog. onDestroy releases the player.
 */
package com.torrovia.doorbellphone;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.smarthouse.R;

import java.lang.ref.WeakReference;

/**
 * 温度告警页
 */
public class ActivityTemperatureAlarm extends BaseActivity implements View.OnClickListener {
    /**
     * Created in onCreate. Message 2 on it is the automatic stop timer.
     */
    private AlarmHandler mHandler;
    private LoadingDialog loadingDialog;

    /**
     * Created on the first playMusic, kept across pause and resume, and released in onDestroy.
     */
    private MediaPlayer player;

    private void loadOpenDoorRecord(String id) {
        String token = getAppPreference("token");
        nHttpClient.getOpenDoorRecordInfo(token, id, new NHttpResponseHandlerCallBack(this, new OpenDoorRecordInfoHandler(this)));
    }

    private void clearHandlerMessage() {
        if (mHandler != null && mHandler.hasMessages(2))
            mHandler.removeMessages(2);
    }

    /**
     * Package-private so the record callback can close the dialog. It nulls the field once
     * dismissed.
     */
    final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * pause keeps the playback position, so the next start resumes where it stopped. The pending
     * stop timer is cancelled too.
     */
    private void pauseVoice() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        clearHandlerMessage();
    }

    private void playMusic() {
        // Built once and set to loop, so the sound only stops through pauseVoice.
        if (player == null) {
            player = MediaPlayer.create(ActivityTemperatureAlarm.this, R.raw.alarmnoict);
            player.setLooping(true);
        }
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int current = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Clearing before sending restarts the two-minute window on every resume. For example,
        // resume at 0 s, pause at 30 s and resume at 50 s: the sound stops at 170 s.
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
        // The hasMessages check keeps at most one stop timer queued.
        if (mHandler != null && !mHandler.hasMessages(2)) {
            mHandler.sendEmptyMessageDelayed(2, 120000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temperature_alarm);
        mHandler = new AlarmHandler(this);
        ((Button) findViewById(R.id.but_know)).setOnClickListener(this);
        ((Button) findViewById(R.id.but_info)).setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVoice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        playMusic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's native resources. Nulling the field makes later null checks skip it.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_know:
                finish();
                break;
            case R.id.but_info:
                String id = getIntent().getStringExtra("log_id");
                // With no "log_id" extra the button does nothing and no dialog appears.
                if (!TextUtils.isEmpty(id)) {
                    loadingDialog = LoadingDialog.
                            with(this)
                            .loadingDescText(getString(R.string.please_wait)).show();
                    loadOpenDoorRecord(id);

                }
                break;
            default:
                break;

        }
    }

    private static class AlarmHandler extends Handler {
        /**
         * Weak, so a delayed stop message does not keep a finished activity alive. If the activity
         * is gone, the message is ignored.
         */
        private WeakReference<ActivityTemperatureAlarm> alarmRef;

        public AlarmHandler(ActivityTemperatureAlarm activity) {
            alarmRef = new WeakReference<ActivityTemperatureAlarm>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final ActivityTemperatureAlarm weakActivity = alarmRef.get();
            if (weakActivity != null && msg.what == 2) {
                weakActivity.pauseVoice();
            }
        }
    }
    /** The alarmed record, shown by ActivityOpenDoorRecordInfo. */
    static class OpenDoorRecordInfoHandler extends ActivityOpenDoorRecord.OpenDoorRecordInfoCallback {
        OpenDoorRecordInfoHandler(ActivityTemperatureAlarm activity) {
            // dismissLoading is handed over as a method reference so the shared callback can close
            // this screen's dialog.
            super(activity, activity::dismissLoading);
        }
    }
}
