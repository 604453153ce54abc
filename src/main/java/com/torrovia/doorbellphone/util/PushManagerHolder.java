/*
 * Holds the single PushManager, built when this class is first loaded.
 */
package com.torrovia.doorbellphone.util;

class PushManagerHolder {
    static final PushManager INSTANCE = new PushManager();
}
