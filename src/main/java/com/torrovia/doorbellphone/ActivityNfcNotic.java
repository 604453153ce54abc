/*
 * Tells the user how NFC door opening stands on this phone. refreshNfcStatus runs once in onCreate
 * and again on each tap of the check button. Each run shows a toast and sets the status text to
 * one of three messages.
 */
package com.torrovia.doorbellphone;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.torrovia.doorbellphone.util.ToastUtils2;
import com.torrovia.smarthouse.R;

/**
 * NFC开门设置的提示页面
 */
public class ActivityNfcNotic extends BaseActivity {

    TextView statusText;
    Button checkButton;

    /**
     * No adapter means the device has no NFC. An adapter that is off asks the user to turn the
     * switch on. An enabled adapter reports NFC as open.
     */
    final void refreshNfcStatus() {
        NfcManager nfcManager = (NfcManager) getSystemService(Context.NFC_SERVICE);
        NfcAdapter nfcAdapter = nfcManager.getDefaultAdapter();
        if (nfcAdapter != null && nfcAdapter.isEnabled()) {
            ToastUtils2.showToast(getString(R.string.nfc_opened));
            this.statusText.setText(R.string.nfc_opened);
        }else if(nfcAdapter != null){
            ToastUtils2.showToast(getString(R.string.open_nfc_switch));
            this.statusText.setText(R.string.open_nfc_switch);
        } else {
            ToastUtils2.showToast(getString(R.string.device_not_support_nfc));
            this.statusText.setText(R.string.device_not_support_nfc);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_notic);
        Button backButton = (Button) findViewById(R.id.btn_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new NfcBackClickListener(this));
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.nfc_open_door_set);
        // statusText must be assigned before refreshNfcStatus runs, because that method writes to
        // it.
        this.statusText = ((TextView) findViewById(R.id.tv_check));
        this.checkButton = ((Button) findViewById(R.id.but_check));
        this.checkButton.setOnClickListener(new NfcCheckClickListener(this));
        refreshNfcStatus();
    }

    static class NfcBackClickListener implements View.OnClickListener {
        final ActivityNfcNotic activity;

        NfcBackClickListener(ActivityNfcNotic activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /** "Check" shows the NFC state again. */
    static class NfcCheckClickListener implements View.OnClickListener {
        final ActivityNfcNotic activity;

        NfcCheckClickListener(ActivityNfcNotic activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.refreshNfcStatus();
        }
    }
}
