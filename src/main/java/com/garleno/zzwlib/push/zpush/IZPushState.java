/*
 * Hermes interface for setting and reading the zpush link state, bound to ZPushState by the
 * matching ClassId.
 */
package com.garleno.zzwlib.push.zpush;

import xiaofei.library.hermes.annotation.ClassId;
import xiaofei.library.hermes.annotation.MethodId;

/**
 * zpush 服务链接状态
 */
@ClassId("com.garleno.zzwlib.push.zpush.ZPushState")
public interface IZPushState {

    @MethodId("setState")
    void setState(boolean state);


    @MethodId("getState")
    Boolean getState();
}
