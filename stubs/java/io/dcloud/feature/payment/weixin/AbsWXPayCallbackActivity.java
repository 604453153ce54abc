package io.dcloud.feature.payment.weixin;

import android.app.Activity;

/**
 * Stand-in for the uni-app (DCloud) WeChat pay callback activity. The WeChat SDK is a host
 * service not present here: no payment result ever arrives, the activity only closes.
 */
public class AbsWXPayCallbackActivity extends Activity {
    @Override
    protected void onResume() {
        super.onResume();
        finish();
    }
}
