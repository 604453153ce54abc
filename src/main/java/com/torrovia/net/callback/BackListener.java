package com.torrovia.net.callback;

/**
 * Result that carries one text (an id, a token); "" when there is none.
 */
public interface BackListener {
    void success(String result);
}
