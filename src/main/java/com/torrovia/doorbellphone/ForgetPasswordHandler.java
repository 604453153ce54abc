/*
 * Runs the resend-code countdown for ActivityForgetPSW, one what 1 message per tick, and restores
 * the send button when the count reaches zero.
 */
package com.torrovia.doorbellphone;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 忘记密码 handler
 */

class ForgetPasswordHandler extends Handler {

    private WeakReference<ActivityForgetPSW> pswRef;

    ForgetPasswordHandler(ActivityForgetPSW psw){

        this.pswRef = new WeakReference<>(psw);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        ActivityForgetPSW psw = pswRef.get();

        if (psw==null){
            return;
        }

        switch (msg.what){
            case 1:{
                // Each tick shows the count, lowers it and calls sendCountdownMessage(1) for the
                // next tick. With countdown 3 and one message per call, the ticks show 3, 2 and 1,
                // and the fourth tick resets the button.
                if (psw.countdown > 0 ) {
                    psw.setSendCodeText(psw.countdown + psw.getString(R.string.pro_second_get_again));
                    psw.countdown --;
                    psw.sendCountdownMessage(1);
                }else{
                    psw.sendCodeView.setTextColor(psw.getResources().getColor(R.color.login_fore3));
                    psw.setSendCodeText(psw.getString(R.string.pro_send_code));
                    psw.setSendCodeClickable(true);
                }
            }
            break;
        }
    }
}
