/*
 * Verifies the phone number passed in by the caller with an SMS code, and limits how often a new
 * code can be requested. A one-second Timer posts a message to CountdownHandler on each tick, and
 * the handler counts the shared countdown field down on the resend button. The check button sends
 * the typed code to the server, and a success dialog closes the screen. The resend button requests
 * a new code and, on success, restarts the countdown.
 */
package com.torrovia.doorbellphone;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torrovia.doorbellphone.diywidget.ActionProcessButton;
import com.torrovia.doorbellphone.diywidget.TipMessage;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;

import java.util.Timer;
import java.util.TimerTask;

public class ActivityCheckPhone extends BaseActivity implements View.OnClickListener {

    private String phone;

    /**
     * Package-private because CountdownHandler reads and decrements it; counting from 100 means
     * 100 ticks to reach 0, so resend is re-enabled on the 101st tick, about 101 seconds after
     * start.
     */
    int countdown = 100;
    private final Timer timer = new Timer();
    private TimerTask timerTask;

    ActionProcessButton sendButton;
    private EditText codeEdit;

    /**
     * Created as the activity is constructed, so its messages are handled on that thread and may
     * touch views.
     */
    Handler handler = new CountdownHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_codecheck);
        // The launching intent must carry extras, since getExtras() returns null without them and
        // the chained call would throw.
        phone = getIntent().getExtras().getString("phone");
        ((TextView) findViewById(R.id.tv_phoneNumber)).setText(phone);
        codeEdit = (EditText) this.findViewById(R.id.et_CheckCode);
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        findViewById(R.id.btn_check).setOnClickListener(this);

        sendButton = (ActionProcessButton) findViewById(R.id.btn_againSendCode);
        sendButton.setOnClickListener(this);
        // Resend stays disabled until the handler sees the countdown reach 0.
        sendButton.setClickable(false);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The timer runs on its own thread, so it only posts a message and leaves all view
                // changes to the handler.
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        };
        // The first tick comes after one second, then one every second.
        timer.schedule(timerTask, 1000, 1000);// 启动定时器
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();// 当退出当前Activity时，取消timer
        // Cancelling the timer stops new ticks, and clearing the handler queue drops ticks already
        // posted, so nothing updates the button after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_check:
                String code = codeEdit.getText().toString();
                // Blank or whitespace-only input is rejected locally, before any request.
                if (code.trim().equals("")) {
                    TipMessage.makeText(this, getString(R.string.hint_code), Toast.LENGTH_LONG).show();
                    return;
                }

                nHttpClient.checkMSG(phone, code, new NHttpResponseHandlerCallBack(this, new ResponseCallBcak() {
                    @Override
                    public void faile() {
                        ToastUtils2.showToast(getString(R.string.code_error));
                    }

                    @Override
                    public void success(CommonBean bean) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityCheckPhone.this);
                        // The dialog cannot be dismissed by back or outside taps, so OK is the
                        // only way out and it always closes this screen.
                        builder.setMessage(R.string.success).setCancelable(false).setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        finish();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();

                    }
                }));

                break;
            case R.id.btn_againSendCode:
                nHttpClient.getMSGCheck(phone, new NHttpResponseHandlerCallBack(this, new ResponseCallBcak() {
                    @Override
                    public void faile() {

                    }

                    @Override
                    public void success(CommonBean bean) {
                        // Resetting to 100 restarts the countdown; the next tick shows 99 and
                        // disables the button again.
                        countdown = 100;
                    }
                }));
                break;
        }
    }

}
