package io.dcloud.share.mm;

import android.app.Activity;

/**
 * Stand-in for the uni-app (DCloud) WeChat share/login callback activity. The WeChat SDK is a
 * host service not present here: the activity only closes.
 */
public class AbsWXCallbackActivity extends Activity {
    @Override
    protected void onResume() {
        super.onResume();
        finish();
    }
}
