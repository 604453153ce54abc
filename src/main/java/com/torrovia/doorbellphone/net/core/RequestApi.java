/*
 * Lazily creates one shared RequestApi that owns two OkHttp clients and hands out Retrofit proxies
 * for three service interfaces. Each getter caches its proxy and rebuilds it only when the host
 * read from a system property differs from the host it was built for. When the property is absent,
 * the host falls back to the Constants roots. The face-commit proxy uses the longer-timeout client
 * and the other two share the 20-second client. Every proxy converts with Gson and can return
 * RxJava 2 types.
 */
package com.torrovia.doorbellphone.net.core;

import com.torrovia.doorbellphone.net.api.CommonServiceApi;
import com.torrovia.doorbellphone.net.api.FaceCommitServiceApi;
import com.torrovia.doorbellphone.net.api.ThirdpartyServiceApi;
import com.torrovia.doorbellphone.net.constant.Constants;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class RequestApi {

    /**
     * Connect and read timeouts are 20 s each; it is shared by the common and third-party proxies.
     */
    private OkHttpClient client;
    /**
     * Connect timeout is 30 s and read timeout is 60 s; only the face-commit proxy uses it.
     */
    private OkHttpClient clientLongOvertime;

    /**
     * The JVM initialises this holder, and so builds the instance, only on the first getInstance
     * call. Class initialisation ensures that happens once, even across threads.
     */
    private static class MyClossHolder{
        private final static RequestApi instance = new RequestApi();
    }

    public static RequestApi getInstance(){
        return MyClossHolder.instance;
    }

    private CommonServiceApi request;
    private FaceCommitServiceApi mFaceCommitServiceApi;
    private ThirdpartyServiceApi requestThirdparty;
    /** The hosts the adapters were built for: a changed setting builds them again. */
    private String requestBase, faceBase, thirdpartyBase;

    /** The API host: Constants.BASEURL unless the system property smarthouse.api names another. */
    private static String baseUrl() {
        return System.getProperty("smarthouse.api", Constants.BASEURL);
    }

    public CommonServiceApi getRequestAdapter() {
        // Rebuilt on first use or after the property changes. An override must end in '/' because
        // Retrofit rejects a base URL whose path lacks the trailing slash.
        if(request==null || !baseUrl().equals(requestBase)) {
            requestBase = baseUrl();
            Retrofit mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
            request = mRetrofit.create(CommonServiceApi.class);
        }
        return request;
    }

    public FaceCommitServiceApi getRequestFaceCommitAdapter() {
        if(mFaceCommitServiceApi==null || !baseUrl().equals(faceBase)) {
            faceBase = baseUrl();
            Retrofit mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(clientLongOvertime)
                    .build();
            mFaceCommitServiceApi = mRetrofit.create(FaceCommitServiceApi.class);
        }
        return mFaceCommitServiceApi;
    }

    public ThirdpartyServiceApi getRequestThirdpartyAdapter() {
        // This host is read from its own property, smarthouse.thirdparty, not through baseUrl(),
        // so it is overridden separately from the other two.
        String thirdparty = System.getProperty("smarthouse.thirdparty", Constants.THIRDPARTY);
        if(requestThirdparty==null || !thirdparty.equals(thirdpartyBase)) {
            thirdpartyBase = thirdparty;
            Retrofit mRetrofit = new Retrofit.Builder()
                    .baseUrl(thirdparty)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
            requestThirdparty = mRetrofit.create(ThirdpartyServiceApi.class);
        }
        return requestThirdparty;
    }



    /**
     * Private, so only the holder builds the instance. Both clients exist before any getter can
     * run, because the getters are called on the built instance.
     */
    private RequestApi() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        OkHttpClient.Builder builderLongOvertime = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
        client = builder.build();
        clientLongOvertime = builderLongOvertime.build();
    }
}
