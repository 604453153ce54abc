/*
 * Single-method task callback taking no arguments and returning nothing.
 */
package com.garleno.zzwcamera.iface;

public interface runTask {
    void runTask();
}
