/*
 * Defines the JSON message format of the push connection: an integer type code t, where each reply
 * type is the negative of its request type, plus optional fields for alias, message ID, number,
 * topics, text and error. The static builders produce outgoing messages by string formatting, and
 * each message ends with a newline.
 */
package com.garleno.zzwlib.push.zpush.core;

import com.alibaba.fastjson.JSON;

/**
 * 推送核心协议
 */
public class ZPushProtocol {
    /**
     * 类型错误
     */
    public static final int T_ERROR = 0;
    /**
     * 心跳包
     */
    public static final int T_HEARTBEAT = 1;
    /**
     * 心跳包返回
     */
    public static final int T_HEARTBEAT_BACK = -1;
    /**
     * 注册
     */
    public static final int T_REGISTER = 2;
    /**
     * 注册返回
     */
    public static final int T_REGISTER_BACK = -2;
    /**
     * 查询游标
     */
    public static final int T_QUERY = 3;
    /**
     * 查询游标返回
     */
    public static final int T_QUERY_BACK = -3;
    /**
     * 从游标拉取曾呗推送消息
     */
    public static final int T_PULL = 4;
    /**
     * 从游标拉取曾呗推送消息返回
     */
    public static final int T_PULL_BACK = -4;
    /**
     * 服务端推送
     */
    public static final int T_PUSH = 5;
    /**
     * 客户端对于推送消息的回应
     */
    public static final int T_PUSH_BACK = -5;

    /**
     * 消息类型Type
     */
    public int t;

    /**
     * 异常原因
     */
    public String error;

    /**
     * 心跳包
     * 心跳包、拉取信息 传递唯一标识符
     */
    public String alias;

    /**
     * 消息ID，回执时回传
     */
    public long mid;

    /**
     * 传递数字
     */
    public String num;

    /**
     * 注册
     * 订阅主题 topic 使用字符串列表 ["topic1","topic2","xxxx","xxxx"]
     */
    public String[] topic;

    /**
     * 推送消息内容
     */
    public String msg;

    /**
     * 心跳包生成
     */
    public static String buildHeartbeat(String alias) {
        // The alias is inserted between quotes without escaping, so it must not contain characters
        // that JSON would need to escape.
        return String.format("{\"t\":%d,\"alias\":\"%s\"}\n", T_HEARTBEAT, alias);
    }

    public static String buildRegister(String[] topic){
        // Topics are serialized by fastjson into a JSON array, and num carries the current time in
        // milliseconds as a quoted string, as in the query, pull and reply builders.
        return String.format("{\"t\":%d,\"topic\":%s,\"num\":\"%d\"}\n",T_REGISTER, JSON.toJSONString(topic), System.currentTimeMillis());
    }

    public static String buildQuery(){
        return String.format("{\"t\":%d,\"num\":\"%d\"}\n",T_QUERY, System.currentTimeMillis());
    }

    public static String buildPull(){
        return String.format("{\"t\":%d,\"num\":\"%d\"}\n",T_PULL, System.currentTimeMillis());
    }

    /**
     * Acknowledges a pushed message by echoing its mid, which is written as a quoted decimal
     * string rather than a JSON number.
     */
    public static String buildMsgReply(long mid){
        return String.format("{\"t\":%d,\"mid\":\"%d\",\"num\":\"%d\"}\n",T_PUSH_BACK, mid, System.currentTimeMillis());
    }
}
