/*
 * Forwards Huawei push callbacks to JPush's Huawei plugin, then scans each incoming data value for
 * a call notification. Both the token and message callbacks call the superclass first and then
 * hand the event to the same plugin instance. Each data value is parsed as JSON; if its "extras"
 * object has "a" and "m" both equal to "call" (case ignored), JPushHelper.tryCallActivitySchem
 * gets this service and those extras. Failures are caught per entry, so one bad value does not
 * stop the rest.
 */
package com.garleno.zzwlib.push.vendors;

import cn.jpush.android.service.PluginHuaweiPlatformsService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.garleno.zzwlib.push.jpush.JLogger;
import com.garleno.zzwlib.push.jpush.JPushHelper;

import java.util.Map;
import java.util.Set;

/**
 * 华为声明周期响应
 */
public class MyHuaweiPlatformsService extends HmsMessageService {

    /**
     * One plugin instance serves both callbacks, so JPush sees the token and the messages through
     * the same object.
     */
    final PluginHuaweiPlatformsService jpushService = new PluginHuaweiPlatformsService();


    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        jpushService.onNewToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // JPush is handed the message before the null check below, so it receives it even when the
        // later scan returns early.
        jpushService.onMessageReceived(remoteMessage);

        try {
            JLogger.i("Huawei onMessageReceived:" + remoteMessage);
            if (remoteMessage == null) {
                JLogger.i("Huawei remoteMessage was null");
                return;
            }
            if (remoteMessage.getDataOfMap() != null) {
                Map<String, String> data = remoteMessage.getDataOfMap();
                if (data != null && !data.isEmpty()) {
                    Set<Map.Entry<String, String>> entrySet = data.entrySet();
                    for (Map.Entry<String, String> entry : entrySet) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        try {
                            // A value that is not JSON, or has no "extras" object (getJSONObject
                            // returns null, so containsKey throws), lands in the inner catch, and
                            // the loop moves on; e.g. {"extras":{"a":"CALL","m":"call"}} sets
                            // isCall.
                            JSONObject nitice = JSON.parseObject(value);
                            JSONObject extra = nitice.getJSONObject("extras");
                            boolean isCall = false;
                            //处理华为特殊场景
                            if (extra.containsKey("a") && extra.containsKey("m")) {
                                String actionS = extra.getString("a");
                                String moduleS = extra.getString("m");
                                // If "a" or "m" is present but null, equalsIgnoreCase throws and
                                // the inner catch logs it.
                                if (actionS.equalsIgnoreCase("call") && moduleS.equalsIgnoreCase("call")) {
                                    isCall = true;
                                    JLogger.d("Huawei 是呼叫推送信息");
                                }
                            }
                            if (isCall) {
                                JLogger.d("Huawei 跳转中间呼叫界面");
                                //跳转中间界面
                                JPushHelper.tryCallActivitySchem(this, extra);
                                JLogger.d("Huawei 跳转呼叫中间页面成功");
                            }
                        } catch (Exception e) {
                            JLogger.d("Huawei 非json数据报错 :" + e);
                        }
                        // Every entry is logged here, whether or not parsing succeeded.
                        JLogger.i("Huawei key：" + key + "，value：" + value);

                    }
                } else {
                    JLogger.i("Huawei data is null");
                    return;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
