package com.garleno.distributedpush.push;

/**
 * Push constants
 */
public interface Constants {
    /**
     * Push action
     */
    interface ACTION{
        /**
         * 参数错误
         */
        String ARGS_ERROR = "com.garleno.push.args_error";
        /**
         * 推送到达，请注意接收 结构
         */
        String PUSH_ARRIVE = "com.garleno.push.push_arrive";
        /**
         * 推送链接断开
         */
        String PUSH_BREAK = "com.garleno.push.push_break";
        /**
         * 重连
         */
        String PUSH_RECONNECT = "com.garleno.push.reconnect_push";
    }

    /**
     * Push intent's bundle key
     */
    interface KEY{
        /**
         * 消息体
         */
        String PUSH_ARRIVE = "key_push_arrive";
        /**
         * 错误码
         */
        String ARGS_CODE = "key_args_errorcode";
    }
}
