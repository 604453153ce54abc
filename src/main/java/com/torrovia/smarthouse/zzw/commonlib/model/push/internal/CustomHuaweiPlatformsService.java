/*
 * Receives Huawei push messages. Each message goes first to JPush's PluginHuaweiPlatformsService.
 * Then every data-map value is parsed as JSON and checked for a call push: its "extras" object
 * must have "a" and "m" both equal to "call", ignoring case. For each match, the extras are sent
 * as an ACTION_VIEW intent with a "pushscheme" URI, which carries the same "extra" query parameter
 * that PushSchemeActivity reads. New tokens also go to the plugin before the superclass.
 */
package com.torrovia.smarthouse.zzw.commonlib.model.push.internal;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import cn.jpush.android.helper.Logger;
import cn.jpush.android.service.PluginHuaweiPlatformsService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 极光适配华为推送的API   得到消息后  把源数据转为广播(这段有弹出UI界面的操作)
 * <p>
 * 这里采用应用后台拉起 + 广播实现
 */
@SuppressWarnings("unused")
public class CustomHuaweiPlatformsService extends HmsMessageService {
    /**
     * One plugin instance per service; it receives every message and token before this class
     * handles them.
     */
    final PluginHuaweiPlatformsService pluginService = new PluginHuaweiPlatformsService();

    private void launchSchemeActivity(JSONObject jsonObj) {
        String appkey = "pushscheme";
        String packageName = getPackageName();
        Logger.d("CustomHuaweiPlat", "获取的软件包名:" + packageName);
        String url = appkey + "://" + packageName + "?extra=" + Uri.encode(jsonObj.toString());
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // A service has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    /**
     * 消息收到
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        //先把消息传送给插件
        pluginService.onMessageReceived(remoteMessage);

        try {
            Log.i("CustomHuaweiPlat", "onMessageReceived:" + remoteMessage);
            // A null message or an empty data map returns early, so the superclass call at the end
            // is not reached.
            if (remoteMessage == null) {
                Log.i("CustomHuaweiPlat", "remoteMessage was null");
                return;
            }
            if (remoteMessage.getDataOfMap() != null) {

                Map<String, String> data = remoteMessage.getDataOfMap();
                if (data == null || data.isEmpty()) {
                    Log.i("CustomHuaweiPlat", "data is null");
                    return;
                }
                Set<Map.Entry<String, String>> entries = data.entrySet();
                for (Iterator<Map.Entry<String, String>> it = entries.iterator(); it.hasNext(); ) {
                    Map.Entry<String, String> entry = it.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    //这里，我们判断得到的数据是否是通话类型，如果是，拉起中间页面
                    try {
                        // A value that is not JSON, has no "extras" object, or has a null "a" or
                        // "m" throws here. The exception is caught for that entry only, so the
                        // remaining entries are still checked.
                        JSONObject jsonObj = JSON.parseObject(value);
                        JSONObject extras = jsonObj.getJSONObject("extras");
                        boolean isCallPush = false;
                        // Both keys must be present and both must equal "call"; one alone does not
                        // launch anything.
                        if (extras.containsKey("a") && extras.containsKey("m")) {
                            String a = extras.getString("a");
                            String m = extras.getString("m");
                            if (a.equalsIgnoreCase("call") && m.equalsIgnoreCase("call")) {
                                isCallPush = true;
                                Logger.d("CustomHuaweiPlat", "是呼叫推送信息");
                            }

                        }
                        if (isCallPush) {
                            Logger.d("CustomHuaweiPlat", "跳转中间呼叫界面");
                            // One launch per matching entry, so a map with two call entries starts
                            // the scheme page twice.
                            launchSchemeActivity(extras);
                            Logger.d("CustomHuaweiPlat", "跳转呼叫中间页面成功");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.d("CustomHuaweiPlat", "非json数据报错:" + e);
                    }

                    Log.i("CustomHuaweiPlat", "key：" + key + "，value：" + value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The superclass sees the message only after the plugin and the call check have run.
        super.onMessageReceived(remoteMessage);
    }

    /**
     * 发送带extra的广播
     */
    public void sendBroadcastExtras(String extras) {
        //转换成广播
        String RECEIVE_EXTRA = "RECEIVE_MESSAGE";
        String EXTRA = "extra";
        String PushScheme_ = "PushScheme";
        // For a package "p" the action is "p.PushScheme.RECEIVE_MESSAGE". The package is also
        // added as a category, and the raw extras string is placed under "extra".
        String action = getPackageName() + "." + PushScheme_ + "." + RECEIVE_EXTRA;
        Intent intent = new Intent(action);
        intent.addCategory(getPackageName());
        intent.putExtra(EXTRA, extras);
        sendBroadcast(intent);
        Log.e("CustomHuaweiPlat", "发送了广播: " + action);
    }

    @Override
    public void onNewToken(String token) {
        //先交给插件
        pluginService.onNewToken(token);
        // The plugin gets the token before the superclass, in the same order as messages.
        super.onNewToken(token);
    }
}
