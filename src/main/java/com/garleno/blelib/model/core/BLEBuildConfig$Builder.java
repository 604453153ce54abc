package com.garleno.blelib.model.core;

import android.content.Context;

public class BLEBuildConfig$Builder {

    /**
     * Each call makes a new config from the current values. Unset flags stay false, and the
     * context stays null because build() does not check it.
     */
    public BLEBuildConfig build() {
        setDefaultValue();
        return new BLEBuildConfig(this);
    }

    /**
     * Does nothing; the defaults come from the field initialisers below.
     */
    private void setDefaultValue() {
    }

    Context context;
    boolean developMode = false;
    boolean initScan = false;
    boolean initAdvertise = false;

    /**
     * 设置上下文
     */
    public BLEBuildConfig$Builder setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * 设置是否开发模式
     */
    public BLEBuildConfig$Builder setDevelopMode(boolean in) {
        this.developMode = in;
        return this;
    }

    /**
     * 设置初始化时是否初始化扫描
     */
    public BLEBuildConfig$Builder setInitScan(boolean in) {
        this.initScan = in;
        return this;
    }

    /**
     * 设置初始化时是否初始化广播
     */
    public BLEBuildConfig$Builder setInitAdvertise(boolean in) {
        this.initAdvertise = in;
        return this;
    }
}
