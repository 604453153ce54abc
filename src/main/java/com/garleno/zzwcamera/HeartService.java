/*
 * Sends a heartbeat through the shared UserClient every three minutes for as long as the chain is
 * scheduled. onStartCommand posts a static Runnable to a static Handler. Each run sends one
 * heartBeat and then reposts itself, and the static stopService() removes it. Destroying the
 * service disconnects the client.
 */
package com.garleno.zzwcamera;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamera.iface.Response;

public class HeartService extends Service {
    static UserClient user = UserClient.getInstant();
    /**
     * 1000 * 60 * 3 = 180000 milliseconds between heartbeats.
     */
    private static long delayTime = 1000 * 60 * 3;//3分钟
    /**
     * Created with no Looper argument, so it binds to the looper of the thread that first loads
     * this class.
     */
    private static Handler handler = new Handler();
    private static Runnable runnable = new Runnable() {
        public void run() {
            user.heartBeat(new Response() {
                @Override
                public void CallBackSuccess(Object data) {
                    System.out.println("心跳");
                }

                @Override
                public void CallBackFail(SDKCommonDef.ErrorCode errCode) {

                }
            });
            //重复当前的runnable
            handler.postDelayed(this, delayTime);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Only cancels the pending heartbeat; it does not stop the Service itself.
     */
    public static void stopService() {
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the shared client's connection when the system destroys the service.
        user.DisConnect();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start drops any pending run before posting again, so only one chain runs until
        // stopService() removes it.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, delayTime);
        return super.onStartCommand(intent, flags, startId);
    }

}
