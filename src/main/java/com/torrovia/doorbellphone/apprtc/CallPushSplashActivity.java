/*
 * Opens from a call push, brings the app's start screen forward when needed, passes the push's
 * extra payload on as a broadcast, then closes itself. onResume drives all of this. It finishes at
 * once unless the "pushlll" task check passes, and it launches startActivity unless that screen or
 * webAppActivity is already current. It then reads the payload from the intent. One pool thread
 * waits for the start screen to give way and then broadcasts on the UI thread. A second pool
 * thread polls jpCallFlag and finishes the activity once the flag is set.
 */
package com.torrovia.doorbellphone.apprtc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.garleno.zzwlib.R;
import com.garleno.zzwlib.push.PushMsgIml;
import com.garleno.zzwlib.util.ActivityManager;
import com.garleno.zzwlib.util.DelayOnlyTaskU;
import com.garleno.zzwlib.util.MyCacheThreadPoolUtils;
import com.garleno.zzwlib.util.SharedPreferencesUtil;
import com.garleno.zzwlib.util.ZLogger;

import org.json.JSONObject;

/**
 * 伪开屏页面，用于执行呼叫推送跳转
 */
public class CallPushSplashActivity extends Activity{

    /**需要打开的Activity，启动app的时候打开*/
    private static Class<Activity> startActivity;
    /**用来做特殊的处理，如果是显示webapp的界面，则不需要打开主界面*/
    private static Class webAppActivity;

    /**
     * Both classes are static and shared by every instance, so they must be set before a push
     * arrives.
     */
    public static void setStartActivity(Class startActivity) {
        CallPushSplashActivity.startActivity=startActivity;
    }

    public static void setWebAppActivity(Class webAppActivity) {
        CallPushSplashActivity.webAppActivity=webAppActivity;
    }

    /**
     * Volatile because it is written on the UI thread and read by the pool thread that waits to
     * finish the activity.
     */
    private volatile boolean jpCallFlag=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lock-screen window flags are added only when the stored setting equals 2.
        if (SharedPreferencesUtil.getAgreedUnlockedScreenData(this)==2)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON|WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD|WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_push_scheme);
        setMaxVolume();
    }

    /**
     * 把系統的Music聲音最大化
     */
    private void setMaxVolume() {
        // Only the music stream is raised, and flags 0 mean no volume panel is shown.
        final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); //获取系统最大音量
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        ZLogger.d("CallActivity 新的intent");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZLogger.d("CallActivity onResume");
        // Unless the check for the "pushlll" key passes, the screen closes without doing anything;
        // otherwise a new entry under that key is added straight after.
        if (!DelayOnlyTaskU.getInstance().isOnlyExp("pushlll")){
            finish();
            return;
        }
        ZLogger.d("CallActivity pushlll");
        DelayOnlyTaskU.getInstance().addOnly(new DelayOnlyTaskU.Only("pushlll",false,10));

        Activity activity=ActivityManager.getCurrentActivity();

        ZLogger.d("CallActivity startActivity: "+startActivity);
        ZLogger.d("CallActivity webAppActivity: "+webAppActivity);
        ZLogger.d("CallActivity activity: "+(activity==null?"null":activity.getClass()));
        // Classes are compared exactly, so a subclass of the start screen counts as another screen
        // and triggers the launch with isCall true.
        if(activity==null||(activity.getClass()!=startActivity&&activity.getClass()!=webAppActivity)){
            Intent homeIntent=new Intent();
            homeIntent.putExtra("isCall",true);
            homeIntent.setClass(this,startActivity);

            startActivity(homeIntent);
        }

        String extra=null;
        String url=null;
        // The payload is read from the intent data URI as text first, and from the JMessageExtra
        // extra only when the data gave nothing.
        if(getIntent().getData()!=null){
            url = getIntent().getData().toString();
        }
        if(TextUtils.isEmpty(url)&&getIntent().getExtras()!=null&&getIntent().getExtras().containsKey("JMessageExtra")){
            url=getIntent().getExtras().getString("JMessageExtra");
        }
        ZLogger.w("CallActivity msg content is "+url);
        ZLogger.w("CallActivity getIntent().getExtras() is "+JSON.toJSONString(getIntent().getExtras()));
        ZLogger.w("CallActivity getIntent().getData() is "+JSON.toJSONString(getIntent().getData()));
        String extras=null;
        try {
            if(url!=null){
                // optString gives an empty string when n_extras is absent, so a JSON message
                // without it sets extras to "" and the branch below skips the query-parameter
                // fallback.
                JSONObject jsonObject=new JSONObject(url);
                extras = jsonObject.optString("n_extras");
                ZLogger.w("CallActivity extras content is "+extras);
            }
        }catch (Exception e){
            // not JSON: fall back to the data's "extra" query parameter
        }

        if(extras!=null){
            extra=extras;
        }else{
            if(getIntent().getData()!=null){
                extra=getIntent().getData().getQueryParameter("extra");
            }
        }

        ZLogger.e("CallActivity extra【"+extra+"】");
        // An empty or missing payload sets the flag straight away, so the finishing task below
        // closes the activity on its next check.
        if(extra!=null&&!TextUtils.isEmpty(extra)){
            String extraValue=extra;
            // The 200 ms post and the loop below give the start screen time to appear. The pool
            // thread checks every 100 ms, for up to about 2 s, until some screen other than
            // startActivity is current, and then broadcasts in either case.
            getWindow().getDecorView().postDelayed(() -> {
                try {
                    MyCacheThreadPoolUtils.getCachedThreadPool().submit(() -> {
                        long timeStart=System.currentTimeMillis();
                        while (System.currentTimeMillis()-timeStart<=2000){
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Activity currentActivity=ActivityManager.getCurrentActivity();
                            ZLogger.d("CallActivity 当前activity:"+currentActivity);
                            if(currentActivity!=null&&currentActivity.getClass()!=startActivity){
                                break;
                            }
                        }
                        runOnUiThread(()->{
                            ZLogger.d("CallActivity 发送广播");
                            PushMsgIml.getInstance(ActivityManager.getContext()).sendBroadcastExtras(extraValue);
                            jpCallFlag=true;
                        });

                    });
                }catch (Exception e){
                    e.printStackTrace();
                    ZLogger.d("CallActivity 3走");
                    jpCallFlag=true;
                }

            },200);



        }else{
            jpCallFlag=true;
        }
        // Checks the flag once a second, so the activity closes up to a second after the flag is
        // set.
        MyCacheThreadPoolUtils.getCachedThreadPool().submit(()->{
            while (!jpCallFlag){
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            runOnUiThread(()->{
                finish();
            });

        });
    }

}
