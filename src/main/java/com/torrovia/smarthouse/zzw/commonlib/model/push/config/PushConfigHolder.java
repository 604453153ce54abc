/*
 * Holds one DefaultPushOptions instance, created the first time this holder class loads.
 */
package com.torrovia.smarthouse.zzw.commonlib.model.push.config;

class PushConfigHolder {
    final static DefaultPushOptions instance = new DefaultPushOptions();
}
