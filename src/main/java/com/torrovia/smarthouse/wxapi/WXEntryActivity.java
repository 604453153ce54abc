/*
 * WeChat share callback activity, all behaviour inherited from AbsWXCallbackActivity.
 */
package com.torrovia.smarthouse.wxapi;

import io.dcloud.share.mm.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {

}
