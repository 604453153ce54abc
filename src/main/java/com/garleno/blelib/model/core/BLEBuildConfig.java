/*
 * Immutable options for setting up the BLE library, collected through the nested Builder: a
 * context, a developer-mode flag, and whether scanning and advertising are set up at
 * initialisation. Setters chain by returning the builder. build() copies the builder's current
 * values into a new config, whose package-private final fields are read from within this package.
 */
package com.garleno.blelib.model.core;

import android.content.Context;

public class BLEBuildConfig {
    final Context context;
    /**
     * 是否开发者模式
     */
    final boolean developMode;
    final boolean initScan;
    final boolean initAdvertise;

    BLEBuildConfig(Builder builder) {
        this.context = builder.context;
        this.developMode = builder.developMode;
        this.initScan = builder.initScan;
        this.initAdvertise = builder.initAdvertise;
    }

    public static class Builder {

        /**
         * Runs setDefaultValue before copying, so any defaults filled in there reach the config;
         * flags left unset stay false and an unset context stays null.
         */
        public BLEBuildConfig build() {
            setDefaultValue();
            return new BLEBuildConfig(this);
        }

        private void setDefaultValue() {
        }

        Context context;
        boolean developMode = false;
        boolean initScan = false;
        boolean initAdvertise = false;

        /**
         * 设置上下文
         */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * 设置是否开发模式
         */
        public Builder setDevelopMode(boolean in) {
            this.developMode = in;
            return this;
        }

        /**
         * 设置初始化时是否初始化扫描
         */
        public Builder setInitScan(boolean in) {
            this.initScan = in;
            return this;
        }

        /**
         * 设置初始化时是否初始化广播
         */
        public Builder setInitAdvertise(boolean in) {
            this.initAdvertise = in;
            return this;
        }
    }
}
