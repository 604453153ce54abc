package com.torrovia.net.callback;

/**
 * Outcome of an upload: success with the stored file's id, or failure with "".
 */
public interface StatusListener {
    void statusListerner(boolean success, String id);
}
