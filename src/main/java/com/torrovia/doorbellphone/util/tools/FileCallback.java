/*
 * Callback contract reporting a file task's start, the resulting File, or a Throwable error.
 */
package com.torrovia.doorbellphone.util.tools;

import java.io.File;

public interface FileCallback {
    void onSuccess(File file);

    void onError(Throwable th);

    void onStart();
}
