/*
 * Holds the zpush link state in one lazily created instance, annotated for Hermes under the same
 * ClassId and MethodIds as IZPushState; ZPushClient writes it only from the main process.
 */
package com.garleno.zzwlib.push.zpush;

import xiaofei.library.hermes.annotation.ClassId;
import xiaofei.library.hermes.annotation.GetInstance;
import xiaofei.library.hermes.annotation.MethodId;

/**
 * zpush 服务链接状态
 */
@ClassId("com.garleno.zzwlib.push.zpush.ZPushState")
public class ZPushState implements IZPushState {
    /**
     * Null until the first setState call, so callers of getState must handle null as well as true
     * and false.
     */
    private volatile Boolean state = null;
    private static volatile IZPushState sInstance = null;

    private ZPushState() {
    }

    //用得是 xiaofei.library.hermes.annotation.GetInstance 注解。 必须保证实例对象唯一
    @GetInstance
    public static IZPushState getInstance() {
        if (sInstance == null) {
            synchronized (ZPushState.class) {
                if (sInstance == null) {
                    sInstance = new ZPushState();
                }
            }
        }
        return sInstance;
    }

    /**
     * Replaces the instance that getInstance returns from then on.
     */
    public static void setZPushState(IZPushState state) {
        ZPushState.sInstance = state;
    }

    @Override
    @MethodId("setState")
    public void setState(boolean state){
        this.state = state;
    }

    @Override
    @MethodId("getState")
    public Boolean getState() {
        return state;
    }


}
