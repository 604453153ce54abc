/*
 * Shows a read-only detail page for one gateway passed in by the caller. onCreate inflates the
 * layout, then initView looks up the text views and wires the back button, and initData fills
 * those views from the serialized device in the intent. initView must run first, because initData
 * writes straight into the fields it sets.
 */
package com.garleno.zzwcamera.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamear.R;

public class AJBGatewayInfoActivity extends BaseActivity {

    private TextView tvNum;
    private TextView tvName;
    private TextView tvScurity;
    private TextView tvType;
    private TextView tvVersion;
    private TextView tvTime;
    private TextView tvSound;
    private TextView tvUpdate;
    private TextView tVTitle;

    private SDKCommonDef.IpcInfomation gateway;

    private void initData() {
        // The caller must put an IpcInfomation under "gatewayinfo"; if it is missing, the null
        // result fails on the next line.
        gateway = (SDKCommonDef.IpcInfomation) getIntent().getSerializableExtra("gatewayinfo");

        tvNum.setText(gateway.ipc_serial_number);
        tvName.setText(gateway.name);
        // Each boolean flag picks one of two string resources rather than printing true or false.
        tvScurity.setText(gateway.safe_status ? R.string.on_securityed : R.string.off_securityed);
        // Type and time zone are fixed text, not read from the device.
        tvType.setText("ZZW_WG");
        tvVersion.setText(gateway.ipc_version);
        tvTime.setText("GTM+08:00");
        tvSound.setText(gateway.voice_prompt_active ? R.string.opened : R.string.closed);
        tvUpdate.setText(gateway.level_up ? R.string.opened : R.string.closed);
        tVTitle.setText(R.string.getaway_detail);
    }

    private void initView() {
        tvNum = (TextView) findViewById(R.id.tv_deviceinfo_num);
        tvName = (TextView) findViewById(R.id.tv_deviceinfo_name);
        tvScurity = (TextView) findViewById(R.id.tv_deviceinfo_security);
        tvType = (TextView) findViewById(R.id.tv_deviceinfo_type);
        tvVersion = (TextView) findViewById(R.id.tv_deviceinfo_version);
        tvTime = (TextView) findViewById(R.id.tv_deviceinfo_time);
        tvSound = (TextView) findViewById(R.id.tv_deviceinfo_sound);
        tvUpdate = (TextView) findViewById(R.id.tv_deviceinfo_update);

        tVTitle = (TextView) findViewById(R.id.tv_title);
        // The shared title bar's left button is hidden by default; here it is shown and simply
        // closes the page.
        Button bt = (Button) findViewById(R.id.but_menu_left);
        bt.setVisibility(View.VISIBLE);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ajbgateway_info);
        initView();
        // Called after initView, so every TextView field is already set.
        initData();
    }
}
