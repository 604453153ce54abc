package com.garleno.smarthouse;

import android.content.Intent;

import io.dcloud.PandoraEntry;
import io.dcloud.PandoraEntryActivity;

/**
 * The launcher. The uni-app launcher opens its web-app activity; this app opens its own one,
 * MyPandoraEntryActivity, which shows the start-up ad.
 */
public class MyPandoraEntry extends PandoraEntry {

    @Override
    public void startActivity(Intent intent) {
        if (intent.getComponent() != null
                && PandoraEntryActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent.setClass(this, MyPandoraEntryActivity.class);
        }
        super.startActivity(intent);
    }
}
