/*
 * Hosts FragmentSceneEdit in fl_scene_edit and passes it the scene entity from the intent extras
 * when one is given.
 */
package com.garleno.zzwcamera.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.fragment.FragmentSceneEdit;

public class ActivitySceneEdit extends BaseActivity{

	private FragmentSceneEdit fragmentSceneEdit;
	private FragmentManager fm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scene_edit);
		// getExtras must be non-null, but the entity itself may be absent, in which case the
		// fragment gets an empty bundle.
		SDKCommonDef.ScenceEntity scene= (SDKCommonDef.ScenceEntity) getIntent().getExtras().getSerializable("scenceEntity");
		fragmentSceneEdit = new FragmentSceneEdit();
		Bundle bundle = new Bundle();
		if(scene!= null){
			bundle.putSerializable("scenceEntity", scene);
		}
		fragmentSceneEdit.setArguments(bundle);
		fm = getSupportFragmentManager();
		// The fragment is added only on first creation; after recreation the fragment manager
		// restores the one added earlier, so the new instance is not attached.
		if (savedInstanceState == null) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.fl_scene_edit, fragmentSceneEdit);
			ft.commit();
		}
	}
}
