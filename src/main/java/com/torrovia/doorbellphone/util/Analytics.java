package com.torrovia.doorbellphone.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 封装 umeng 统计方法
 *
 */

public class Analytics {

    	/*
         * SDK 基础功能设置
    	 */

    /**
     * 设置用于加密后台传送后台数据的密钥。
     *
     * @param context application的Context对象
     * @param secret  加密密钥
     */
    public static void setSecret(Context context, String secret) {
        MobclickAgent.setSecret(context, secret);
    }

	/*
	 * 发送自定义事件
	 */

    /**
     * 统计应用内某一类事件的发生次数，每调用一次，统计次数加一。
     *
     * @param context 当前宿主进程的Context
     * @param eventID 事件Id字符串
     */
    public static void onEvent(Context context, String eventID) {
        MobclickAgent.onEvent(context, eventID);
    }

    /**
     * 统计应用内某一类事件的发生次数，并附带刻画事件属性的 key-value 参数。
     *
     * @param context       当前宿主进程的Context
     * @param eventID       事件Id字符串
     * @param eventKV eventID指代的事件的属性，使用key-value的方式，key-value组成一对儿参数
     */
    public static void onEvent(Context context, String eventID, HashMap eventKV) {
        MobclickAgent.onEvent(context, eventID, eventKV);
    }

    public static void onKillProcess(Context context) {
        MobclickAgent.onKillProcess(context);
    }

	/*
	 * Page统计功能
	 */

    /**
     * 用来统计页面时长，请与onPageEnd()成对调用
     *
     * @param pageName 页面名称
     * @see #onPageEnd(String)
     */
    public static void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    /**
     * 用来统计页面时长，请与onPageStart()成对调用
     *
     * @param pageName 页面名称
     * @see #onPageStart(String)
     */
    public static void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

	/*
	 * 账号统计
	 */

    /**
     * 统计用户的账号登录事件，带账号来源标识。
     *
     * @param provider    账号来源标识
     * @param accountName 用户用于登录的账号
     */
    public static void onProfileSignIn(String provider, String accountName) {
        MobclickAgent.onProfileSignIn(provider, accountName);
    }

    /**
     * 统计用户的账号登录事件。
     *
     * @param accountName 用户用于登录的账号
     */
    public static void onProfileSignIn(String accountName) {
        MobclickAgent.onProfileSignIn(accountName);
    }

    /**
     * 统计账号的退出事件，与 {@link #onProfileSignIn(String)} 方法成对调用
     */
    public static void onProfileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void openActivityDurationTrack() {
        MobclickAgent.openActivityDurationTrack(false);
    }
}
