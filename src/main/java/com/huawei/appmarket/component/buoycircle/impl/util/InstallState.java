/*
 * Names whether an app is installed and usable, installed but unusable, or not installed.
 */
package com.huawei.appmarket.component.buoycircle.impl.util;

public enum InstallState {

    /**
     * 作用:表示应用已安装，且处于可用状态
     */
    ENABLED,

    /**
     * 作用:表示应用已安装,但处于不可用状态
     */
    DISABLED,

    /**
     * 作用:表示应用未安装
     */
    NOT_INSTALLED

}
