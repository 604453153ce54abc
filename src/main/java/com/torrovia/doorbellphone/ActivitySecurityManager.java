/*
 * Hosts one security fragment in the fl_fragment container, chosen by the "fragmentName" extra.
 * selectInitialFragment maps four names to fragments tagged "0" to "3" and replaces whatever the
 * container held, and any other name shows nothing. Every fragment attached to this activity is
 * passed to registerFragment in the base class.
 */
package com.torrovia.doorbellphone;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torrovia.doorbellphone.fragment.BaseFragment;
import com.torrovia.doorbellphone.fragment.MainboxInfoFragment;
import com.torrovia.doorbellphone.fragment.OutputSecurityFragment;
import com.torrovia.doorbellphone.fragment.SecurityOpFragment;
import com.torrovia.doorbellphone.fragment.SecurityRecordFragment;
import com.torrovia.smarthouse.R;

public class ActivitySecurityManager extends BaseActivity {

    private void showFragment(BaseFragment fragment, String Tag ) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, fragment, Tag ).commit();
    }


    private String getFragmentName() {
        String name = "nothing";
        try {
            // The catch returns "nothing" when getExtras() is null and the call throws.
            name = getIntent().getExtras().getString("fragmentName");
        } catch ( Exception e ) {}
        return name;
    }

    private void selectInitialFragment() {
        String name = getFragmentName();
        // Names are compared case-sensitively; "nothing" and unknown names match no branch.
        if ( name.equals("SecurityOp")) {
            showFragment(new SecurityOpFragment(), "0");
        } else if ( name.equals("MainboxInfo")) {
            showFragment(new MainboxInfoFragment(), "1");
        } else if ( name.equals("SecurityOutput")) {
            showFragment(new OutputSecurityFragment(), "2");
        } else if ( name.equals("SecurityRecord")) {
            showFragment(new SecurityRecordFragment(), "3");
        }
    }

    @Override
    public void listener(Object dp, int type) {
        super.listener(dp, type);
    }

    @Override
    public void onAttachFragment( Fragment fragment ) {
        super.onAttachFragment(fragment);
        // The cast requires every attached fragment to be a BaseFragment; any other type throws
        // ClassCastException.
        BaseFragment baseFragment = (BaseFragment)fragment;
        registerFragment(baseFragment);
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig ) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_securitymanager);

        // Runs on every onCreate, including re-creation, so the chosen fragment is put into the
        // container again each time.
        selectInitialFragment();

    }

}
