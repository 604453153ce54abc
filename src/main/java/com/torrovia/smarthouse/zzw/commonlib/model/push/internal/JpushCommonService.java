/*
 * Empty subclass of the JPush JCommonService; it inherits all behaviour and adds none.
 */
package com.torrovia.smarthouse.zzw.commonlib.model.push.internal;

import cn.jpush.android.service.JCommonService;

public class JpushCommonService extends JCommonService {
}
