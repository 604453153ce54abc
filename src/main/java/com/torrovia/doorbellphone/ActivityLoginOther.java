/*
 * Blocking notice screen that broadcasts a FINISH action when it opens and can be left only by
 * tapping its one text control. The back key and outside touches are both ignored.
 */
package com.torrovia.doorbellphone;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.torrovia.smarthouse.R;

public class ActivityLoginOther extends BaseActivity {
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView( R.layout.activity_login_other);
        final Intent intent = new Intent();
        intent.setAction("android.intent.action.FINISH");
        // Sends the android.intent.action.FINISH broadcast once, before the click listener is set.
        this.sendBroadcast(intent);
        this.findViewById( R.id.tv_activityotherlogin).setOnClickListener(new OtherLoginClickListener(this));
        this.setFinishOnTouchOutside(false);
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent keyEvent) {
        // The back key-up event is consumed, so back does not close this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return  true;
        }
        return super.onKeyUp(keyCode, keyEvent);
    }


    class OtherLoginClickListener implements View.OnClickListener {

        private final ActivityLoginOther loginOther;

        public OtherLoginClickListener(final ActivityLoginOther loginOther) {
            this.loginOther = loginOther;
        }

        public void onClick(final View view) {

            // The only way out of this screen.
            this.loginOther.finish();
        }
    }

}
