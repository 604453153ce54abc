/*
 * Hands network results to a UI-level ResponseCallBcak, switching to the given Activity's UI
 * thread before calling it. Transport failures call faile and then send a broadcast with a fixed
 * action, while parsed replies are sorted by their error code. With a null Activity, neither
 * method reaches responI.
 */
package com.garleno.zzwcamera.net.core;

import android.app.Activity;
import android.content.Intent;

import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.garleno.zzwcamera.util.ToastUtils;

public class NHttpResponseHandlerCallBack implements ResponseCallBcak {

  ResponseCallBcak responI;
  Activity context;

  public NHttpResponseHandlerCallBack(Activity context, ResponseCallBcak responI) {
    this.context = context;
    this.responI = responI;
  }

  @Override
  public void faile() {
    if (context != null)
      context.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          responI.faile();
          Intent intent = new Intent("com.garleno.try_to_connect_ice");
          context.sendBroadcast(intent);
        }
      });
  }

  @Override
  public void success(final CommonBean bean) {
    if (context != null)
      context.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // Example: error 0 calls success; error 5 toasts errormsg and then calls faile; a null
          // body calls faile without sending the broadcast.
          if (bean == null) {
            responI.faile();
          } else if (bean.getError() == 0) {
            responI.success(bean);
          } else {
            ToastUtils.showToast(context, bean.getErrormsg());
            responI.faile();
          }
        }
      });
  }

}
