/*
 * Supplies the push server's host, port, heartbeat interval and address-lookup URL, each picked
 * through isInNet() from the fixed isTextNet flag. It also asks the push API for a fresh TCP
 * server address. That lookup is asynchronous: getServerIp(String, ICallBack) returns at once, and
 * the callback later receives either the resolved address or a failure.
 */
package com.garleno.distributedpush.utils;

import com.garleno.distributedpush.api.IRequestListener;
import com.garleno.distributedpush.api.IResultToken;
import com.garleno.distributedpush.api.ZZWPushInterface;
import com.garleno.distributedpush.interf.ICallBack;

/**
 * 项目名称：Distributed-Push
 *
 */
public class TestTypeControl {
    private static final String TAG = "TestTypeControl";
    //测试网专用属性  true->该版本是测试网   false->正式网
    private static final boolean isTextNet = false;


    /*测试网以下属性*/
    //是否是测试网
    public static boolean isInNet() {
        // isTextNet is a final constant set to false, so this always returns false.
        if (isTextNet) {
            return true;
        } else {
            return false;
        }
    }

    //得到服务器IP
    public static String getServerIp() {
        // Both branches return the same host, so the result is the same on either network setting.
        if (isInNet()) {
            return "push.example";
        } else {
            return "push.example";
        }
    }

    //得到推送服务器的端口号
    public static int getServerPort() {
        if (isInNet()) {
            return 30103;
        } else {
            return 30103;
        }
    }

    //得到心跳时间
    public static long getFreQuencyTime() {
        // 60 * 1000 = 60000 milliseconds, so a heartbeat goes out once a minute.
        if (isInNet()) {
            return 60 * 1000;
        } else {
            return 60 * 1000;
        }
    }

    //得到请求IP地址的url
    public static String getRquestUrl() {
        if (isInNet()) {
            return "push.example/";
        } else {
            return "push.example/";
        }
    }


    /**
     * 重新获取服务器的地址
     *
     * @param rquestIp 请求服务区的Ip地址
     */
    public static void getServerIp(String rquestIp, final ICallBack iCallBack) {
        // The listener runs when the push API answers; this method returns nothing, so callers
        // must wait for ICallBack.
        ZZWPushInterface.getTCPLink(rquestIp, new IRequestListener() {
            @Override
            public void onFailure(IResultToken resultToken, Throwable throwable) {
                // LogUtil only writes this when its debug switch is on.
                LogUtil.e(TAG, "push get ip failed");
                // A null callback is allowed; the outcome is then dropped on success and only
                // logged on failure.
                if (iCallBack != null) {
                    iCallBack.fail();
                }
            }

            @Override
            public void onSuccess(IResultToken token) {
                // The token's result string is passed on unchanged as the server address.
                String ip = token.getResult();
                if (iCallBack != null) {
                    iCallBack.success(ip);
                }
            }
        });
    }
}
