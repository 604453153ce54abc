package com.torrovia.net.callback;

/** Answer of a third-party request: its value as text ("" when there is none). */
public interface BackListener {
    void success(String value);
}
