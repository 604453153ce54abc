/*
 * Sends GET and POST requests to caller-supplied URLs, picking a blocking client on threads
 * without a Looper and a callback-based one otherwise. checkTicket and getTicket are plain aliases
 * of post.
 */
package com.torrovia.doorbellphone.net;

import android.os.Looper;

import com.a.a.a.y;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.torrovia.doorbellphone.util.LogUtil2;

public class ThreadHttpClient {
    private static final String TAG = "ThreadHttpClient";
    private static AsyncHttpClient syncHttpclient = new SyncHttpClient();
    private static AsyncHttpClient asyncHttpclient = new AsyncHttpClient();

    public static void checkTicket(String uuid, RequestParams params,
                                   y responseHandler) {
        // uuid is passed straight on as the request URL.
        post(uuid, params, responseHandler);
    }

    public static void get(String BASE_URL, RequestParams params,
                           y responseHandler) {
        // GET gets 20 seconds, half of post's 40. Both values stay on the shared static client for
        // later calls.
        getClient().setTimeout(20 * 1000);// 设置tomeout
        getClient().get(BASE_URL, params, responseHandler);
        LogUtil2.i(TAG, BASE_URL);
        LogUtil2.i(TAG, params + "");
    }

    /**
     * A thread without a Looper cannot receive AsyncHttpClient callbacks, so it gets
     * SyncHttpClient, which blocks that thread until the response is handled.
     */
    private static AsyncHttpClient getClient() {
        // Return the synchronous HTTP client when the thread is not prepared
        if (Looper.myLooper() == null)
            return syncHttpclient;
        return asyncHttpclient;
    }

    public static void getTicket(String BASE_URL, RequestParams params,
                                 y responseHandler) {
        post(BASE_URL, params, responseHandler);
    }

    public static void post(String uuid, RequestParams params,
                            y responseHandler) {
        getClient().setTimeout(40 * 1000);
        getClient().post(uuid, params, responseHandler);
        LogUtil2.i(TAG, "URL:" + uuid);
        LogUtil2.i(TAG, "params:" + params);
    }

}
