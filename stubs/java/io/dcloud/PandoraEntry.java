package io.dcloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the uni-app (DCloud) launcher activity: it hands the launch intent (with its
 * extras) on to the web-app activity PandoraEntryActivity and closes.
 */
public class PandoraEntry extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(getIntent());
        intent.setClass(this, PandoraEntryActivity.class);
        startActivity(intent);
        finish();
    }
}
