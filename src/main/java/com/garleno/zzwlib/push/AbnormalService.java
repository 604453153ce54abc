/*
 * Foreground service that keeps a looping audio player running and, on a background thread, checks
 * every 30 seconds whether the push client should run. loop starts the player thread and the
 * checker on creation and on each later start command. START_STICKY asks the system to recreate
 * the service after it is killed. The checker stops the ZPush client when the main process is
 * running and push state reports connected, and calls ActivityManager.tryStartZPush when either is
 * not true. onDestroy sets destroy to end the checker, then stops and releases the player.
 */
package com.garleno.zzwlib.push;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.garleno.zzwlib.R;
import com.garleno.zzwlib.push.zpush.ZPushClient;
import com.garleno.zzwlib.push.zpush.ZPushState;
import com.garleno.zzwlib.util.ActivityManager;
import com.garleno.zzwlib.util.ZLogger;

import java.util.concurrent.atomic.AtomicBoolean;

import xiaofei.library.hermes.Hermes;

public class AbnormalService extends Service {
    private static final String TAG = "PlayerMusicService";
    //mMediaPlayer 必须初始化（如果使用MediaPlayer，而不设置setDataSource的话，就必须先通过create进行初始化）
    private MediaPlayer mMediaPlayer;
    /**
     * Cleared in loop and set in onDestroy; the checker thread exits its loop when it sees it
     * true.
     */
    private boolean destroy = false;
    //push 为 true 则验证是否有在运行
    private boolean start = false;
    private Thread pushThread = null;
    private Thread playMusic = null;
    /**
     * Each lock admits one running body: a new thread that finds it already true returns, so an
     * older thread still holding it stays the only worker.
     */
    private AtomicBoolean pushLock = new AtomicBoolean(false);
    private AtomicBoolean playMusicLock = new AtomicBoolean(false);
    /**
     * True only between onCreate and the first onStartCommand, so that first start command does
     * not run loop a second time.
     */
    private boolean callLoop = false;


    @Override
    public void onCreate() {
        super.onCreate();
        PushHelper.startForeground(this);
        ZLogger.i(TAG+"---->onCreate,启动服务");
        // MediaPlayer.create returns null when the resource can't be set up, so every later use
        // checks for null.
        mMediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.mute);
        if(mMediaPlayer != null){
            mMediaPlayer.setLooping(true);
        }
        loop();
        callLoop = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ZLogger.i(TAG+"---->onStartCommand");
        if(!callLoop){
            loop();
        }
        callLoop = false;
        return Service.START_STICKY;
    }

    private void loop(){
        ZLogger.i(TAG+"---->loop");
        // Cleared so the new checker thread does not exit at once.
        destroy = false;
        if(playMusic!=null){
            // Stops playback before the new thread restarts it; startPlayMusic then prepares the
            // stopped player again.
            stopPlayMusic();
            try {
                playMusic.interrupt();
            }catch (Exception ignored){}
        }
        playMusic = new Thread(()->{
            if(playMusicLock.getAndSet(true)){
                return;
            }
            startPlayMusic();
            playMusicLock.set(false);
        });
        playMusic.start();
        tryStartZPush();
    }

    private void tryStartZPush(){
        if(pushThread != null){
            try {
                pushThread.interrupt();
            }catch (Exception ignored){}
        }
        pushThread = new Thread(() -> {
            // Returns at once if an earlier checker still holds the lock.
            if(pushLock.getAndSet(true)){
                return;
            }
            ZLogger.i(TAG+"---->开始推送检查");
            while (true) {
                if(destroy){
                    break;
                }
                try {
                    boolean hasRunning = ActivityManager.isMainProcessRunning(getApplicationContext());
                    boolean isConnect = false;
                    try {
                        // Push state is read only while the Hermes connection is up; any failure
                        // or a null state counts as not connected.
                        if(Hermes.isConnected()){
                            Boolean con = ZPushState.getInstance().getState();
                            isConnect = con!=null?con:false;
                        }
                    }catch (Exception ignored){}
                    // start records whether this service has asked for push; it flips only on
                    // these two transitions, so each action runs once per change rather than every
                    // 30 seconds.
                    if(start && hasRunning && isConnect){
                        //尝试关闭推送
                        ZPushClient.getInstance().setAutoReConnect(false);
                        ZPushClient.getInstance().stop();
                        start = false;
                    }else if(!start && (!hasRunning || !isConnect)){
                        //尝试开启推送
                        start = true;
                        ActivityManager.tryStartZPush();
                    }
                }catch (Exception ignored){}
                try {
                    // An interrupt during this sleep is ignored and the loop goes on; only destroy
                    // ends it.
                    Thread.sleep(30000);
                }catch (Exception ignored){}
            }
            ZLogger.i(TAG+"---->结束推送检查");
            // Released so a later loop call can start a new checker.
            pushLock.set(false);
        });

        pushThread.start();
    }


    private void startPlayMusic(){
        try {
            if(mMediaPlayer != null){
                ZLogger.i(TAG+" 启动后台播放音乐");
                try {
                    // Needed after stopPlayMusic; the player from MediaPlayer.create is prepared already.
                    mMediaPlayer.prepare();
                } catch (IllegalStateException prepared) {
                }
                mMediaPlayer.start();
            }
        }catch (Exception ignored){}
    }

    private void stopPlayMusic(){
        try {
            if(mMediaPlayer != null){
                ZLogger.i(TAG+" 关闭后台播放音乐");
                mMediaPlayer.stop();
            }
        }catch (Exception ignored){}
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set first so the checker leaves its loop at its next check.
        destroy = true;
        if(playMusic!=null){
            try {
                playMusic.interrupt();
            }catch (Exception ignored){}
        }
        if(pushThread!=null){
            try {
                pushThread.interrupt();
            }catch (Exception ignored){}
        }
        pushThread = null;
        stopPlayMusic();
        if(mMediaPlayer != null){
            try {
                mMediaPlayer.release();
            }catch (Exception ignored){}
            // Nulled so later calls to startPlayMusic or stopPlayMusic skip the released player.
            mMediaPlayer = null;
        }
        ZLogger.i(TAG+"---->onDestroy,停止服务");
    }
}
