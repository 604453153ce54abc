/*
 * Builds HTTP GET URLs against the host given by TestTypeControl and runs each as an
 * HttpGETRequest on one shared background thread, with results delivered to the caller's
 * IRequestListener through that request. The single-thread executor runs requests one at a time in
 * submission order.
 */
package com.garleno.distributedpush.api;

import android.util.Log;

import com.garleno.distributedpush.net.HttpGETRequest;
import com.garleno.distributedpush.utils.TestTypeControl;
import com.garleno.distributedpush.utils.encode.ZPushXTEA;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Android 与 java接口进行交互
 */
public class ZZWPushInterface {

    /**
     * A single worker thread, so a slow request delays every later one.
     */
    private static ExecutorService executorService = Executors.newSingleThreadExecutor();
    private static final String TAG = "ZZWPushInterface";

    /**
     * The alias is passed through ZPushXTEA.encryptZ before being appended as the last path
     * segment of the "info/servers/" URL.
     */
    public static void getTCPLink(String alias, IRequestListener listener) {
        StringBuilder url = new StringBuilder();
        url.append("http://")
                .append(TestTypeControl.getRquestUrl())
                .append("info/servers/")
                .append(ZPushXTEA.encryptZ(alias));
        Log.e(TAG, "url:" + url.toString());
        HttpGETRequest request = new HttpGETRequest(listener, url.toString());
        executorService.execute(request);
    }






    /**
     * The level is appended unencoded after "info/status/", so characters such as '/' or spaces
     * change the path.
     */
    public static void getState(String level, IRequestListener listener) {
        StringBuilder url = new StringBuilder();
        url.append("http://")
                .append(TestTypeControl.getRquestUrl())
                .append("info/status/"+level);
        HttpGETRequest request = new HttpGETRequest(listener, url.toString());
        executorService.execute(request);
    }

}
