package io.dcloud.feature.uniapp.bridge;

/**
 * Stand-in for the uni-app (DCloud) runtime's callback into JS.
 */
public interface UniJSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
