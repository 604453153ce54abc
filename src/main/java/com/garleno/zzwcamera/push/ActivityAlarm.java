/*
 * Alarm screen that shows the pushed text and loops an alarm sound until the user cancels, the
 * screen is destroyed, or a two-minute timeout pauses the sound. The player and the timeout
 * handler are static, so every instance shares them. Starting playback clears any pending stop
 * message and posts a fresh one, and the handler pauses the player when that message arrives.
 */
package com.garleno.zzwcamera.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.activity.BaseActivity;

public class ActivityAlarm extends BaseActivity implements View.OnClickListener {

  private static MediaPlayer player = null;

  /**
   * The handler is created when the class loads, so it runs on that thread's looper; it uses only
   * message 0, which means pause playback.
   */
  private static Handler playHandler = new Handler() {
    public void handleMessage(android.os.Message msg) {
      super.handleMessage(msg);
      ActivityAlarm.pauseVoice();

    }

    ;
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_alarm);
    Bundle bundle = getIntent().getExtras();
    // The text comes from the "mes" extra that PushService.intentAlarmAcitivty sets.
    String info = bundle.getString("mes");

    TextView tv_info = (TextView) findViewById(R.id.tv_info);
    tv_info.setText(info);
    //去看摄像头
    Button but_camera = (Button) findViewById(R.id.but_camera);
    but_camera.setOnClickListener(this);
    //关闭当前页面
    View but_cancel = findViewById(R.id.but_cancel);
    but_cancel.setOnClickListener(this);

    playMusic();
  }


  //播放音乐
  private void playMusic() {
    // The player is built once and kept while it exists; because it is paused rather than stopped,
    // a later start resumes it.
    if (player == null) {
      player = MediaPlayer.create(this, R.raw.alarmnoict);
      player.setLooping(true);
    }
    AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    int mMaxVolMusic = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC); //获取当前music音量
    int currVolMusic = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 获取系统最大音量

    // Clearing first restarts the window, so an alarm that arrives one minute in still plays for a
    // full 120000 ms from now.
    clearHandlerMessage();
    playVoice();
    sendHandlerMessage();    //发送停止播放消息
  }

  //播放音乐
  private void playVoice() {
    if (player != null && !player.isPlaying()) {
      player.start();
    }
  }

  //发送停止播放消息
  private void sendHandlerMessage() {
    // A message is scheduled only when none is pending, so a repeat call, as in onPause, never
    // extends the timeout.
    if (playHandler != null && !playHandler.hasMessages(0)) {
      playHandler.sendEmptyMessageDelayed(0, 120000);
    }
  }

  //关闭铃声
  static void pauseVoice() {
    if (player != null && player.isPlaying()) {
      player.pause();
    }
    clearHandlerMessage();
  }

  //停止播放
  private void stopVoice() {
    if (player != null && player.isPlaying()) {
      player.stop();
    }
    clearHandlerMessage();
  }

  //清除停止播放消息
  private static void clearHandlerMessage() {
    if (playHandler != null && playHandler.hasMessages(0)) {
      playHandler.removeMessages(0);
    }
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // Consuming the back key's release keeps the alarm screen open, so the cancel button is the
    // way to close it.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return true;
    } else {
      return super.onKeyUp(keyCode, event);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Playback stops before the static player is cleared.
    stopVoice();
    // Releasing the static player and setting it to null makes the next playMusic create a new
    // one, because a stopped player can't just be started again.
    if (player != null) {
      player.release();
      player = null;
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Leaving the screen keeps the pending stop, so the sound still ends after the timeout.
    sendHandlerMessage();

  }


  /**
   * Returns true when the package manager knows the name, including packages uninstalled with
   * their data kept; a null or empty name returns false without a lookup.
   */
  public static boolean checkApkExist(Context context, String packageName) {
    if (TextUtils.isEmpty(packageName))
      return false;
    try {
      ApplicationInfo info = context.getPackageManager()
              .getApplicationInfo(packageName,
                      PackageManager.GET_UNINSTALLED_PACKAGES);
      return info != null;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }


  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.but_cancel) {
      finish();
    } else if (v.getId() == R.id.but_camera) {
    }
  }
}
