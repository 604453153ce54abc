/*
 * Passes push message text through a package-local broadcast to a receiver registered once, then
 * acts on the parsed JSON. Messages marked as screen-only just wake the device. Call messages go
 * through DelayOnlyTaskU tasks that wake the screen and then dispatch the event. All other
 * messages go straight to PushHelper.sendEvent as a custom message event wrapped under extras. The
 * single instance keeps the most recent context, while the receiver stays registered on the
 * context given when the instance was first built.
 */
package com.garleno.zzwlib.push;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.garleno.zzwlib.util.DelayOnlyTaskU;
import com.garleno.zzwlib.util.ZLogger;

/**
 * 原理类似 PushHelper 的注册接收和分析的轻量级同抽象步骤服务执行代码封装目前张用于呼叫
 */
public class PushMsgIml {

    /**
     * The action and category must match between sendBroadcastExtras and the receiver filter, or
     * the broadcast is not delivered.
     */
    public static final String ACTION = "com.torrovia.smarthouse.PushScheme.RECEIVE_MESSAGE";


    private static Context mContext;
    private static PushMsgIml instance;
    private PushCallBroadcastBr pushCallBroadcastBr;

    /**
     * The stored context is replaced on every call; only the first call, through the constructor,
     * registers the receiver.
     */
    public static PushMsgIml getInstance(Context context) {
        mContext = context;
        if (instance == null)
            instance = new PushMsgIml();
        return instance;
    }

    private PushMsgIml() {
        registerPushBroadcast();
    }

    /**
     * Guards against registering the receiver twice. It is set before the attempt, so a failed
     * registration is not retried.
     */
    private boolean regb = false;

    /**
     * 注册广播
     */
    public void registerPushBroadcast() {
        if (regb) {
            return;
        }
        regb = true;
        try {
            IntentFilter intentFilter = new IntentFilter(ACTION);
            intentFilter.addCategory("com.torrovia.smarthouse");
            // Not exported, so only broadcasts from within the app reach this receiver.
            ContextCompat.registerReceiver(mContext, createPcbb(), intentFilter,
                    ContextCompat.RECEIVER_NOT_EXPORTED);
            ZLogger.e("PushMsgIml 注册接收器：" + ACTION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendBroadcastExtras(String remoteMessage) {
        Intent in = new Intent();
        in.setAction(ACTION);
        in.addCategory("com.torrovia.smarthouse");
        // Limiting the intent to this package keeps the broadcast inside the app, matching the
        // non-exported receiver.
        in.setPackage(mContext.getPackageName());
        in.putExtra("extra", remoteMessage);
        mContext.sendBroadcast(in);
        ZLogger.e("PushMsgIml 发送了广播: " + ACTION);
    }

    /**
     * 定义Pushproc内部用到的广播接收器
     */
    private PushCallBroadcastBr createPcbb() {
        // One receiver object per instance, so repeated calls return the same receiver.
        if (pushCallBroadcastBr == null) {
            pushCallBroadcastBr = new PushCallBroadcastBr();
        }
        return pushCallBroadcastBr;
    }

    private class PushCallBroadcastBr extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            ZLogger.e("PushCallBroadcastBr action【" + intent.getAction() +
                    "】");
            try {
                // Missing extras or text that is not JSON make the inner block throw, which is
                // logged at info level. Intents with other actions are ignored.
                Bundle extras = intent.getExtras();
                if (ACTION.equals(intent.getAction())) {
                    try {
                        String remoteMessage = extras.getString("extra");
                        ZLogger.e("PushMsgIml extra【" + remoteMessage +
                                "】");
                        JSONObject msg = JSONObject.parseObject(remoteMessage);
                        String a = null, m = null;
                        if (msg.containsKey("a")) {
                            a = msg.getString("a");
                        }
                        if (msg.containsKey("m")) {
                            m = msg.getString("m");
                        }
                        //是否只需唤醒屏幕
                        boolean phoneScr =
                                (remoteMessage.indexOf("\"tm\"") !=
                                        -1 && 2 == msg.getIntValue("t"))
                                        || ("plus".equals(a) && "push".equals(m));// "a":"plus","m":"push"
                        //是否是呼叫类型推送
                        boolean isCall = false;
                        // Uses the same a and m test as PushHelper.sendEvent, so both agree on
                        // what counts as a call.
                        if ("call".equals(a) && ("call".equals(m) ||
                                "wechatCall".equals(m)))
                            isCall = true;

                        // The screen-only case is when the raw text contains a "tm" key and t
                        // equals 2, or when a is plus and m is push. If "tm" is present but t is
                        // missing, t is read as 0 and the push is handled like any other.
                        if (phoneScr) {//唤醒屏幕
                            showScreen(context);
                        } else if (isCall) {//呼叫类型推送
                            call(context, m, msg);
                        } else {
                            //构建推送消息并进行处理
                            JSONObject pushMsg = new JSONObject();
                            // Wrapping under extras lets PushHelper.sendEvent read a and m from
                            // the inner object and lets its duplicate check compare extras.i.
                            pushMsg.put("extras", msg);
                            PushHelper.sendEvent(PushConstants.CUSTOM_MESSAGE_EVENT, pushMsg);//uniapp 常规
                        }
                        return;
                    } catch (Exception e) {
                        ZLogger.i("PushMsgIml " + e.toString());
                        return;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private PowerManager pm;
    private PowerManager.WakeLock wakeLock;

    /**
     * Returns at once unless isOnlyExp reports true for the call key; an entry under that key is
     * then added. Two more tasks follow: one wakes the screen, and one sends the wrapped message
     * as a custom message event.
     */
    private void call(final Context context, final String method, final JSONObject msg) {

        if (!DelayOnlyTaskU.getInstance().isOnlyExp("call")) {
            return;
        }
        DelayOnlyTaskU.getInstance().addOnly(new DelayOnlyTaskU.Only("call", true, 10L));

        // 如果本身手机是锁住状态
        DelayOnlyTaskU.getInstance().addOnly(new DelayOnlyTaskU.Only("unlockScr", true, 0L).setToDo(new
                                                                                                           DelayOnlyTaskU.Only.ToDo() {
                                                                                                               @Override
                                                                                                               public void doi(
                                                                                                                       DelayOnlyTaskU.Only only) {
                                                                                                                   showScreen(context);
                                                                                                               }
                                                                                                           }));
        ZLogger.d("PushMsgIml 开始跳转呼叫界面");
        DelayOnlyTaskU.getInstance().addOnly(new DelayOnlyTaskU.Only("dcall", true, 2L).setToDo(new
                                                                                                                           DelayOnlyTaskU.Only.ToDo() {
            @Override
            public void doi(DelayOnlyTaskU.Only only) {
                // Same wrapping as the plain path in onReceive, so sendEvent sees a and m under
                // extras and can open the scheme activity when no activity is current.
                JSONObject pushMsg = new JSONObject();
                pushMsg.put("extras", msg);
                PushHelper.sendEvent(PushConstants.CUSTOM_MESSAGE_EVENT, pushMsg);//uniapp 常规
            }
        }));
    }

    //唤醒屏幕
    private void showScreen(Context context) {
        try {
            // The manager and wake lock fields are replaced on every call.
            pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // Acquire-causes-wakeup turns the screen on when the lock is taken, instead of only
            // keeping an already lit screen on.
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "My Tag");
            // Held while the call rings, then released by its timeout.
            wakeLock.acquire(60 * 1000L);
            KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // Disabling the keyguard dismisses the non-secure lock screen; any failure in these
            // steps is printed and ignored.
            KeyguardManager.KeyguardLock mKeyguardLock = mKeyguardManager.newKeyguardLock("unLock");
            mKeyguardLock.disableKeyguard();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
