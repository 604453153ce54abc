/*
 * Shows either the room control fragment or the scene control fragment in fl_scenemodelcontrol,
 * chosen by the "manageRoom" string extra. All of the intent's extras are passed unchanged as the
 * chosen fragment's arguments.
 */
package com.garleno.zzwcamera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.fragment.RoomModelAndControlFramgent;
import com.garleno.zzwcamera.fragment.SceneModelAndControlFragment;

/**
 * 房间和场景控制和模式
 */
public class ActivityScenceModel extends BaseActivity {
    private RoomModelAndControlFramgent roomModelAndControlFramgent;
    private SceneModelAndControlFragment fragmenSceneModelAndControl;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenemodelandcontrol);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        Intent  intent=getIntent();
        Bundle bundle=intent.getExtras();
        String manageRoom=intent.getStringExtra("manageRoom");
        // Only the exact value "room" selects the room fragment; any other value, or no extra at
        // all, shows the scene fragment.
        if ("room".equals(manageRoom)) {
            roomModelAndControlFramgent = new RoomModelAndControlFramgent();
            roomModelAndControlFramgent.setArguments(bundle);
            fragmentTransaction.replace(R.id.fl_scenemodelcontrol, roomModelAndControlFramgent);
        } else {
            fragmenSceneModelAndControl = new SceneModelAndControlFragment();
            fragmenSceneModelAndControl.setArguments(bundle);
            fragmentTransaction.replace(R.id.fl_scenemodelcontrol, fragmenSceneModelAndControl);
        }
        // This runs on every onCreate, and replace swaps out any fragment already in the
        // container, including one restored after recreation.
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
