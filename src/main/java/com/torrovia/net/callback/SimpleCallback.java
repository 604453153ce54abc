package com.torrovia.net.callback;

/**
 * Result of a step that carries no data: success() or faile().
 */
public interface SimpleCallback {
    void success();

    void faile();
}
