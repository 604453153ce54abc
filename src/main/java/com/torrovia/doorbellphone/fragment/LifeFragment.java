package com.torrovia.doorbellphone.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrovia.doorbellphone.ActivityWeb;
import com.torrovia.doorbellphone.config.MenuConfig;
import com.torrovia.doorbellphone.diywidget.MenuGrideView;
import com.torrovia.doorbellphone.diywidget.dialog.ConfirmDialog;
import com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog;
import com.torrovia.doorbellphone.utils.ApkDownloader;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.utils.CustomDialog;
import com.torrovia.doorbellphone.utils.ThirdPartyLoader;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.torrovia.smarthouse.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class LifeFragment extends BaseFragment {

    ImageView emptyImageView;
    LoadingDialog loadingDialog;
    CustomDialog customDialog;
    String cacheA;
    String cacheY;
    String cacheZ;
    String cacheV;
    String cacheC;
    String cacheD;
    private final String TAG = "LifeFragment";

    private String token;
    private static LifeFragment instance;
    private MenuGrideView menuGridView;

    private View dialogView;
    private TextView titleView;
    private TextView okView;
    private TextView cancelView;
    private TextView lineView;
    private final  String webUrlBase = " http://web.doorbell.example/mobile/telephone?communityId=";
    private final String benlaiUrl = "https://benlai.cn/RRj6z2";

    public LifeFragment() {
        setArguments(new Bundle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_life, null);
        setLifeMenuConfig();
        initView(view);
        return view;
    }

    private void initView(View view) {
        token = AppUtils.ReadSharedPerference("app", "token");
        emptyImageView = (ImageView) view.findViewById(R.id.iv_fragmentlife_empty);
        menuGridView = (MenuGrideView) view.findViewById(R.id.menuGroupLin);
    }

    public static LifeFragment getInstance() {
        if (instance == null) {
            instance = new LifeFragment();
        }
        return instance;
    }

    // checks whether a package with the given name is installed
    public static boolean isAvilible(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                packageNames.add(installedPackages.get(i).packageName);
            }
        }
        return packageNames.contains(packageName);
    }

    @Override
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LifeFragmentPermissionsDispatcher.onRequestPermissionsResult(this,requestCode,grantResults);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        dismissLoadingDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        setLifeMenuConfig();
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    public void setLifeMenuConfig() {
        List<String> data = MenuConfig.CommunityConfig(AppUtils.ReadSharedPerference("app", "community_id"));
        if (menuGridView != null) {
            menuGridView.setOnFormatMenuTypeListener(new MenuFormatListener(this))
                    .setOnMenuItemClickListener(new MenuItemClickListener(this))
                    .init(data);
        }
    }
    private void openWeb(String url, String title, int type) {
        Intent intent = new Intent(getActivity(), ActivityWeb.class);
        intent.putExtra("type", type);
        intent.putExtra("webURL", url);
        intent.putExtra("title", title);
        dismissLoadingDialog();
        startActivity(intent);
    }
    void openNananApp() {
        if (AppUtils.isAvilible(getActivity(), "com.meishun.phone.u9.uhome")) {
            Intent launchIntentForPackage = getActivity().getPackageManager().getLaunchIntentForPackage("com.meishun.phone.u9.uhome");
            getActivity().startActivity(launchIntentForPackage);
        } else {
            showDownloadDialog(getString(R.string.is_download_nanan_app), "http://mobile.doorbell.example/nanan.apk");
        }
    }
    public void storageNeverAsk() {
        ToastUtils2.showToast(getString(R.string.reject_storage));
    }

    private ConfirmDialog downloadDialog = null;

    public void getStorage(String url) {
        dismissDownloadDialog();
        ApkDownloader downloader = new ApkDownloader(getActivity(), url, new ApkDownloadListener(this));
        downloader.startDown();
    }

    public void launchAppDetail(String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg))
                return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDownloadDialog(String msg, final String url) {
        if (downloadDialog == null) {
            downloadDialog = ConfirmDialog.with(getActivity())
                    .setRightText(getString(R.string.immediately_download))
                    .setLeftText(getString(R.string.cancel))
                    .setContent(msg)
                    .onRightClickListener(new DownloadConfirmListener(this, url))
                    .onLeftClickListener(new DownloadCancelListener(this))
                    .show();
        }
    }

    void dismissDownloadDialog() {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
            downloadDialog = null;
        }
    }

    void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    String ticket = null;

    final Handler handler = new Handler(new LifeHandlerCallback(this));

    // the stored ticket counts as valid for two hours after it was fetched
    boolean isTicketValid() {
        String ticketPrevious = AppUtils.ReadSharedPerference("app", "JDTicketGetDate");
        if (ticketPrevious.equals("null")) return false;
        long ticketGetTime = Long.parseLong(ticketPrevious);
        return System.currentTimeMillis() - ticketGetTime < 7200000L;
    }

    String requestTicket() {
        String token = AppUtils.ReadSharedPerference("app", "token");
        OkHttpClient okHttpClient = new OkHttpClient();
        String content = "{\"token\" :\"" + token + "\"}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        Request request = new Request.Builder().url("https://api.doorbell.example/kingdee/getTicket").post(requestBody).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new TicketCallback(this));
        return ticket;
    }

    String accessToken;

    String requestAccessToken(String ticket) {
        String loginphone = AppUtils.ReadSharedPerference("app", "loginphone");
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("ticket", ticket)
                .add("username", loginphone)
                .add("type", "1").build();
        Request request = new Request.Builder()
                .url("https://api.wojiacloud.com/api/users/access_token")
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new AccessTokenCallback(this));
        return accessToken;
    }

    void requestPayUrl(String communityId) {
        OkHttpClient okHttpClient = new OkHttpClient();
        String data = "{\"communityId\" :\"" + communityId + "\"}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
        Request request = new Request.Builder().url("https://api.doorbell.example/plus/getKeytopPayURL").post(requestBody).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new PayUrlCallback(this));
    }

    void requestCommunityDoujiao(){
         loadingDialog = LoadingDialog.with(getActivity())
                .loadingDescText(getString(R.string.dealing))
                .show();
        //拼装json数据      我的token   和我的communityId
        String token = AppUtils.ReadSharedPerference("app", "token");
        String communityId = AppUtils.ReadSharedPerference("app", "community_id");
        String json = "{\"token\":\""+token+"\",\"communityId\":\""+communityId+"\"}                     ";
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder().url("https://api.doorbell.example/community/getCommunityDoujiao").post(requestBody).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new DoujiaoCallback(this));
    }

    void openMilinke() {
        if (AppUtils.isAvilible(getActivity(), "com.millink.ismartandroid2")) {
            Intent launchIntentForPackage = getActivity().getPackageManager().getLaunchIntentForPackage("com.millink.ismartandroid2");
            getActivity().startActivity(launchIntentForPackage);
        } else {
            showDownloadDialog(getString(R.string.is_download_milinke_app), "http://mobile.doorbell.example/millinkV3.1.5.apk");
        }
    }

    private void openThirdParty(String url, int type) {
        new ThirdPartyLoader(token, "thirdParty", new ThirdPartyListener(this, type, url));
    }

    private void showDialog(String string, String btn1, String btn2) {
        dismissLoadingDialog();
        customDialog = new CustomDialog(getActivity());
        dialogView = customDialog.createView(getActivity(), R.layout.layout_my_dialog);
        titleView = (TextView) dialogView.findViewById(R.id.tv_title);
        okView = (TextView) dialogView.findViewById(R.id.tv_ok);
        cancelView = (TextView) dialogView.findViewById(R.id.tv_cancel);
        lineView = (TextView) dialogView.findViewById(R.id.tv_line);
        titleView.setText(string);
        okView.setText(btn1);
        if (btn2 != null) {
            lineView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setText(String.valueOf(btn2));
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchAppDetail("com.tencent.mm","");
                    customDialog.dismiss();
                }
            });
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customDialog.dismiss();
                }
            });
            customDialog.show();
        } else {
            okView.setOnClickListener(new DialogOkClickListener(this));
            customDialog.show();
        }
    }
}
