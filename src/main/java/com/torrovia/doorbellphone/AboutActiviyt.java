package com.torrovia.doorbellphone;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.smarthouse.R;

import java.util.Calendar;

public class AboutActiviyt extends BaseActivity implements View.OnClickListener {
    private TextView versionText;
    private TextView copyrightText;

    private int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Must run after setContentView, because each findViewById here expects the about layout to be
     * inflated; before that they return null and the casts and setText calls throw.
     */
    private void initView() {
        findViewById(R.id.ll_activityabout_www).setOnClickListener(this);
        findViewById(R.id.ll_activityabout_phone).setOnClickListener(this);
        findViewById(R.id.tv_activityabout_deal).setOnClickListener(this);
        findViewById(R.id.tv_activityabout_privacy).setOnClickListener(this);
        versionText = (TextView) findViewById(R.id.tv_activityabout_version);
        versionText.setText("V" + AppUtils.getAppVersionName(this));
        Button btnBack = (Button) findViewById(R.id.btn_back);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.about);
        copyrightText = (TextView) findViewById(R.id.tv_activityabout_copyright);
        copyrightText.setText("Copyright 2012-" + getCurrentYear());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Dispatches on view id; a view with any other id is ignored.
        if (id == R.id.ll_activityabout_www) {
            Analytics.onEvent(this, "btn_click_enterprise_website");
            // Passes the page address, a title string and the type code 5 to ActivityWeb as
            // extras.
            Intent intent = new Intent(AboutActiviyt.this, ActivityWeb.class);
            intent.putExtra("url", "http://vendor.example");
            intent.putExtra("title", getString(R.string.zzw_url));
            intent.putExtra("type", 5);
            startActivity(intent);
        } else if (id == R.id.ll_activityabout_phone) {
            // ACTION_DIAL only opens the dialer with the number filled in, so the user places the
            // call and no call permission is needed.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
        } else if (id == R.id.tv_activityabout_deal) {
            Analytics.onEvent(this, "btn_click_user_protool");
            startActivity(new Intent(AboutActiviyt.this, UserProcotolActivity.class));
        } else if (id == R.id.tv_activityabout_privacy) {
            // Opens the same activity as the agreement row, with no extra and no analytics event.
            startActivity(new Intent(AboutActiviyt.this, UserProcotolActivity.class));
        } else if (id == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_activiyt);
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so each visible stretch of the page is recorded
        // once.
        Analytics.onPageEnd("page_about_us");
        Analytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart("page_about_us");
        Analytics.onResume(this);
    }
}
