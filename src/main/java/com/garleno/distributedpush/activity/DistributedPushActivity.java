/*
 * Test screen that drives the push library by hand: each public method taking a View, the
 * signature Android uses for layout click handlers, calls one ZZWPush operation with fixed sample
 * arguments and logs the returned PushResult. Apart from stopPush and setFrequency, if the push
 * client has not been started and bound, ZZWPush calls the observer at once with an
 * ERROR_NO_SERVICE result instead of reaching the service.
 */
package com.garleno.distributedpush.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.garleno.distributedpush.R;
import com.garleno.distributedpush.api.ZZWPush;
import com.garleno.distributedpush.push.IPushClient;
import com.garleno.distributedpush.push.PushResult;
import com.garleno.distributedpush.utils.LogUtil;
import com.garleno.distributedpush.utils.TestTypeControl;

public class DistributedPushActivity extends Activity {

    private static final String TAG = "DistributedPushActivity";

    /**
     * Asks the bound client for the current topic list; the result arrives through onReback and is
     * only logged.
     */
    public void getTopics(View view) {
        ZZWPush.getTopics(new IPushClient.PushObserver() {
            @Override
            public void onReback(PushResult result) {
                LogUtil.e(TAG, "Push_onReback: " + result.toString());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributedpush);


    }

    /**
     * Requests pending messages from the service; success or the not-started error is logged the
     * same way.
     */
    public void pullMsg(View view) {
        ZZWPush.pullMsg(new IPushClient.PushObserver() {
            @Override
            public void onReback(PushResult result) {
                LogUtil.e(TAG, "Push_onReback: " + result.toString());
            }
        });
    }

    public void push2Alias(View view) {
        // Sends one message to both aliases; 120 is passed unchanged as the type argument of
        // pushMsg2Alias.
        ZZWPush.pushMsg2Alias(new String[]{"test", "haha"}, "我来自DistributedPush Android", 120, new IPushClient.PushObserver() {
            @Override
            public void onReback(PushResult result) {
                Log.e(TAG, "push_onReback: " + result.toString());
            }
        });
    }


    public void push2Topics(View view) {
        // Sends one message to both topics; 300 is passed unchanged as the level argument of
        // pushMsg2Topics.
        ZZWPush.pushMsg2Topics(new String[]{"c_2", "m_2"}, "我来自安卓客户端, 我为自己带盐", 300, new IPushClient.PushObserver() {
            @Override
            public void onReback(PushResult result) {
                Log.e(TAG, "push_onReback: " + result.toString());
            }
        });
    }

    public void reconnectPush(View view) {
        LogUtil.e(TAG, "reconnectPush: ");
        ZZWPush.reconnect(new IPushClient.PushObserver() {
            @Override
            public void onReback(PushResult result) {
                LogUtil.e(TAG, "PushonReback: " + result.toString());
            }
        });
    }

    public void setFrequency(View view) {
        LogUtil.e(TAG, "setFrequency: ");
        // The interval comes from TestTypeControl; ZZWPush.setFrequency passes no observer, so
        // nothing is reported back here.
        ZZWPush.setFrequency(TestTypeControl.getFreQuencyTime());
    }

    public void start(View view) {
        // This only sets the alias on an already running client; it does not start the service,
        // which goes through ZZWPush.start(token, observer).
        ZZWPush.setAlias("haha", new IPushClient.PushObserver() {
            @Override
            public void onReback(PushResult result) {
                LogUtil.e(TAG, "Push_onReback: " + result.toString());
            }
        });
    }

    public void stopPush(View view) {
        Log.e(TAG, "stopPush: ");
        // ZZWPush.stop returns without doing anything when the stored start flag is false.
        ZZWPush.stop();
    }

    public void topics(View view) {
        // Subscribes to two sample topics with a null Info argument.
        ZZWPush.subscribe(new String[]{"c_2", "m_2"}, new IPushClient.PushObserver() {
            @Override
            public void onReback(PushResult result) {
                LogUtil.e(TAG, "Push_onReback: " + result.toString());
            }
        }, null);
    }

    public void unSubscribe(View view) {
        // ZZWPush.unSubscribe registers an empty topic array with a null Info.
        ZZWPush.unSubscribe(new IPushClient.PushObserver() {
            @Override
            public void onReback(PushResult result) {
                LogUtil.e(TAG, "Push_onReback: " + result.toString());
            }
        });
    }


}
