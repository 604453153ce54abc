/*
 * Lets the user choose Chinese or English and apply the choice. Tapping a language highlights it,
 * and the save button is enabled only when LocaleHelper.needUpdateLocale reports that the choice
 * differs from the locale now in use. Saving applies the locale, shows a loading dialog and
 * schedules a one-shot timer task. After 3000 ms that task, on the UI thread, closes the dialog
 * and starts MainActivity in a cleared new task. The click handler, the timer task and mDismiss
 * share the selectedLocale and loadingDialog fields.
 */
package com.torrovia.doorbellphone.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torrovia.doorbellphone.BaseActivity;
import com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog;
import com.torrovia.doorbellphone.util.LocaleHelper;
import com.torrovia.smarthouse.R;

import java.util.Locale;
import java.util.Timer;

/**
 * @desc 语言切换页面
 */
public class LanguageSettingActivity extends com.torrovia.doorbellphone.BaseActivity implements View.OnClickListener {

    private TextView chineseView;
    private TextView englishView;

    private TextView saveView;
    private LoadingDialog loadingDialog;


    /**
     * The save button starts disabled and is enabled only by tapping a language, so a save always
     * uses a value set by a tap.
     */
    private Locale selectedLocale = LocaleHelper.CHINESE_LOCALE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_setting);
        initView();
    }

    /**
     * Package-private so the nested timer task can close the dialog; the field is cleared only
     * when a dialog was showing.
     */
    final void mDismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Applies the locale first, then shows the dialog, then starts the 3000 ms delay before the
     * restart.
     */
    private void applyLocaleAndDelay(){
        LocaleHelper.updateLocale(this, selectedLocale);
        loadingDialog = LoadingDialog.with(LanguageSettingActivity.this)
                .loadingDescText(getString(R.string.dealing))
                .show();
        DelayedLocaleTask delayedLocaleTask = new DelayedLocaleTask(LanguageSettingActivity.this);
        Timer timer = new Timer();
        // The task gets its timer before scheduling so that run() can cancel it and end the
        // timer's background thread after this single run.
        delayedLocaleTask.timer = timer;
        timer.schedule(delayedLocaleTask, 3000);
    }

    private void initView(){
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.language);
        saveView = (TextView) findViewById(R.id.btn_add_member);
        saveView.setText(com.garleno.zzwcamear.R.string.save);
        saveView.setOnClickListener(this);
        saveView.setVisibility(View.VISIBLE);
        // This pale colour marks the disabled state. The enabled colours differ slightly: #2c80ff
        // after choosing Chinese and #2c99ff after choosing English.
        saveView.setTextColor(Color.parseColor("#FF9DCAF4"));
        saveView.setEnabled(false);
        Button btnBack = (Button) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        btnBack.setVisibility(View.VISIBLE);

        chineseView = (TextView) findViewById(R.id.tv_activitylanguage_cn);
        englishView = (TextView) findViewById(R.id.tv_activitylanguage_en);

        chineseView.setOnClickListener(this);
        englishView.setOnClickListener(this);

        Locale locale = LocaleHelper.getCurrentLocale(this);
        // A locale whose text is "none", or the Chinese locale, highlights Chinese; any other
        // locale, for example "en", highlights English.
        if ("none".equals(locale.toString()) || LocaleHelper.CHINESE_LOCALE.equals(locale)){
            chineseView.setSelected(true);
        }else{
            englishView.setSelected(true);
        }
    }



    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back){
            finish();
        }else if(id == R.id.btn_add_member){
            applyLocaleAndDelay();
        }else if (id == R.id.tv_activitylanguage_cn){
            chineseView.setSelected(true);
            englishView.setSelected(false);
            selectedLocale = LocaleHelper.CHINESE_LOCALE;
            // If the tapped language is already in use, save stays disabled, so tapping the
            // current language again cannot trigger a restart.
            boolean needUpdate = LocaleHelper.needUpdateLocale(this, selectedLocale);
            if (!needUpdate){
                saveView.setEnabled(false);
                saveView.setTextColor(Color.parseColor("#FF9DCAF4"));
            }else{
                saveView.setEnabled(true);
                saveView.setTextColor(Color.parseColor("#2c80ff"));
            }
        }else if (id == R.id.tv_activitylanguage_en){
            englishView.setSelected(true);
            chineseView.setSelected(false);

            selectedLocale = LocaleHelper.ENGLISH_LOCALE;

            boolean needUpdate = LocaleHelper.needUpdateLocale(this, selectedLocale);
            if (!needUpdate){
                saveView.setEnabled(false);
                saveView.setTextColor(Color.parseColor("#FF9DCAF4"));
            }else{
                saveView.setEnabled(true);
                saveView.setTextColor(Color.parseColor("#2c99ff"));
            }
        }
    }


    /** After the pause: the screens start again from the main screen, in the chosen language. */
    static class DelayedLocaleTask extends java.util.TimerTask {
        final LanguageSettingActivity activity;
        /**
         * Set by applyLocaleAndDelay after construction; run() checks it for null before
         * cancelling.
         */
        Timer timer;

        DelayedLocaleTask(LanguageSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            if (timer != null) {
                // The task runs on the timer's own thread, so the UI work below is posted with
                // runOnUiThread.
                timer.cancel();
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.mDismiss();
                    android.content.Intent intent = new android.content.Intent(activity, com.torrovia.doorbellphone.MainActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes every activity already in the
                    // task, so each screen is rebuilt in the chosen language.
                    intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                }
            });
        }
    }
}
