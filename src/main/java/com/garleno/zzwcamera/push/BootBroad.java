/*
 * Broadcast receiver that the system can create and deliver to; getting a broadcast has no effect.
 */
package com.garleno.zzwcamera.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootBroad extends BroadcastReceiver {
  public BootBroad() {

  }

  @Override
  public void onReceive(Context context, Intent intent) {
  }

}
