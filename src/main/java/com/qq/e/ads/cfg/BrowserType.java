/*
 * Lists the browser choices, each carrying a fixed integer code that value() returns.
 */
package com.qq.e.ads.cfg;

/**
 * 浏览器类型
 */
public enum BrowserType {

    Default(0),

    /**
     * 内部浏览器
     */
    Inner(1),

    /**
     * 系统浏览器
     */
    Sys(2);


    private final int mode;


    private BrowserType(int mode) {
        this.mode = mode;
    }


    /**
     * Returns the code given to the constructor, which may differ from ordinal().
     */
    public final int value() {
        return this.mode;
    }
}
