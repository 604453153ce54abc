/*
 * Turns numbered messages posted to the call screen into UI work: it loads pictures, shows toasts,
 * closes the screen and drives the volume line view. The activity is held only through a weak
 * reference, so any message delivered after the activity is gone is ignored. Codes 10 and 11 each
 * schedule themselves again 500 ms later, which makes two repeating loops. Each run of code 10
 * stops the loop only when the recorder is null, and code 11 has no stop of its own here.
 */
package com.torrovia.doorbellphone.apprtc;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.MainActivity;
import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.util.AppUtils;

import java.lang.ref.WeakReference;
import java.util.Random;

class CallActivityHandler extends Handler {
    /**
     * Weak so that messages still queued do not keep a finished activity reachable.
     */
    private WeakReference<CallActivity> activityRef;

    public CallActivityHandler(CallActivity actiivity) {
        this.activityRef = new WeakReference<CallActivity>(actiivity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String text;
        // This is null once the activity has been collected, and the message is then dropped.
        CallActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                break;
            case 3:
                // A timeout shows the timeout picture and then the toast.
                activity.loadPicture("drawable://" + R.drawable.timeout_nobody);
                activity.showToast(activity.getString(R.string.no_someone_answer));
                if (APP.AUTO_END_CALL) {
                    // do nothing
                }
                break;
            case 4:
                Toast.makeText(activity, R.string.disconnect_from_server, Toast.LENGTH_SHORT).show();
                activity.finish();
                // The activity is finished first, and the main screen is started only when
                // AppUtils reports none exists, so a second copy is not stacked.
                if (!AppUtils.isExsitMianActivity(activity, MainActivity.class)) {
                    Intent mainIntent = new Intent(activity, MainActivity.class);
                    activity.startActivity(mainIntent);
                }
                break;
            case 5:
                // This hides and stops the rotating animation and clears the animating flag before
                // it loads the picture path carried in msg.obj. The obj must be non-null, or
                // toString throws.
                activity.callStub.setVisibility(View.VISIBLE);
                activity.rotatingView.setVisibility(View.INVISIBLE);
                activity.rotatingView.clearAnimation();
                activity.animating = false;

                activity.loadPicture(msg.obj.toString());
                break;
            case 6:
                if (!activity.isCalling) {
                    activity.finish();
                }
                break;
            case 7:
                text = activity.getString(R.string.disconnect_from_server);
                activity.showToast(text);
                break;
            case 8:
                text = activity.getString(R.string.call_connect_failed);
                activity.showToast(text);
                break;
            case 9:
                // The toast text comes from msg.obj, which must be non-null here as well.
                text = msg.obj.toString();
                activity.showToast(text);
                break;
            case 10:
                if (activity.recorder == null) {
                    break;
                }
                // The peak amplitude is converted to decibels above a reference of 100. For
                // example, 1000 gives a ratio of 10, so the volume is 20. Any amplitude of 100 or
                // less leaves it at 0, which also avoids a log of zero or a negative result.
                double ratio = activity.recorder.getMaxAmplitude() / 100.0;
                double db = 0;
                if (ratio > 1) {
                    double magicFactor = 20.0;
                    db = magicFactor * Math.log10(ratio);
                }

                activity.voiceLineView.setVolume((int) db);
                sendEmptyMessageDelayed(10, 500);
                break;
            case 11:
                if (activity.random == null) {
                    activity.random = new Random();
                }
                // This shows a random volume from 0 to 79 instead of a measured one. The Random is
                // created once and reused.
                activity.voiceLineView.setVolume(activity.random.nextInt(80));
                sendEmptyMessageDelayed(11, 500);
                break;
            default:
                break;
        }
    }
}
