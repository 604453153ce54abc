/*
 * Hosts one of three message lists in a fragment chosen by the launching intent, and sets a
 * matching title. While the activity exists, a broadcast receiver registered in onCreate and
 * removed in onDestroy watches connectivity changes and shows or hides a no-network notice.
 */
package com.garleno.zzwcamera.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.fragment.AlarmEventsFragment;
import com.garleno.zzwcamera.fragment.DeviceEventsFragment;
import com.garleno.zzwcamera.fragment.ServiceEventsFragment;
import com.garleno.zzwcamera.util.UserUtilLib;

/**
 * 消息主界面，消息分为三个类别
 * 设备告警信息
 * 设备信息
 * 系统消息
 */
public class MessageActivity extends BaseActivity {
    public FrameLayout frameLayout;
    private ImageButton ivBack;
    private TextView tvTitle;
    TextView tvHasNet;
    private NetBroadCast netBoradCast;
    /**
     * This string equals ConnectivityManager.CONNECTIVITY_ACTION, so both filter entries below
     * match the same broadcast.
     */
    private static final String netACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        frameLayout = (FrameLayout) findViewById(R.id.activity_message);
        ivBack = (ImageButton) findViewById(R.id.ib_fragmentmessage_back);
        tvTitle = (TextView) findViewById(R.id.tv_fragmengmessage_title);
        tvHasNet = (TextView) findViewById(R.id.tv_no_net);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        init();
        netBoradCast = new NetBroadCast();
        IntentFilter inFilter = new IntentFilter();
        inFilter.addAction(netACTION);
        inFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity instance.
        registerReceiver(netBoradCast, inFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(netBoradCast);
        super.onDestroy();
    }

    private void init() {
        // A missing extra defaults to 1, which shows the alarm events list.
        int activityType = getIntent().getIntExtra("activityType", 1);
        android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        //用switch进行判断，分别进入到设备告警，设备信息，系统消息
        switch (activityType) {
            case 1:
                AlarmEventsFragment alarmEventsFragment = new AlarmEventsFragment();
                // Each branch replaces whatever fills the activity_message container, the same
                // view that frameLayout holds.
                fragmentTransaction.replace(R.id.activity_message, alarmEventsFragment);
                tvTitle.setText(R.string.device_warm);
                break;
            case 2:
                DeviceEventsFragment deviceEventsFragment = new DeviceEventsFragment();
                fragmentTransaction.replace(R.id.activity_message, deviceEventsFragment);
                tvTitle.setText(R.string.device_message);
                break;
            case 3:
                ServiceEventsFragment serviceEventsFragment = new ServiceEventsFragment();
                fragmentTransaction.replace(R.id.activity_message, serviceEventsFragment);
                tvTitle.setText(R.string.system_message);
                break;
            default:
                // Any type other than 1 to 3 also shows alarm events, but the title keeps the text
                // set by the layout.
                AlarmEventsFragment alarmEvents = new AlarmEventsFragment();
                fragmentTransaction.replace(R.id.activity_message, alarmEvents);
                break;
        }
        fragmentTransaction.commit();
    }

    private class NetBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action are ignored, because equals is called on the action
            // below.
            if (intent.getAction() == null) {
                return;
            }

            /************************网络状态监听************************/
            if (intent.getAction().equals(netACTION)) {
                // The notice is hidden when a connection is available and shown otherwise; the
                // receiver runs on the main thread, so it can change the view directly.
                if (UserUtilLib.isNetConneted(context)) {
                    tvHasNet.setVisibility(View.GONE);
                } else {
                    tvHasNet.setVisibility(View.VISIBLE);
                }

            }
            if (intent.getAction().equals(netACTION)) {
                if (UserUtilLib.isNetConneted(context)) {
                    tvHasNet.setVisibility(View.GONE);
                } else {
                    tvHasNet.setVisibility(View.VISIBLE);
                }
            }

        }
    }

}
