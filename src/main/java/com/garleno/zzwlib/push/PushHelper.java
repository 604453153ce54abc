/*
 * Routes push messages to JavaScript callbacks registered per event name and holds messages that
 * arrive before their callback exists. sendEvent delivers at once when a callback is registered;
 * otherwise it caches the message in a per-event list, dropping duplicates. addJSCallback later
 * drains that list from a background thread. sendEvent also opens the app through a pushscheme URI
 * when a call message arrives and no activity is current. The remaining helpers start a foreground
 * service notification, turn a raw custom message string into the JSON shape callers send, and
 * launch the app's main activity.
 */
package com.garleno.zzwlib.push;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;
import com.garleno.zzwlib.R;
import com.garleno.zzwlib.util.ActivityManager;
import com.garleno.zzwlib.util.CommonUtil;
import com.garleno.zzwlib.util.ZLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 推送事件分发、消息缓存与前台服务启动
 */
public class PushHelper {
    public static boolean IS_DESTROY = true;
    /**
     * Holds one callback per event name; registering again replaces the previous one.
     */
    private static HashMap<String, JSCallback> eventCallback = new HashMap<>();
    /**
     * Messages waiting for a callback, keyed by event name. Each list also serves as the lock used
     * whenever it is read or changed.
     */
    public static HashMap<String, List<JSONObject>> pushMsgCached = new HashMap<>();


    /**
     * 注册事件回调，延迟1秒后
     * 遍历看下缓存有没有数据。有就触发回调
     *
     * @param eventName 接收的事件名
     * @param callback  用于回调js的callback
     */
    public static void addJSCallback(String eventName, JSCallback callback) {
        // The callback is stored first, so messages sent during the one-second wait go straight to
        // it instead of the cache.
        eventCallback.put(eventName, callback);
        new Thread(() -> {
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
            }
            // The lookup happens after the wait, so if no list exists for the event by then, there
            // is nothing to replay.
            List<JSONObject> ls = pushMsgCached.get(eventName);
            if (ls == null) {
                return;
            }
            synchronized (ls) {
                if (ls.size() > 0) {
                    for (int ii = 0; ii < ls.size(); ii++) {
                        callback.invokeAndKeepAlive(ls.get(ii));
                    }
                    // Each cached message is passed once, in arrival order. The list is then
                    // emptied so a later registration does not replay the same messages.
                    ls.clear();
                }
            }
        }).start();
    }

    /**
     * Adds msg unless an equal message is already cached. When both messages carry extras, the
     * same extras.i value counts as equal; for example, two pushes with i = 7 but different titles
     * keep only the first. Otherwise the full JSON text is compared. If reading or comparing i
     * throws, as when the cached message has no i, that pair counts as different.
     */
    private static void tryAddThisMsg(List<JSONObject> ls, JSONObject msg) {
        synchronized (ls) {
            if (ls.size() > 0) {
                if (ls.contains(msg)) {
                    return;
                }
                for (int ii = 0; ii < ls.size(); ii++) {
                    JSONObject older = ls.get(ii);
                    if (older.containsKey("extras") && msg.containsKey("extras")) {
                        try {
                            String ot = older.getJSONObject("extras").getString("i");
                            String it = msg.getJSONObject("extras").getString("i");
                            if (ot.equals(it)) {
                                return;
                            }
                        } catch (Exception ine) {
                        }
                    } else {
                        if (older.toJSONString().equals(msg.toJSONString())) {
                            return;
                        }
                    }
                }
            }
            ls.add(msg);
        }
    }

    /**
     * Below Android 8 nothing happens. Channels are created first so the push channel named by the
     * notification exists; a failure there is only printed.
     */
    public static void startForeground(Service service) {
        //Build.VERSION.SDK_INT>=Build.VERSION_CODES.O
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                NotificationChannelUtil.initChannel();
            } catch (Exception ne) {
                ne.printStackTrace();
            }

            Notification notification = new NotificationCompat.Builder(service.getApplicationContext(), NotificationChannelUtil.JPUSHCHANNELID)
                    .setContentText("示例家园智慧服务")
                    .setSmallIcon(R.mipmap.appicon)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .build();
            // From Android 10, service type flags for data sync and media playback are passed. The
            // same notification id is used on both paths.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                service.startForeground(
                        96669, notification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                                | ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                );
            } else {
                service.startForeground(96669, notification);
            }
            ZLogger.d("示例家园启动前台服务，用于保活");
        }
    }

    /**
     * Starts an activity that handles the pushscheme URI for this package, passing the message as
     * the extra query parameter. The new-task flag lets this run from a context that is not an
     * activity.
     */
    public static void tryCallActivitySchem(Context context, JSONObject msg) {
        String pkgName = context.getPackageName();
        ZLogger.d("获取的软件包名:" + pkgName);
        // The JSON text of msg is encoded, so "+", "&" and "#" in it reach the extra query
        // parameter unchanged.
        Uri uri = Uri.parse("pushscheme://" + pkgName + "?extra=" + Uri.encode(String.valueOf(msg)));
        Intent in = new Intent(Intent.ACTION_VIEW, uri);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(in);
    }

    //发送消息
    public static void sendEvent(String eventName, JSONObject params) {
        try {
            if (!TextUtils.isEmpty(eventName) && params != null) {
                ZLogger.d("sendEvent :" + eventName + " params:" + params);
                // The a and m fields are read from extras when present, otherwise from the message
                // itself, so both wrapped and bare messages are recognised as calls.
                JSONObject extra = null;
                if (params.containsKey("extras")) {
                    extra = params.getJSONObject("extras");
                } else {
                    extra = params;
                }
                String a = null, m = null;
                if (extra.containsKey("a")) {
                    a = extra.getString("a");
                }
                if (extra.containsKey("m")) {
                    m = extra.getString("m");
                }
                // Only a call whose m is call or wechatCall, and only while no activity is
                // current, goes to the scheme activity. The event is still dispatched or cached
                // below.
                if ("call".equals(a) &&
                        ("call".equals(m) ||
                                "wechatCall".equals(m)
                        )
                ) {
                    //是呼叫时
                    Activity ac = ActivityManager.getCurrentActivity();
                    if (ac == null) {
                        ZLogger.w("APP不在前端，uniapp无法处理推送消息");
                        Context context = ActivityManager.getContext();
                        tryCallActivitySchem(context, extra);
                    }
                }

                JSCallback jsCallback = null;
                jsCallback = eventCallback.get(eventName);
                if (jsCallback != null) {
                    jsCallback.invokeAndKeepAlive(params);
                    ZLogger.d("sendEvent :" + eventName + " success");
                    return;
                }

                ZLogger.w(eventName + " 还没有注册接收推送处理类");
                // Without a callback, the message is cached under its event name for addJSCallback
                // to replay. The list is put back each time, which also stores a newly created
                // one.
                List<JSONObject> ls = pushMsgCached.get(eventName);
                if (ls == null) {
                    ls = new ArrayList<>();
                }
                tryAddThisMsg(ls, params);
                pushMsgCached.put(eventName, ls);
                ZLogger.w("sendEvent :" + eventName + " failed");
            }
        } catch (Throwable e) {

            ZLogger.e("sendEvent error:" + CommonUtil.getErrorMsg(e));

        }
    }

    /**
     * Builds an object with title, content and extras taken from the string-encoded JMessageExtra
     * field, plus the whole parsed content under android. Any parse error is printed and the
     * partly filled object is returned; a null content gives an empty object.
     */
    public static JSONObject convertCustomMessage(String content) {
        JSONObject data = new JSONObject();
        try {
            // This pass runs only when two backslashes precede a quote, and it replaces each
            // backslash-quote pair with a bare quote; for example, the text \\" becomes \".
            if (content.contains("\\\\\"")) {
                content = content.replaceAll("\\\\\"", "\\\"");
            }
            if (content.contains("\\\\\"")) {
                content = content.replaceAll("\\\\\"", "\\\"");
            }
            JSONObject extrasJson = JSONObject.parseObject(content);
            if (extrasJson.containsKey("JMessageExtra")) {
                JSONObject extras = JSONObject.parseObject(extrasJson.getString("JMessageExtra"));
                if (extras.containsKey("extras")) {
                    data.put(PushConstants.EXTRAS, extras.getJSONObject("extras"));
                }
                if (extras.containsKey("title")) {
                    data.put(PushConstants.TITLE, extras.getString("title"));
                }

                if (extras.containsKey("message")) {
                    data.put(PushConstants.CONTENT, extras.getString("message"));
                }
            }
            data.put(PushConstants.ANDROID, JSONObject.parseObject(content));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * 通过包名的启动Intent打开应用
     */
    public static void launchApp(Context context) {

        try {
            // If the package has no launch intent, the resulting failure is caught and logged with
            // an empty message.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        } catch (Throwable e) {
            ZLogger.e("");
        }
    }

}
