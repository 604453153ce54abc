package com.garleno.smarthouse;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garleno.smarthouse.view.ADController;

import io.dcloud.PandoraEntryActivity;

/**
 * The web-app activity. Its splash is the start-up ad of ADController: a local ad when one is
 * stored, else an ad SDK splash; without an ad to show the splash closes at once.
 */
public class MyPandoraEntryActivity extends PandoraEntryActivity {
    private ADController adController;
    private View splashView;

    @Override
    public Object onCreateSplash(Context context) {
        adController = new ADController(this);
        splashView = adController.getADView();
        return splashView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // showAD reads what canShowAD and hasZZWAD found, so both run first.
        if (adController.canShowAD()) {
            adController.hasZZWAD();
            adController.showAD();
        } else {
            adController.clean();
        }
    }

    public View getSplashView() {
        return splashView;
    }
}
