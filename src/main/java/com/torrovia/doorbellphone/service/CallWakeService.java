/*
 * Starts the call screen when a socket message asks for one. The service registers with the shared
 * SocketServer when it is created. When a message of type p2p with code callCell arrives, it
 * lights the screen, disables the lock screen and starts CallActivity with a fixed set of extras.
 * The wake lock and keyguard lock fields are shared: wakeAndDisableKeyguard replaces them on each
 * call, and onDestroy gives them back and unregisters the observer.
 */
package com.torrovia.doorbellphone.service;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.PowerManager;

import com.torrovia.smarthouse.zzw.commonlib.R;
import com.torrovia.doorbellphone.util.LogUtil2;

import org.json.JSONException;
import org.json.JSONObject;

import garleno.socket.MessageObserver;
import garleno.socket.SocketServer;

public class CallWakeService extends Service implements MessageObserver {
    KeyguardManager keyguardManager = null;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    /**
     * Holds the lock-screen disable from the latest wakeAndDisableKeyguard call; it stays in force
     * until reenableKeyguard is called on this same object.
     */
    private KeyguardManager.KeyguardLock     keyguardLock    = null;
    SocketServer messageSource;
    /**
     * Returns null, so clients can start this service but cannot bind to it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        messageSource=SocketServer.getInstant();
        messageSource.registerObserver(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // The wake lock is acquired with a 60 second timeout, so it may already have lapsed here;
        // checking isHeld first avoids releasing a lock that is no longer held, which Android
        // rejects with an exception.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
        }
        messageSource.removeObserver(this);
        super.onDestroy();
    }

    private void startCall() {
        wakeAndDisableKeyguard(CallWakeService.this);
        String calltitle = getString(R.string.calltitle);
        android.content.Intent callIntent =
                new android.content.Intent(CallWakeService.this,
                        com.torrovia.doorbellphone.apprtc.CallActivity.class);
        // The room string 2-0001-8889 is repeated as the first path segment of the data URI, and
        // randomcode's 7777 ends its last segment, so these values change together.
        callIntent.putExtra("noitficationID", "12345678");
        callIntent.putExtra("org.appspot.apprtc.ROOMID", "2-0001-8889");
        callIntent.setData(Uri.parse("http://call.intercom.example/2-0001-8889/1/android7777"));
        callIntent.putExtra("randomcode","7777");
        callIntent.putExtra(
                "org.appspot.apprtc.VIDEO_CAPTURE_CALL", false);
        callIntent.putExtra(
                "org.appspot.apprtc.VIDEO_RECEIVE_CALL", false);
        callIntent.putExtra("name", calltitle);
        callIntent.putExtra("calltype", "1");
        callIntent.putExtra("initer", false);
        callIntent.putExtra("p2pdirect", true);
        // Needed because the activity is started from a Service rather than an Activity context,
        // which Android refuses without a new task.
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(callIntent);
    }

    // 点亮屏幕并解除锁屏
    private void wakeAndDisableKeyguard( Context context) {
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        // ACQUIRE_CAUSES_WAKEUP makes acquiring the lock turn the screen on, instead of only
        // keeping an already lit screen on.
        wakeLock = powerManager.newWakeLock( PowerManager.SCREEN_DIM_WAKE_LOCK |PowerManager.ACQUIRE_CAUSES_WAKEUP,  "My Tag");

        // 60 * 1000L is 60000 ms, so the lock frees itself after one minute even if onDestroy
        // never runs.
        wakeLock.acquire(60 * 1000L);

        keyguardManager =(KeyguardManager) context.getSystemService( Context.KEYGUARD_SERVICE);


        LogUtil2.i("Log : ", "------>mKeyguardLock");

        // Re-enabling the previous lock before replacing it keeps only one disable in force when
        // callCell arrives twice.
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
        }
        keyguardLock = keyguardManager.newKeyguardLock("");
        keyguardLock.disableKeyguard();
    }

    @Override
    public void handleMessage(String jsonMessage)  {
        try {
            // Malformed JSON ends in the catch block and the message is dropped; optString yields
            // an empty string for a missing key, so neither switch ever sees null.
            JSONObject dataJason=new JSONObject(jsonMessage);
            String messageType = dataJason.optString("type");
            switch (messageType) {
                //P2p
                case "p2p":
                    String code=dataJason.optString("code");

                    // Only callCell acts; any other code, and any type other than p2p, is ignored.
                    switch (code){
                        case "callCell":
                            startCall();
                            break;
                        default:
                            break;

                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
