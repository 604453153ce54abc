package com.taobao.weex.bridge;

/**
 * Stand-in for the weex runtime's (inside the uni-app SDK) callback into JS.
 */
public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
