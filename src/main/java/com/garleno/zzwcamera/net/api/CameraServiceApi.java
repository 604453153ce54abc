/*
 * Declares the two JSON POST endpoints for binding and unbinding a camera, resolved against the
 * base URL that RequestApi sets; each call yields a CommonBean.
 */
package com.garleno.zzwcamera.net.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import com.garleno.zzwcamera.net.body.request.RBandAJBCamera;
import com.garleno.zzwcamera.net.body.request.RUBandAJBCamera;
import com.garleno.zzwcamera.net.body.response.CommonBean;

public interface CameraServiceApi {

  String HEADER_REQUEST = "Content-Type:application/json";

  /**
   * 绑定摄像机
   */
  @Headers(HEADER_REQUEST)
  @POST("plus/bandAJBCamera")
  Call<CommonBean> bandAJBCamera(@Body RBandAJBCamera body);

  /**
   * 解绑摄像机
   */
  @Headers(HEADER_REQUEST)
  @POST("plus/uBandAJBCamera")
  Call<CommonBean> uBandAJBCamera(@Body RUBandAJBCamera body);


}
