/*
 * ContentObserver that forwards each change notification, tagged with the type it was created for,
 * to SystemSettingsInfo.onSettingChanged. It is constructed without a Handler, and a null owner
 * turns notifications into no-ops.
 */
package com.mob.commons.info;

import android.database.ContentObserver;

/**
 * 监听系统设置项变动的监听器
 *
 */
class SettingObserver extends ContentObserver {

    private int type;
    private SystemSettingsInfo owner;

    public SettingObserver(SystemSettingsInfo owner, int type) {
        super(null);
        this.type = type;
        this.owner =owner;
    }

    @Override
    public void onChange(boolean selfChange) {
        if(owner !=null){
            owner.onSettingChanged(selfChange, type);
        }
    }

}
