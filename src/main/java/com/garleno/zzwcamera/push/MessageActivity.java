/*
 * Screen that every push notification opens when tapped; it shows the event layout, and the
 * notifications launch it without extras.
 */
package com.garleno.zzwcamera.push;

import android.os.Bundle;
import android.widget.TextView;

import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.activity.BaseActivity;

public class MessageActivity extends BaseActivity {

  private TextView textView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.event_fragment);
    String msg = getIntent().getStringExtra("");
  }
}
