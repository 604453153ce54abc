package com.garleno.distributedpush.push;

import com.garleno.distributedpush.core.Info;

/**
 * 推送事件接口
 */
public interface IPushClient {
    /**
     * 推送到达，接口数据回掉
     */
    interface PushObserver{
        /**
         * 接口数据回掉
         */
        void onReback(PushResult pushResult);
    }

    /**
     * 开启推送模块
     */
    void start(String appKey, PushObserver observer);

    /**
     * 启动socket通信
     */
    void startConnect(String ip, int port, String path, PushObserver observer);

    /**
     * 停止推送模块服务
     */
    void stop(PushObserver observer);

    /**
     * 暂停推送模块服务
     */
    void pausePush(PushObserver observer);

    /**
     * 重新连接
     */
    void reconnect(PushObserver observer);

    /**
     * 注册推送分类
     * @param topics    分类主题
     * @param info      本地结构信息
     */
    void registeTopics(String[] topics, Info info, PushObserver observer);

    /**
     * 获取分类
     */
    void getTopics(PushObserver observer);

    /**
     * 根据别名推送 消息
     * @param alias     别名推送队列
     * @param msg       消息内容
     * @param qos       消息等级
     */
    void pushMsgByAlias(String[] alias, String msg, int qos, PushObserver observer);

    /**
     * 根据主题 推送消息
     * @param topics    主题推送队列
     * @param msg       消息内容
     * @param qos       消息等级
     */
    void pushMsgByTopics(String[] topics, String msg, int qos, PushObserver observer);

    /**
     * 获取你所拥有权限订阅主题，并拉取该主题消息队列
     */
    void pullMsg(PushObserver observer);

    /**
     * 配置专属别名
     * @param alias     专属别名名称
     */
    void setAlias(String alias, PushObserver observer);

    /**
     * 设置断开重连频率
     * @param frequency     毫秒时长
     */
    void setFrequency(long frequency, PushObserver observer);

}
