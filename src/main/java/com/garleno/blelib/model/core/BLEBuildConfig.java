package com.garleno.blelib.model.core;

import android.content.Context;

/**
 * Settings copied from the builder. All fields are final, so a config never changes after build().
 */
public class BLEBuildConfig {
    final Context context;
    /**
     * 是否开发者模式
     */
    final boolean developMode;
    final boolean initScan;
    final boolean initAdvertise;

    BLEBuildConfig(BLEBuildConfig$Builder builder) {
        this.context = builder.context;
        this.developMode = builder.developMode;
        this.initScan = builder.initScan;
        this.initAdvertise = builder.initAdvertise;
    }


}
