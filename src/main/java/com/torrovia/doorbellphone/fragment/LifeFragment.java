/*
 * Life-services tab: a grid of service entries, built from the stored community id, where each tap
 * opens a web page, launches another app or starts a server round trip. Round trips use OkHttp
 * callbacks on background threads. Each LifeCallback posts to handler either MSG_OPEN_URL with a
 * page address, MSG_TICKET with a fresh ticket, or MSG_FAIL, and LifeHandlerCallback acts on these
 * on the handler's thread. The two-step token flow goes ticket (cached in preferences), then
 * access token, then openWeb, which also closes the loading dialog the tap opened. App entries
 * launch the installed package or offer an APK download behind a storage request.
 */
package com.torrovia.doorbellphone.fragment;

import com.torrovia.net.callback.SimpleCallback;
import com.torrovia.net.callback.BackListener;
import com.torrovia.doorbellphone.enmu.MenuType;
import com.torrovia.doorbellphone.APP;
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
import com.torrovia.doorbellphone.util.ApkDownloader;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.CustomDialog;
import com.torrovia.doorbellphone.util.ThirdpartyTokenManager;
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
    /** The app's API host, read at each request (the stand-in's address when smarthouse.api is set). */
    private static String api() {
        // Request paths are appended directly to this value, so it has to end with a slash; the
        // default does.
        return System.getProperty("smarthouse.api", "https://api.doorbell.example/");
    }

    /**
     * Login token captured once in initView and passed to ThirdpartyTokenManager; the request
     * methods below read the preference again instead of using this copy.
     */
    private String token;
    /**
     * Backing field of getInstance; onDestroy resets it so the next getInstance call builds a new
     * fragment rather than handing out a destroyed one.
     */
    private static LifeFragment instance;
    private MenuGrideView menuGridView;

    private View dialogView;
    private TextView titleView;
    private TextView okView;
    private TextView cancelView;
    private TextView lineView;
    /**
     * The leading space is removed by trim() where the telephone entry builds its address, before
     * the community id is appended.
     */
    private final  String webUrlBase = " http://web.doorbell.example/mobile/telephone?communityId=";
    private final String benlaiUrl = "https://benlai.cn/RRj6z2";

    public LifeFragment() {
        // With an empty bundle set, getArguments() returns a bundle instead of null for callers
        // that read it.
        setArguments(new Bundle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_life, null);
        // On a fresh fragment menuGridView is still null here because initView runs afterwards, so
        // this call does nothing and the grid is first filled by onResume.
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
        // Creates the shared fragment on first use or after onDestroy cleared the field.
        if (instance == null) {
            instance = new LifeFragment();
        }
        return instance;
    }

    // checks whether a package with the given name is installed
    public static boolean isAvilible(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // getInstalledPackages(0) asks for no extra package details; a null list leaves
        // packageNames empty, so the result is false.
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
        // The permission result is handed to StoragePermissionHelper together with this fragment,
        // pairing with the requestStorage call made from DownloadConfirmListener.
        StoragePermissionHelper.onStoragePermissionResult(this,requestCode,grantResults);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the shared reference makes getInstance build a new fragment next time.
        instance = null;
        // A loading dialog still open from an unanswered request is closed so it does not outlive
        // the fragment.
        dismissLoadingDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume picks up a community_id that changed while the tab was
        // hidden.
        setLifeMenuConfig();
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    public void setLifeMenuConfig() {
        // The entry list depends only on the stored community id; MenuFormatListener then passes
        // it through the grid's formatter and toggles the empty image.
        List<String> data = MenuConfig.CommunityConfig(AppUtils.ReadSharedPerference("app", "community_id"));
        if (menuGridView != null) {
            menuGridView.setOnFormatMenuTypeListener(new MenuFormatListener(this))
                    .setOnMenuItemClickListener(new MenuItemClickListener(this))
                    .init(data);
        }
    }
    /**
     * Opens ActivityWeb with the address under the "webURL" extra plus type and title; closing the
     * loading dialog here ends the spinner of whichever request produced the address.
     */
    private void openWeb(String url, String title, int type) {
        Intent intent = new Intent(getActivity(), ActivityWeb.class);
        intent.putExtra("type", type);
        intent.putExtra("webURL", url);
        intent.putExtra("title", title);
        dismissLoadingDialog();
        startActivity(intent);
    }
    /**
     * Launches the installed app through its launch intent; when AppUtils reports it missing, the
     * download dialog offers the APK address instead.
     */
    void openNananApp() {
        if (AppUtils.isAvilible(getActivity(), "com.meishun.phone.u9.uhome")) {
            Intent launchIntentForPackage = getActivity().getPackageManager().getLaunchIntentForPackage("com.meishun.phone.u9.uhome");
            getActivity().startActivity(launchIntentForPackage);
        } else {
            showDownloadDialog(getString(R.string.is_download_nanan_app), "https://mobile.doorbell.example/nanan.apk");
        }
    }
    /**
     * Only shows the storage-refused toast; no download is attempted.
     */
    public void storageNeverAsk() {
        ToastUtils2.showToast(getString(R.string.reject_storage));
    }

    private ConfirmDialog downloadDialog = null;

    /**
     * Closes the download prompt and starts ApkDownloader for the given address;
     * ApkDownloadListener answers a failed download with the network toast.
     */
    public void getStorage(String url) {
        dismissDownloadDialog();
        ApkDownloader downloader = new ApkDownloader(getActivity(), url, new ApkDownloadListener(this));
        downloader.startDown();
    }

    public void launchAppDetail(String appPkg, String marketPkg) {
        try {
            // An empty package name returns without doing anything.
            if (TextUtils.isEmpty(appPkg))
                return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);

            // NEW_TASK starts the store page in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            // Any failure, including no app handling the link, is printed and otherwise ignored.
            e.printStackTrace();
        }
    }

    private void showDownloadDialog(String msg, final String url) {
        // A new dialog is only built when none is showing, so repeated taps do not stack prompts;
        // the right button goes to DownloadConfirmListener with the address and the left one to
        // DownloadCancelListener.
        if (downloadDialog == null || !downloadDialog.isShowing()) {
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
            // Clearing the field lets showDownloadDialog build a fresh dialog next time.
            downloadDialog = null;
        }
    }

    void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Clearing the field after dismissal means a later call, from openWeb, onDestroy or
            // MSG_FAIL, finds nothing to close.
            loadingDialog = null;
        }
    }

    /**
     * Last ticket written by TicketCallback on an OkHttp thread; requestTicket returns this field
     * as it stands when the call is queued, not the answer of that call.
     */
    String ticket = null;

    /**
     * Handler(Callback) binds to the looper of the thread that creates the fragment, so messages
     * posted from OkHttp threads are run there by LifeHandlerCallback.
     */
    final Handler handler = new Handler(new LifeHandlerCallback(this));

    // the stored ticket counts as valid for two hours after it was fetched
    boolean isTicketValid() {
        String ticketPrevious = AppUtils.ReadSharedPerference("app", "JDTicketGetDate");
        // The stored value "none" is treated as a ticket never fetched.
        if (ticketPrevious.equals("none")) return false;
        long ticketGetTime = Long.parseLong(ticketPrevious);
        // The window is 7,200,000 ms: a ticket stored at time T is reused up to T+7,199,999 and
        // fetched anew from T+7,200,000 on. A stored value that is not a number makes parseLong
        // throw.
        return System.currentTimeMillis() - ticketGetTime < 7200000L;
    }

    String requestTicket() {
        String token = AppUtils.ReadSharedPerference("app", "token");
        OkHttpClient okHttpClient = new OkHttpClient();
        String content = "{\"token\" :\"" + token + "\"}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        Request request = new Request.Builder().url(api() + "kingdee/getTicket").post(requestBody).build();
        Call call = okHttpClient.newCall(request);
        // TicketCallback takes over from here; its result reaches the UI only through the handler.
        call.enqueue(new TicketCallback(this));
        return ticket;
    }

    String accessToken;

    /**
     * Exchanges a ticket for an access token at a separate host read from the smarthouse.wojia
     * property; the form carries the ticket, the stored login phone and type 1, and
     * AccessTokenCallback turns the answer into a page address.
     */
    String requestAccessToken(String ticket) {
        String loginphone = AppUtils.ReadSharedPerference("app", "loginphone");
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("ticket", ticket)
                .add("username", loginphone)
                .add("type", "1").build();
        Request request = new Request.Builder()
                .url(System.getProperty("smarthouse.wojia", "https://api.wojiacloud.com/") + "api/users/access_token")
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new AccessTokenCallback(this));
        // As in requestTicket, the return is the field's current value; the new token is stored
        // later by AccessTokenCallback.
        return accessToken;
    }

    /**
     * No loading dialog is shown for this request; PayUrlCallback reads "url" from the answer and
     * posts MSG_OPEN_URL.
     */
    void requestPayUrl(String communityId) {
        OkHttpClient okHttpClient = new OkHttpClient();
        String data = "{\"communityId\" :\"" + communityId + "\"}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
        Request request = new Request.Builder().url(api() + "plus/getKeytopPayURL").post(requestBody).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new PayUrlCallback(this));
    }

    void requestCommunityDoujiao(){
         // The loading dialog opened here is closed by openWeb on success or by the failure branch
         // of LifeHandlerCallback.
         loadingDialog = LoadingDialog.with(getActivity())
                .loadingDescText(getString(R.string.dealing))
                .show();
        //拼装json数据      我的token   和我的communityId
        String token = AppUtils.ReadSharedPerference("app", "token");
        String communityId = AppUtils.ReadSharedPerference("app", "community_id");
        // The spaces after the closing brace are JSON whitespace outside the object.
        String json = "{\"token\":\""+token+"\",\"communityId\":\""+communityId+"\"}                     ";
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder().url(api() + "community/getCommunityDoujiao").post(requestBody).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new DoujiaoCallback(this));
    }

    void openMilinke() {
        // Same launch-or-download pattern as openNananApp with its own package and APK address.
        if (AppUtils.isAvilible(getActivity(), "com.millink.ismartandroid2")) {
            Intent launchIntentForPackage = getActivity().getPackageManager().getLaunchIntentForPackage("com.millink.ismartandroid2");
            getActivity().startActivity(launchIntentForPackage);
        } else {
            showDownloadDialog(getString(R.string.is_download_milinke_app), "https://mobile.doorbell.example/millinkV3.1.5.apk");
        }
    }

    private void openThirdParty(String url, int type) {
        // The manager is created with the login token and the "thirdParty" tag and reports through
        // ThirdPartyListener, which opens ActivityWeb with the given type and url plus the token
        // it receives.
        new ThirdpartyTokenManager(token, "thirdParty", new ThirdPartyListener(this, type, url));
    }

    private void showDialog(String string, String btn1, String btn2) {
        // Any pending loading dialog is closed first; the views are looked up anew from the
        // freshly inflated layout on each call.
        dismissLoadingDialog();
        customDialog = new CustomDialog(getActivity());
        dialogView = customDialog.createView(getActivity(), R.layout.layout_my_dialog);
        titleView = (TextView) dialogView.findViewById(R.id.tv_title);
        okView = (TextView) dialogView.findViewById(R.id.tv_ok);
        cancelView = (TextView) dialogView.findViewById(R.id.tv_cancel);
        lineView = (TextView) dialogView.findViewById(R.id.tv_line);
        titleView.setText(string);
        okView.setText(btn1);
        // With a second label both buttons show and the confirm one opens a fixed app's store page
        // via launchAppDetail; with null only the confirm button is wired, to
        // DialogOkClickListener, which just dismisses.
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

    /**
     * Message codes for handler: MSG_TICKET carries a ticket String, MSG_OPEN_URL a page address
     * String, MSG_FAIL nothing; LifeHandlerCallback treats any unknown code as a failure too.
     */
    static final int MSG_FAIL = 0;
    static final int MSG_TICKET = 1;
    static final int MSG_OPEN_URL = 2;

    /** Service menu order: the fixed entries first, then those the community allows. */
    static class MenuFormatListener implements MenuGrideView.OnFormatMenuTypeListener {
        final LifeFragment fragment;

        MenuFormatListener(LifeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public List<MenuType> format(MenuGrideView menuGrideView, List<MenuType> menuTypes) {
            // The grid's own formatter decides the final list; a null or empty result shows
            // emptyImageView and anything else hides it.
            List<MenuType> types = menuGrideView.formatServiceDefaultMenuTypes(menuTypes);
            if (fragment.emptyImageView != null) {
                fragment.emptyImageView.setVisibility(types == null || types.isEmpty() ? View.VISIBLE : View.GONE);
            }
            return types;
        }
    }

    /** A tap on a life-service entry opens its page or app. */
    static class MenuItemClickListener implements MenuGrideView.OnMenuItemClickListener {
        final LifeFragment fragment;

        MenuItemClickListener(LifeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(MenuType menuType) {
            // getString and startActivity need an attached fragment, so taps after detachment and
            // null entries are dropped.
            if (!fragment.isAdded() || menuType == null) {
                return;
            }
            String title = fragment.getString(menuType.getMenuNameStringRes());
            // Read on each tap so the telephone and parking entries use the current community.
            String communityId = AppUtils.ReadSharedPerference("app", "community_id");
            switch (menuType) {
                case propertyPay: {
                    Intent intent = new Intent(fragment.getActivity(), ActivityWeb.class);
                    intent.putExtra("type", 4);
                    // The payment page takes the stored login phone as its id parameter and is
                    // opened with type 4 and the address under "url".
                    intent.putExtra("url", "http://wy.payment.example/f/webpayment/paymentIndex?id=" + AppUtils.ReadSharedPerference("app", "loginphone"));
                    intent.putExtra("title", title);
                    fragment.startActivity(intent);
                    break;
                }
                case telephone:
                    // The address is webUrlBase without its leading space followed by the
                    // community id, opened with type 7.
                    fragment.openWeb(fragment.webUrlBase.trim() + communityId, title, 7);
                    break;
                case benlai:
                    fragment.openWeb(fragment.benlaiUrl, title, 7);
                    break;
                case lubanyangche:
                    // This entry first needs a third-party token through openThirdParty; the page
                    // then opens with type 2.
                    fragment.openThirdParty("http://wx.carservice.example/wx?channel=1011", 2);
                    break;
                case CQNanAn:
                    fragment.openNananApp();
                    break;
                case millinkSmartHome:
                    fragment.openMilinke();
                    break;
                case DJPropertyPay:
                    fragment.requestCommunityDoujiao();
                    break;
                case KeytopPark:
                    fragment.requestPayUrl(communityId);
                    break;
                case JDPropertyPay:
                case JDRepair:
                    // The dialog is stored on the fragment so openWeb or the failure branch can
                    // close it; a ticket younger than two hours goes straight to the access-token
                    // request, otherwise a new ticket is fetched and MSG_TICKET chains into
                    // requestAccessToken.
                    fragment.loadingDialog = LoadingDialog.with(fragment.getActivity()).loadingDescText(fragment.getString(R.string.dealing)).show();
                    if (fragment.isTicketValid()) {
                        fragment.requestAccessToken(AppUtils.ReadSharedPerference("app", "JDTicket"));
                    } else {
                        fragment.requestTicket();
                    }
                    break;
                case feedback:
                    // These activities are named by string, so a missing class only shows up as
                    // ActivityNotFoundException when the intent is started.
                    fragment.startActivity(new Intent().setClassName(fragment.getActivity(), "com.torrovia.doorbellphone.ActivityFeedBack"));
                    break;
                case news:
                    fragment.startActivity(new Intent().setClassName(fragment.getActivity(), "com.torrovia.doorbellphone.ActivityNewsList"));
                    break;
                default:
                    break;
            }
        }
    }

    /** The downloaded app goes to the installer; a failure says so. */
    static class ApkDownloadListener implements SimpleCallback {
        final LifeFragment fragment;

        ApkDownloadListener(LifeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void success() {
        }

        @Override
        public void faile() {
            ToastUtils2.showToast(APP.getContext().getString(R.string.check_net_connect));
        }
    }

    static class DownloadConfirmListener implements View.OnClickListener {
        final LifeFragment fragment;
        final String url;

        DownloadConfirmListener(LifeFragment fragment, String url) {
            this.fragment = fragment;
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            fragment.dismissDownloadDialog();
            StoragePermissionHelper.requestStorage(fragment, url);
        }
    }

    static class DownloadCancelListener implements View.OnClickListener {
        final LifeFragment fragment;

        DownloadCancelListener(LifeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.dismissDownloadDialog();
        }
    }

    /** Answers of the service requests reach the UI thread here. */
    static class LifeHandlerCallback implements Handler.Callback {
        final LifeFragment fragment;

        LifeHandlerCallback(LifeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean handleMessage(android.os.Message msg) {
            // Answers that arrive after the fragment left its activity are swallowed; returning
            // true marks them handled.
            if (!fragment.isAdded()) {
                return true;
            }
            switch (msg.what) {
                case MSG_TICKET:
                    // Second step of the ticket flow: the freshly stored ticket goes straight to
                    // the access-token request.
                    fragment.requestAccessToken((String) msg.obj);
                    break;
                case MSG_OPEN_URL:
                    // Every successful request flow ends here, opening the page with an empty
                    // title and type 7.
                    fragment.openWeb((String) msg.obj, "", 7);
                    break;
                default:
                    // MSG_FAIL and any unknown code close the loading dialog and show the network
                    // toast.
                    fragment.dismissLoadingDialog();
                    ToastUtils2.showToast(fragment.getString(R.string.check_net_connect));
                    break;
            }
            return true;
        }
    }

    /** Reads one text field of a JSON answer, or null. */
    static String field(okhttp3.Response response, String name) {
        try {
            // A non-2xx status or a missing body counts as no value; the body is closed so OkHttp
            // can release the connection.
            if (!response.isSuccessful() || response.body() == null) {
                if (response.body() != null) {
                    response.body().close();
                }
                return null;
            }
            // string() reads and closes the body; a malformed body throws and is caught as null.
            org.json.JSONObject json = new org.json.JSONObject(response.body().string());
            String value = json.optString(name, null);
            // The field is searched at the top level first, then inside a "data" object: with name
            // "url", {"url":"a"} and {"data":{"url":"a"}} both give "a".
            if (value == null && json.optJSONObject("data") != null) {
                value = json.optJSONObject("data").optString(name, null);
            }
            // Empty strings are reported as null so callers see a single failure case.
            return TextUtils.isEmpty(value) ? null : value;
        } catch (Exception e) {
            return null;
        }
    }

    /** Base of the okhttp answers: a value goes to the handler, anything else is a failure. */
    abstract static class LifeCallback implements okhttp3.Callback {
        final LifeFragment fragment;

        LifeCallback(LifeFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Called on the OkHttp thread with a non-empty value; UI work must be posted to handler.
         */
        abstract void onValue(String value);

        abstract String fieldName();

        @Override
        public void onFailure(Call call, java.io.IOException e) {
            // Network errors become MSG_FAIL so the UI side closes the dialog and shows the
            // warning.
            fragment.handler.sendEmptyMessage(MSG_FAIL);
        }

        @Override
        public void onResponse(Call call, okhttp3.Response response) {
            String value = field(response, fieldName());
            if (value == null) {
                fragment.handler.sendEmptyMessage(MSG_FAIL);
            } else {
                onValue(value);
            }
        }
    }

    /** kingdee/getTicket: the ticket is kept for two hours and exchanged for an access token. */
    static class TicketCallback extends LifeCallback {
        TicketCallback(LifeFragment fragment) {
            super(fragment);
        }

        @Override
        String fieldName() {
            return "ticket";
        }

        @Override
        void onValue(String ticket) {
            // JDTicket and JDTicketGetDate are the keys the menu click and isTicketValid read
            // back.
            fragment.ticket = ticket;
            AppUtils.SharedPerferencesCreat("app", "JDTicket", ticket);
            AppUtils.SharedPerferencesCreat("app", "JDTicketGetDate", String.valueOf(System.currentTimeMillis()));
            // Handing the ticket to the handler makes requestAccessToken run on the handler's
            // thread rather than on the OkHttp one.
            fragment.handler.obtainMessage(MSG_TICKET, ticket).sendToTarget();
        }
    }

    /** The access token opens the service's page (its url with the token). */
    static class AccessTokenCallback extends LifeCallback {
        AccessTokenCallback(LifeFragment fragment) {
            super(fragment);
        }

        @Override
        String fieldName() {
            return "access_token";
        }

        /**
         * Overridden because the answer needs two top-level fields at once, access_token and url;
         * the "data" fallback of field() does not apply here.
         */
        @Override
        public void onResponse(Call call, okhttp3.Response response) {
            String body;
            try {
                body = response.body() == null ? null : response.body().string();
            } catch (java.io.IOException e) {
                body = null;
            }
            try {
                // A missing or unreadable body is parsed as {} and so ends in MSG_FAIL.
                org.json.JSONObject json = new org.json.JSONObject(body == null ? "{}" : body);
                String token = json.optString("access_token", "");
                String url = json.optString("url", "");
                if (token.isEmpty() || url.isEmpty()) {
                    fragment.handler.sendEmptyMessage(MSG_FAIL);
                    return;
                }
                fragment.accessToken = token;
                // The token is added as a query parameter with the right separator: url "p"
                // becomes "p?access_token=T" and "p?a=1" becomes "p?a=1&access_token=T".
                fragment.handler.obtainMessage(MSG_OPEN_URL, url + (url.contains("?") ? "&" : "?") + "access_token=" + token).sendToTarget();
            } catch (org.json.JSONException e) {
                fragment.handler.sendEmptyMessage(MSG_FAIL);
            }
        }

        /**
         * Not reached, because the onResponse above never calls it.
         */
        @Override
        void onValue(String value) {
        }
    }

    /** plus/getKeytopPayURL: the parking payment page. */
    static class PayUrlCallback extends LifeCallback {
        PayUrlCallback(LifeFragment fragment) {
            super(fragment);
        }

        @Override
        String fieldName() {
            return "url";
        }

        @Override
        void onValue(String url) {
            // The address is opened as given, without adding any token.
            fragment.handler.obtainMessage(MSG_OPEN_URL, url).sendToTarget();
        }
    }

    /** community/getCommunityDoujiao: the property payment page of the community, opened as the parking one. */
    static class DoujiaoCallback extends PayUrlCallback {
        DoujiaoCallback(LifeFragment fragment) {
            super(fragment);
        }
    }

    /** Third-party access token: the page opens with it (ActivityWeb reads "accessToken"). */
    static class ThirdPartyListener implements BackListener {
        final LifeFragment fragment;
        final int type;
        final String url;

        ThirdPartyListener(LifeFragment fragment, int type, String url) {
            this.fragment = fragment;
            this.type = type;
            this.url = url;
        }

        @Override
        public void success(String accessToken) {
            // Token answers after detachment are dropped because startActivity needs an attached
            // fragment.
            if (!fragment.isAdded()) {
                return;
            }
            Intent intent = new Intent(fragment.getActivity(), ActivityWeb.class);
            intent.putExtra("type", type);
            intent.putExtra("url", url);
            intent.putExtra("accessToken", accessToken);
            fragment.startActivity(intent);
        }
    }

    static class DialogOkClickListener implements View.OnClickListener {
        final LifeFragment fragment;

        DialogOkClickListener(LifeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // customDialog is the dialog most recently built by showDialog.
            fragment.customDialog.dismiss();
        }
    }
}
