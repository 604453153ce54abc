/*
 * Holds one Retrofit proxy for CameraServiceApi that uses a single shared OkHttpClient. The
 * instance lives in a holder class, so it is created on the first getInstance call. The proxy is
 * built on the first getRequestAdapter call and cached after that.
 */
package com.garleno.zzwcamera.net.core;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.garleno.zzwcamera.net.api.CameraServiceApi;

public class RequestApi {

  private CameraServiceApi request;

  private OkHttpClient client;

  RequestApi() {
    client = new OkHttpClient.Builder().build();
  }

  public static RequestApi getInstance() {
    return MyClossHolder.instance;
  }

  public CameraServiceApi getRequestAdapter() {
    if (request == null) {
      // The base URL comes from a system property, with a built-in default when the property is
      // unset; the RxJava 2 adapter is registered, but the interface's plain Call methods use
      // Retrofit's built-in adapter.
      request = new Retrofit.Builder()
              .baseUrl(System.getProperty("smarthouse.camera.api", "https://api.camera.example/"))
              .addConverterFactory(GsonConverterFactory.create())
              .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
              .client(client)
              .build()
              .create(CameraServiceApi.class);
    }
    return request;
  }

  static class MyClossHolder {
    static final RequestApi instance = new RequestApi();

    private MyClossHolder() {}
  }

}
