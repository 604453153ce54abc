/*
 * Wraps a runTask in a Runnable so a Thread or executor can run it; run just calls runTask on the
 * stored task.
 */
package com.garleno.zzwcamera;

import com.garleno.zzwcamera.iface.runTask;

public class requestThread implements Runnable {

    private runTask runTask;

    public requestThread(runTask runTask) {
        this.runTask = runTask;
    }

    @Override
    public void run() {
        runTask.runTask();
    }
}
