/*
 * Explains Wi-Fi setup with two hint texts, each with a character range shown in blue, and
 * forwards the camera id, name and address details from its own intent to the Wi-Fi setup screen.
 * The next button goes through WifiConfigPromptActivityPermissionsDispatcher. It calls getWifiPer
 * once permissions are granted, or wifiPerNeverAsk when they are denied and will not be asked for
 * again. The back button returns to the add-camera screen instead.
 */
package com.garleno.zzwcamera.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.util.ToastUtils;

/**
 * wifi配置说明
 */
public class WifiConfigPromptActivity extends BaseActivity {

    private TextView tvExplain_02, tvExplain_03;
    private Button btnNext, btnBack;

    private String ipcID, name, addressID, addressName;

    private void initData() {

        SpannableString spanStr_02 = new SpannableString(getString(R.string.wifi_config_hint1));
        // Colors characters 27 to 36 of the first hint. The string must have at least 37
        // characters in every locale, or setSpan throws.
        spanStr_02.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_blue)), 27, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvExplain_02.setText(spanStr_02);

        SpannableString spanStr_03 = new SpannableString(getString(R.string.wifi_config_hint2));
        // Likewise colors characters 9 to 24 of the second hint, so that string needs at least 25
        // characters.
        spanStr_03.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_blue)), 9, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvExplain_03.setText(spanStr_03);

        // The values read here are only forwarded in skipWificonfig and are not checked for null.
        ipcID = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");

        addressName = getIntent().getStringExtra("addressName");
        addressID = getIntent().getStringExtra("addressID");
    }

    private void initView() {
        btnBack = (Button) findViewById(R.id.but_menu_left);
        btnNext = (Button) findViewById(R.id.btn_wificonfigprompt_next);
        tvExplain_02 = (TextView) findViewById(R.id.tv_wificonfigprompt_explain02);
        tvExplain_03 = (TextView) findViewById(R.id.tv_wificonfigprompt_explain03);

        btnBack.setVisibility(View.VISIBLE);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back opens the add-camera screen with isvalue set to false and closes this one,
                // rather than only finishing.
                Intent intent = new Intent(WifiConfigPromptActivity.this, ActivityAddCamere.class);
                intent.putExtra("isvalue", false);
                startActivity(intent);
                finish();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WifiConfigPromptActivityPermissionsDispatcher.getWifiPerWithPermissionCheck(WifiConfigPromptActivity.this);
            }
        });
    }

    //跳转到wifi设置页
    private void skipWificonfig() {
        Intent intent = new Intent(WifiConfigPromptActivity.this, ActivityWificonfig.class);
        intent.putExtra("id", ipcID);
        intent.putExtra("name", name);
        intent.putExtra("addressName", addressName);
        intent.putExtra("addressID", addressID);
        // The prompt closes right after starting the setup screen, so it does not stay on the back
        // stack.
        startActivityForResult(intent, 1);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_config_prompt);
        initView();
        initData();
    }

    @Override
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are routed to the dispatcher, which ignores any request code other than its own.
        WifiConfigPromptActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public void getWifiPer() {
        skipWificonfig();
    }

    public void wifiPerNeverAsk() {
        ToastUtils.showToast(WifiConfigPromptActivity.this, getString(R.string.wifi_config_per));
    }
}
