package com.ixnotra.zzwdaemon.service;

/**
 * Starts the looping silent player of the keep-alive service.
 */
public class KeepAliveTask implements Runnable {
    private final AbnormalService service;

    public KeepAliveTask(AbnormalService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.startMediaPlayer();
    }
}
