/*
 * Plays a frame animation in a dialog and closes itself after four seconds. The animation starts,
 * and the timed close is posted to a main-thread Handler, as soon as the dialog is constructed.
 * Both cancel and dismiss remove pending callbacks and stop the animation, so nothing runs after
 * the dialog is gone.
 */
package com.torrovia.doorbellphone.diywidget.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.torrovia.doorbellphone.R;

public class OpenDoorDialog extends BaseDialog {
    private ImageView imageView;
    private AnimationDrawable animation;

    private Handler handler = new Handler(Looper.getMainLooper());

    public OpenDoorDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View inflate = View.inflate(getContext(), R.layout.diy_dialog_open_door, null);
        imageView = inflate.findViewById(R.id.iv);
        //设置图片
        imageView.setImageResource(R.drawable.diy_open_door_animation);
        animation = (AnimationDrawable) imageView.getDrawable();
        animation.start();
        // closeRunnable is a field initializer, which runs before the constructor body, so it is
        // already set when posted here. The 4000 ms countdown starts at construction, not at
        // show().
        handler.postDelayed(closeRunnable,4000);
        setContentView(inflate);
    }

    @Override
    public void cancel() {
        super.cancel();
        Log.e("OpenDoorAnimationDialog", "cancel: ");
        handler.removeCallbacksAndMessages(null);
        if (animation != null && animation.isRunning()) {
            animation.stop();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Log.e("OpenDoorAnimationDialog", "dismiss: ");
        handler.removeCallbacksAndMessages(null);
        if (animation != null && animation.isRunning()) {
            animation.stop();
        }
    }

    // Closes the dialog automatically once the animation delay has passed
    private Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // isShowing skips dismiss when the dialog was constructed but never shown. Any
                // exception from dismiss is swallowed.
                if (isShowing()) {
                    dismiss();
                }
            } catch (Exception e) {

            }
        }
    };
}
