/*
 * Shows a full-screen pager of guide images and a start button that is visible only on page index
 * 2, the last of the adapter's three images. onCreate sets the layout, then the full-screen flag,
 * then wires the views; this activity serves as both the page listener and the button's click
 * listener. Tapping the button opens the login screen, closes this one and calls
 * AppUtils.saveStatus(1, true).
 */
package com.torrovia.doorbellphone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.torrovia.doorbellphone.ActivityLogin;
import com.torrovia.doorbellphone.BaseActivity;
import com.torrovia.doorbellphone.adapter.GuidePageAdapter;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.smarthouse.R;

/**
 * @desc 导航界面
 */
public class GuideActivity extends com.torrovia.doorbellphone.BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager viewPager;
    private Button startButton;
    private GuidePageAdapter pageAdapter;
    /**
     * Index of the page selected last; it starts at 0 and lets onPageSelected tell when the user
     * leaves page 2.
     */
    private int currentPage;

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_guide );
        startButton = (Button) findViewById(R.id.btn_guide );
        startButton.setOnClickListener(this);

        pageAdapter = new GuidePageAdapter(this);
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * 设置全屏
     */
    private void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onPageSelected(int arg0) {
        // The button is hidden only when moving away from page 2, for example from 2 to 1; a move
        // such as 0 to 1 leaves its visibility as it was.
        if( arg0 != 2 ){
            if( (currentPage == 2) ){
                startButton.setVisibility(View.GONE);
            }
        } else {
            startButton.setVisibility(View.VISIBLE);
        }
        currentPage = arg0;
    }


    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onClick(View v) {

        if( v.getId() == R.id.btn_guide ){
            Intent intent = new Intent(this, ActivityLogin.class);
            startActivity(intent);
            finish();
            // finish() only asks for the activity to close, so this call still runs after it.
            AppUtils.saveStatus( 1,true );
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_guide );
        setFullScreen();
        initViews();
    }

}
