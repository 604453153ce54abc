/*
 * Sends every request to one fixed base URL, using a blocking client on threads without a Looper
 * and a callback-based client otherwise. get and both post overloads log, set a timeout on the
 * chosen shared client and send. verification builds a hashed credential set and sends it through
 * get.
 */
package com.torrovia.doorbellphone.net;

import android.content.Context;
import android.os.Looper;

import com.a.a.a.e;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.torrovia.doorbellphone.util.LogUtil2;
import com.torrovia.doorbellphone.util.Md5Util;

public class O2OHttpClient {
    private static final String TAG = "O2OHttpClient";
    private static String BASE_URL = "http://o2o.example/mobile/";
    private static AsyncHttpClient syncHttpclient = new SyncHttpClient();
    private static AsyncHttpClient asyncHttpclient = new AsyncHttpClient();

    /**
     * Cancels, with interruption, requests tied to this context, but only on the client picked for
     * the current thread, so a call from a thread without a Looper never reaches the
     * callback-based client.
     */
    public static void cancelRequest(Context context) {
        // 取消请求
        getClient().cancelRequests(context, true);
    }

    public static void get(RequestParams params,
                           e responseHandler) {
        LogUtil2.i(TAG, BASE_URL);
        LogUtil2.i(TAG, params + "");
        // The timeout is set on a static client shared by all callers, so it stays in force for
        // later requests until another call changes it.
        getClient().setTimeout(20 * 1000);
        getClient().get(BASE_URL, params, responseHandler);
    }

    /**
     * AsyncHttpClient delivers callbacks through the calling thread's Looper, so a thread without
     * one gets SyncHttpClient, which runs the request on that thread.
     */
    private static AsyncHttpClient getClient() {
        // Return the synchronous HTTP client when the thread is not prepared
        if (Looper.myLooper() == null)
            return syncHttpclient;
        return asyncHttpclient;
    }

    public static void post(Context context, RequestParams params,
                            nHttpResponseHandler responseHandler) {
        LogUtil2.i(TAG, BASE_URL);
        LogUtil2.i(TAG, params + "");
        getClient().setTimeout(20 * 1000);
        getClient().post(context, BASE_URL, params, responseHandler);
    }

    public static void post(RequestParams params,
                            nHttpResponseHandler responseHandler) {
        LogUtil2.i(TAG, BASE_URL);
        LogUtil2.i(TAG, params + "");
        // Without a context this overload allows 60 seconds instead of 20.
        getClient().setTimeout(60 * 1000);
        getClient().post(BASE_URL, params, responseHandler);
    }

    /**
     * 配置验证参数
     */
    public static void verification(String userName, String token,
                                    String time, O2OHttpResponseHandler responseHandler) {
        // The raw token is never sent: with userName "u" and time "t" the token parameter becomes
        // string2MD5("u" + string2MD5(token) + "t").
        String validateCode = Md5Util.string2MD5(userName
                + Md5Util.string2MD5(token) + time);
        RequestParams params = new RequestParams();

        params.put("userName", userName);
        params.put("time", time);
        params.put("token", validateCode);

        get(params, responseHandler);
    }

}
