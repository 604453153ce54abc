/*
 * Stand-in for the Downloader library's task manager (com.download.library, JitPack only): the
 * tasks in progress by URL; cancel(url) stops and drops one (the notification's cancel button).
 */
package com.download.library;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

public class DownloadTaskManager {
    private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();
    private final ConcurrentHashMap<String, Future<?>> tasks = new ConcurrentHashMap<>();

    public static DownloadTaskManager getInstance() {
        return INSTANCE;
    }

    public void add(String url, Future<?> task) {
        tasks.put(url, task);
    }

    public Future<?> cancel(String url) {
        Future<?> task = tasks.remove(url);
        if (task != null) {
            task.cancel(true);
        }
        return task;
    }
}
