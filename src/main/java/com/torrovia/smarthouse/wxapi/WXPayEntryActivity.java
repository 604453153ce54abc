/*
 * WeChat payment callback activity, all behaviour inherited from AbsWXPayCallbackActivity.
 */
package com.torrovia.smarthouse.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {

}
