/*
 * Maps messages to the ActivityCreatQRCode UI. What 1 opens the house dialog and 2 shows a QR code
 * built from the text in msg.obj; 3 to 5 each show a long toast with their own string resource.
 */
package com.torrovia.doorbellphone;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

class QRCodeHandler extends Handler {
    /**
     * Weak reference; messages that arrive after the activity is collected are dropped.
     */
    WeakReference<ActivityCreatQRCode> activityRef;

    public QRCodeHandler(ActivityCreatQRCode activity){
        activityRef = new WeakReference<ActivityCreatQRCode>(activity);

    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        ActivityCreatQRCode activity = activityRef.get();
        if (activity==null){
            return;
        }
        // Holds a string resource id, which Toast.makeText accepts directly.
        int res = 0;
        switch (msg.what){
            case 1:{
                activity.showHouseDialog();
            }
            break;

            case 2:
                // msg.obj must be non-null here, or toString throws NullPointerException.
                String encode = msg.obj.toString();
                if (encode != null){
                    activity.showQRCode(encode);


                }else {
                    res = R.string.response_data_error;
                    Toast.makeText(activity,res,Toast.LENGTH_LONG).show();

                }

                break;
            case 3:res = R.string.open_door_success;
                Toast.makeText(activity,res,Toast.LENGTH_LONG).show();
                break;
            case 4:res = R.string.open_door_request_failure;
                Toast.makeText(activity,res,Toast.LENGTH_LONG).show();
                break;
            case 5:res = R.string.alipay_web_onpay_callback_failure;
                Toast.makeText(activity,res,Toast.LENGTH_LONG).show();
                break;
        }
    }
}
