/*
 * Account tab with four text entries (house, help, share and rating), each logged to Analytics
 * before it acts. The house-type badge is refreshed on every resume from the user_house_type
 * preference. Sharing goes through OnekeyShare with a fixed title, text and download link. Rating
 * shows RatingDialog, whose three answers are handled by BadRatingClickListener, each closing the
 * dialog first. One shared instance is handed out by getInstance and dropped in onDestroy.
 */
package com.torrovia.doorbellphone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.torrovia.doorbellphone.AcitvityMyHouse;
import com.torrovia.doorbellphone.ActivityNotic;
import com.garleno.com.zzwcamera.diywidget.RatioImageView;
import com.torrovia.doorbellphone.diywidget.dialog.RatingClickListener;
import android.net.Uri;
import com.torrovia.doorbellphone.diywidget.dialog.RatingDialog;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.torrovia.smarthouse.R;

/**
 * @Description: 菜单主Fragment ---> “我的 ”界面
 */
public class MineFragment extends BaseFragment {

    /**
     * Backing field of getInstance; cleared in onDestroy so a destroyed fragment is not handed out
     * again.
     */
    private static MineFragment instance;

    public static MineFragment getInstance() {
        if (instance == null) {
            instance = new MineFragment();
        }
        return instance;
    }

    private TextView houseText;
    private TextView helpText;
    private TextView shareText;
    private TextView gradeText;
    private RatioImageView houseTypeImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        String userType = readSharedPreference("user_house_type");
        // Only "1", "2" and "3" pick a badge; any other value, including a missing one, leaves the
        // image's current background.
        if ("1".equals(userType)) {
            houseTypeImage.setBackground(getActivity().getResources().getDrawable(R.drawable.mine_icon_hz));
        } else if ("2".equals(userType)) {
            houseTypeImage.setBackground(getActivity().getResources().getDrawable(R.drawable.mine_icon_cy));
        } else if ("3".equals(userType)) {
            houseTypeImage.setBackground(getActivity().getResources().getDrawable(R.drawable.mine_icon_zk));
        }
    }

    private void initView(View view) {
        houseText = (TextView) view.findViewById(R.id.tv_fragmentmine_house);
        helpText = (TextView) view.findViewById(R.id.tv_fragmentmine_help);
        shareText = (TextView) view.findViewById(R.id.tv_fragmentmine_share);
        gradeText = (TextView) view.findViewById(R.id.tv_fragmentmine_grade);
        houseTypeImage = (RatioImageView) view.findViewById(R.id.riv_fragmentmine);
        // The fragment itself is the listener, so BaseFragment has to be a View.OnClickListener;
        // onClick below calls super first.
        houseText.setOnClickListener(this);
        helpText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        gradeText.setOnClickListener(this);
    }

    private RatingDialog ratingDialog;

    void dismissRatingDialog() {
        if (ratingDialog != null && ratingDialog.isShowing()) {
            ratingDialog.dismiss();
            // Nulling the field after dismissal lets every listener callback call this without
            // dismissing the same dialog twice.
            ratingDialog = null;
        }
    }

    private void showRatingDialog() {//评分
        // Only this one listener is set, and it receives all three answers, not just the bad one.
        ratingDialog = RatingDialog.with(getActivity())
                .badClickListener(new BadRatingClickListener(this)).show();
    }

    private void shareApp() {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(getString(com.qq.e.R.string.app_name));
        oks.setImageUrl("http://www.doorbell.example/logn-wx.png");
        // The title link and the share link point to the same download page.
        oks.setTitleUrl("http://web.doorbell.example/mobile/apk/download");
        // text是分享文本
        oks.setText(getString(R.string.share_app_url));
        oks.setUrl("http://web.doorbell.example/mobile/apk/download");
        // 启动分享GUI
        oks.show(getActivity());

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_fragmentmine_house: {
                Analytics.onEvent(getActivity(), "btn_click_my_house");
                // Started for a result with request code 23.
                startActivityForResult(new Intent(getActivity(), AcitvityMyHouse.class), 23);
                break;
            }
            case R.id.tv_fragmentmine_help: {
                Analytics.onEvent(getActivity(), "btn_click_instructions");
                startActivity(new Intent(getActivity(), ActivityNotic.class));
                break;
            }
            case R.id.tv_fragmentmine_share: {
                Analytics.onEvent(getActivity(), "btn_click_share_app");
                // isAdded guards getActivity and getString, which need an attached fragment.
                if (isAdded()) {
                    shareApp();
                }
                break;
            }
            case R.id.tv_fragmentmine_grade: {
                Analytics.onEvent(getActivity(), "popup_box_score");
                if (isAdded())
                    showRatingDialog();
                break;
            }
        }
    }

    /**
     * Rating answers: "good" opens the app's page in the app store, "bad" opens the feedback
     * page, "busy" only closes the dialog.
     */
    static class BadRatingClickListener implements RatingClickListener {
        final MineFragment fragment;

        BadRatingClickListener(MineFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onBadItemClick() {
            // Each answer closes the dialog first, then acts only if the fragment is still
            // attached.
            fragment.dismissRatingDialog();
            if (fragment.isAdded()) {
                fragment.startActivity(new Intent().setClassName(fragment.getActivity(), "com.torrovia.doorbellphone.ActivitySuggestion"));
            }
        }

        @Override
        public void onBusyItemClick() {
            fragment.dismissRatingDialog();
        }

        @Override
        public void onGoodItemClick() {
            fragment.dismissRatingDialog();
            if (fragment.isAdded()) {
                // The store link uses this app's own package name, and NEW_TASK starts the store
                // in a separate task.
                Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + fragment.getActivity().getPackageName()));
                market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    fragment.startActivity(market);
                } catch (android.content.ActivityNotFoundException e) {
                    ToastUtils2.showToast(fragment.getString(R.string.app_name));
                }
            }
        }
    }
}
