/*
 * Shows a web page chosen by intent extras in a WebView and connects it to native phone features.
 * For the page types that use an H5Bridge, that object is exposed to page script, and its listener
 * stores the photo limit and hotline number on this activity. Permission results are handled by
 * onRequestPermissionsResult and activity results by onActivityResult. Native results (photos,
 * location, Bluetooth scan) are sent back by loading a "javascript:h5Bridge(name,'json')" URL.
 * Start-up runs onCreate, then initWebView, then setWebView (settings, cookie and cache wipe),
 * then loadContent, which decides what to load.
 */
package com.garleno.zzwlib.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garleno.zzwlib.R;
import com.garleno.zzwlib.diywidget.MyHorizontalProgressBar;
import com.garleno.zzwlib.util.CommonUtil;
import com.garleno.zzwlib.util.H5Bridge;
import com.garleno.zzwlib.util.KingdeeUtils;
import com.garleno.zzwlib.util.MySelectorHelper;
import com.garleno.zzwlib.util.ToastUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.arvin.selector.SelectorHelper;
import net.arvin.selector.data.Media;

/**
 * Handles both the title-bar buttons and page navigation. The page type comes from the TYPE_KEY
 * extra and is matched against KEYTOP_PARK, JD_PROPERTY and JD_FEEDBACK.
 */
public class ActivityWeb extends AppCompatActivity implements View.OnClickListener {
    public static final String TYPE_KEY = "type";
    public static final String WEB_URL = "webURL";
    /**
     * FILECHOOSER_RESULTCODE and REQUEST_SELECT_FILE are let through onActivityResult even when
     * the result is not OK, so a cancelled pick still answers the waiting page callback.
     */
    private static final int FILECHOOSER_RESULTCODE = 11111; // request code of opening file
    private static final int REQUEST_SELECT_FILE = 11110; // request code of opening file
    /**
     * When a result comes back under this code, handleLocation is run again.
     */
    private static final int LOCALTION_RESULTCODE = 11112;

    private final String TAG = ActivityWeb.class.getSimpleName();
    private WebView mWebView;
    /**
     * Holds a pending file-chooser callback until onActivityResult answers it once and clears it.
     */
    private ValueCallback mUploadMessage; // 旧版文件选择回调
    private ValueCallback<Uri[]> uploadMessage;// 文件选择回调

    public static final String TITLE = "title";
    private String title;
    public static final int KEYTOP_PARK = 0;
    public static final int JD_PROPERTY = 1;
    public static final int JD_FEEDBACK = 2;
    /**
     * Set by the bridge listener's setSelectPhotoCount and passed as the selection limit to
     * MySelectorHelper.
     */
    private int mRemainingCount; // 还可以上传图片的数量
    private int type;

    /**
     * 相机请求码
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 10001;

    /**
     * Set by the bridge listener's setCallPhoneNum and read only when the call-phone permission
     * result arrives.
     */
    private String mPhoneNum; // 服务热线

    private ArrayList<String> selectedPictures = new ArrayList<>(); // 已选

    private MyHorizontalProgressBar progressBar;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Together with CLICK_INTERVAL_TIME, lets onClick tell a quick second tap on the back button
     * from a single tap.
     */
    private long lastClickTime; // 上次点击时间

    private static final long CLICK_INTERVAL_TIME = 400; // 点击间隔时间

    /**
     * Dispatches on request codes defined in H5Bridge. Each case starts the native action only
     * when the needed grants are present; otherwise it shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        selectedPictures.clear();
        // An empty result array also protects the grantResults[0] reads in the cases below.
        if (grantResults.length == 0) { // 请求被中断,按取消处理
            return;
        }
        switch (requestCode) {
            case H5Bridge.REQ_H5_CALL_PHONE: // 打电话
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Dashes and spaces are stripped first, so "400-123 456" becomes
                    // "tel:400123456". ACTION_CALL dials straight away instead of opening the
                    // dialer.
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhoneNum.replace("-", "").replace(" ", ""))));
                }
                break;
            case H5Bridge.REQ_H5_CAMERA_PHOTO: // 拍照
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Camera and album both use REQUEST_CODE_TAKE_PHOTO, so onActivityResult
                    // handles their results in one branch.
                    MySelectorHelper.takePhoto(this, mRemainingCount, REQUEST_CODE_TAKE_PHOTO);
                } else {
                    showMessage(R.string.permission_camera);
                }
                break;
            case H5Bridge.REQ_H5_STORAGE_PHOTO: // 从相册中选择图片
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    MySelectorHelper.selectPictures(this, mRemainingCount, REQUEST_CODE_TAKE_PHOTO);
                } else {
                    showMessage(R.string.permission_storage);
                }
                break;
            case H5Bridge.REQ_H5_STORAGE_CAMERA_PHOTO:
                // With grants [GRANTED, DENIED], the first check passes and the last-element check
                // shows the camera message.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showMessage(R.string.permission_storage);
                } else if (grantResults[grantResults.length - 1] != PackageManager.PERMISSION_GRANTED) { // CAMERA is asked last
                    showMessage(R.string.permission_camera);
                } else {
                    MySelectorHelper.selectPictures(this, mRemainingCount, REQUEST_CODE_TAKE_PHOTO);
                }
                break;
            case H5Bridge.REQ_H5_LOCATION: // 定位
                // Every requested location permission must be granted. The first denial shows the
                // toast and returns without reporting a location.
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        showMessage(R.string.permission_location);
                        return;
                    }
                }
                handleLocation();
                break;
            case H5Bridge.REQ_H5_BT_SCAN: // 蓝牙
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        showMessage(R.string.permission_bt);
                        return;
                    }
                }
                handleScanBT();
                break;
        }
    }

    /**
     * Posts to the UI thread, so it can also be called from background threads.
     */
    public void showMessage(final int resId) {
        runOnUiThread(() -> Toast.makeText(ActivityWeb.this, resId, Toast.LENGTH_SHORT).show());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Non-OK results are dropped for every other code.
        if (resultCode != Activity.RESULT_OK && requestCode != REQUEST_SELECT_FILE && requestCode != FILECHOOSER_RESULTCODE) {
            return;
        }
        switch (requestCode) {
            case REQUEST_SELECT_FILE:// 文件选择结果
                if (uploadMessage == null) return;
                // parseResult turns the chooser's result into a Uri array, which is null when
                // nothing was picked.
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                // Clearing the field stops a second delivery and tells onShowFileChooser that no
                // request is pending.
                uploadMessage = null;
                break;
            case FILECHOOSER_RESULTCODE:
                // 旧版文件选择结果
                if (mUploadMessage == null) return;
                // A cancel or an empty intent sends null, so the page learns that nothing was
                // chosen.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
                break;
            case LOCALTION_RESULTCODE:
                handleLocation();
                break;
            case REQUEST_CODE_TAKE_PHOTO: // 拍摄照片
                if (intent != null) {
                    // The selector library reads its media list back out of the result intent.
                    List<Media> selectList = SelectorHelper.getMediaDataFromIntent(intent);
                    handleTaskPhotoResult(selectList);
                }
                break;
        }
    }

    /**
     * One BLE device seen while scanning, stored in mBleDevice under its MAC address.
     */
    public static class BTData {
        public String name;
        public String mac;
        public int rssi;
        public byte[] scanRecord;

        public BTData(String name, String mac, int rssi, byte[] scanRecord) {
            this.name = name;
            this.mac = mac;
            this.rssi = rssi;
            this.scanRecord = scanRecord;
        }
    }

    /**
     * Nothing in this class removes entries, so a later scan report also lists devices seen in
     * earlier scans of this activity.
     */
    private Map<String, ActivityWeb.BTData> mBleDevice = new HashMap<>();

    /**
     * A repeat sighting of a known address refreshes its RSSI and scan record but keeps the name
     * from the first sighting.
     */
    BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (mBleDevice.containsKey(device.getAddress())) {
                ActivityWeb.BTData data = mBleDevice.get(device.getAddress());
                data.mac = device.getAddress();
                data.rssi = rssi;
                data.scanRecord = scanRecord;
            } else {
                mBleDevice.put(device.getAddress(), new ActivityWeb.BTData(device.getName(), device.getAddress(), rssi, scanRecord));
            }
        }
    };

    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Turns the adapter on if needed and starts an LE scan. A worker thread stops the scan 10
     * seconds later and reports every collected device to the page as a JSON array under
     * 'bluetoothScan'.
     */
    private void handleScanBT() {
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (!mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }
        mBluetoothAdapter.startLeScan(mLeScanCallback);
        new Thread(() -> {
            try {
                // A fixed ten-second window. An interrupt only shortens the wait, and the scan is
                // still stopped and reported.
                Thread.sleep(10 * 1000);
            } catch (Exception e) {
            }
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            JSONArray jsonArray = new JSONArray();
            if (mBleDevice != null && mBleDevice.size() > 0) {
                for (Map.Entry<String, BTData> entry : mBleDevice.entrySet()) {
                    BTData data = entry.getValue();
                    JSONObject jsonObject = new JSONObject();
                    // NO_WRAP keeps the Base64 scan record free of line breaks, so it fits inside
                    // the single-quoted JS argument.
                    jsonObject.put("data", Base64.encodeToString(data.scanRecord, Base64.NO_WRAP));
                    jsonObject.put("rssi", data.rssi);
                    jsonObject.put("address", data.mac);
                    jsonObject.put("name", data.name);
                    jsonArray.add(jsonObject);
                }
            }
            String funcName = "'bluetoothScan'";
            // 设备名来自外部，转义后放入js单引号字符串
            String json = jsonArray.toJSONString().replace("\\", "\\\\").replace("'", "\\'");
            String url = "javascript:h5Bridge(" + funcName + ",'" + json + "')";
            // loadUrl has to run on the UI thread. The null check covers an activity destroyed
            // during the ten-second wait, because onDestroy sets mWebView to null.
            runOnUiThread(() -> {
                if (mWebView != null) {
                    mWebView.loadUrl(url);
                }
            });
        }).start();
    }

    /**
     * Picks the most accurate last-known fix from the enabled providers. If none has a fix, it
     * tries the provider that best matches a coarse, low-power Criteria. The result goes to the
     * page under 'location'.
     */
    private void handleLocation() {
        LocationManager locationManager;
        String contextService = Context.LOCATION_SERVICE;
        //获取地理位置管理器
        locationManager = (LocationManager) getApplicationContext().getSystemService(contextService);
        //获取Location
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Location location = null;
        //获取所有可用的位置提供器
        List<String> providers = locationManager.getProviders(true);
        for (String provider : providers) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            // A smaller getAccuracy value is a tighter radius. Fixes of 20 m and 5 m give the 5 m
            // one.
            if (location == null || l.getAccuracy() < location.getAccuracy()) {
                location = l;
            }
        }
        if (location == null) {
            Criteria c = new Criteria();
            c.setAccuracy(Criteria.ACCURACY_COARSE);//低精度
            c.setAltitudeRequired(false);//不要求海拔
            c.setBearingRequired(false);//不要求方位
            c.setCostAllowed(true);//允许有花费
            c.setPowerRequirement(Criteria.POWER_LOW);//低功耗

            //根据设置的Criteria对象，获取最符合此标准的provider对象
            String currentProvider = locationManager.getBestProvider(c, true);
            if (!TextUtils.isEmpty(currentProvider)) {
                location = locationManager.getLastKnownLocation(currentProvider);
            }
        }
        // With no fix, the page receives latitude 0 and longitude 0 rather than an error.
        double latitude = 0;
        double longitude = 0;
        if (location != null) {
            Log.d(TAG, "有位置权限-纬度:" + location.getLatitude() + " 经度:" + location.getLongitude());
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        String funcName = "'location'";
        // Produces, for example,
        // javascript:h5Bridge('location','{"latitude":12.5,"longitude":34.25}').
        String url1 = "javascript:h5Bridge(" + funcName + ",'{\"latitude\":" + latitude + ",\"longitude\":" + longitude + "}')";
        mWebView.loadUrl(url1);
    }

    /**
     * Resolves each picked media Uri to a file path and compresses it. Each resulting path becomes
     * a JSON entry with its extension and Base64 data, and the array is sent to the page under
     * 'upload'.
     */
    private void handleTaskPhotoResult(List<Media> selectList) {
        List<String> pictures = new ArrayList<>();
        // 获取选择的照片
        if (selectList != null && selectList.size() > 0) {
            for (Media media : selectList) {
                String filePath = KingdeeUtils.getFilePathFromUri(this, media.getUri());
                // The value returned by compress is treated as the file path from here on.
                pictures.add(KingdeeUtils.compress(this, filePath));
            }
        }
        // A cancelled or empty pick sends nothing to the page.
        if (pictures.isEmpty()) {
            Log.d(TAG, "没有选择图片");
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < pictures.size(); i++) {
                String path = pictures.get(i);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ext", KingdeeUtils.getImgSuffix(path));
                String data = KingdeeUtils.imageToBase64(path);
                // If Base64 encoding gives nothing, the entry keeps only its "ext" key.
                if (!TextUtils.isEmpty(data)) {
                    // Line breaks would end the single-line JS string argument inside the
                    // javascript: URL.
                    data = data.replace("\n", ""); // 去掉换行
                    jsonObject.put("data", data);
                }
                // Because i counts up from 0, inserting at index i is the same as appending.
                jsonArray.add(i, jsonObject);
            }
            String funcName = "'upload'";
            String url = "javascript:h5Bridge(" + funcName + ",'" + jsonArray.toString() + "')";
            mWebView.loadUrl(url);
        } catch (Exception e) {
            Log.e(TAG, "H5上传图片", e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The starting intent must carry extras, because TITLE and, later, the type and URL are
        // read from them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString(TITLE);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_refresh).setOnClickListener(this);
        initWebView();
    }

    /**
     * Guards calls made before initWebView has looked up the layout.
     */
    private void changeRefreshState(boolean refreshing) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    /**
     * setWebView has to run before loadContent, so that the settings, clients and cookie wipe
     * apply before the first page load.
     */
    private void initWebView() {
        swipeRefreshLayout = findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_theme_blue); // 刷新进度颜色
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reruns the whole load choice, not just a reload of the current
                // page.
                loadContent();
            }
        });
        swipeRefreshLayout.setEnabled(true);
        mWebView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressBar);
        setWebView();
        loadContent();
    }

    /**
     * Reads the type again from the intent on each call. KEYTOP_PARK loads the "url" extra with no
     * bridge. JD_PROPERTY and JD_FEEDBACK turn off pull-to-refresh, show the refresh button and
     * load WEB_URL through openKingdeeWeb. Any other type value loads nothing.
     */
    private void loadContent() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt(TYPE_KEY);
        switch (type) {
            case KEYTOP_PARK:
                String url = bundle.getString("url");
                changeRefreshState(false);
                mWebView.setWebViewClient(new MyWebViewClient());
                mWebView.loadUrl(url);
                break;
            case JD_PROPERTY:
            case JD_FEEDBACK:
                // With pull-to-refresh off for these types, loadContent does not run again for
                // them, so the bridge is only registered once.
                swipeRefreshLayout.setEnabled(false);
                String webURL = bundle.getString(WEB_URL);
                openKingdeeWeb(webURL);
                findViewById(R.id.btn_refresh).setVisibility(View.VISIBLE);
                break;
        }
    }

    private void openKingdeeWeb(String webURL) {
        changeRefreshState(false);
        // Of the listener's callbacks, only the photo count and the phone number are stored. The
        // title-bar callbacks do nothing here.
        H5Bridge h5Bridge = new H5Bridge(this, mWebView, new H5Bridge.Listener() {
            @Override
            public void setTitleBarVisible(boolean visibility) {

            }

            @Override
            public void setTitle(String title) {

            }

            @Override
            public void setBackBtnVisible(boolean visibility) {
            }

            @Override
            public void setRightBtnVisible(boolean visibility) {

            }

            @Override
            public void setRightBtn(JSONObject icon) {
            }

            @Override
            public void setTitleBarColor(int colorBackground, int colorText) {
            }

            @Override
            public void setSelectPhotoCount(int count) {
                mRemainingCount = count;
            }

            @Override
            public void setCallPhoneNum(String phoneNum) {
                mPhoneNum = phoneNum;
            }
        });
        // The same bridge object is exposed under two script names, so pages can use either one.
        mWebView.addJavascriptInterface(h5Bridge, "appBridge");
        mWebView.addJavascriptInterface(h5Bridge, "WebController");
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.loadUrl(webURL);
    }

    /**
     * Runs only for URLs that contain both the fixed host string and "access_token". It copies the
     * token from the query into cookies on the parent domain and returns true. Any other URL, or
     * any exception while parsing, returns false.
     */
    private boolean setKingdeeCookie(String url) {
        if (url.contains("wj.wojiacloud.com") && url.contains("access_token")) {
            try {
                URL webURL = new URL(url);
                String host = webURL.getHost();
                String accessToken = KingdeeUtils.getValueByQueryString(webURL.getQuery(), "access_token");
                // The domain starts at the host's first dot, so "h5.sample.org" gives
                // ".sample.org". A host with no dot makes indexOf return -1, and substring throws,
                // which ends in false.
                String domain = host.substring(host.indexOf("."));
                CookieManager.getInstance().setCookie(domain, "access_token=" + accessToken);
                CookieManager.getInstance().setCookie(domain, "access_type=open.vendor-app.example");
                // Flushing saves the cookies before the reload in shouldOverrideUrlLoading asks
                // for the page.
                CookieManager.getInstance().flush();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "set Kingdee Cookie");
            }
        }
        return false;
    }

    /**
     * Decides, for each navigation, whether the WebView loads the URL itself or this code handles
     * it.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "shouldOverrideUrlLoading url: " + url);
            // When the token cookie was set, the same URL is loaded again with the cookie in
            // place, and the original navigation is cancelled.
            boolean sucess = setKingdeeCookie(url);
            if (sucess) {
                //cookie设置成功后重新加载
                view.loadUrl(url);
                return true;
            } else if (url.contains("open.vendor-app.example")) {
                // URLs containing the fixed access_type marker are swallowed, and no navigation
                // happens.
                return true;
            } else if (url.startsWith("tel:")) {
                // 打电话
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url.replace("//", "")));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return true;
            }
            else if (url.startsWith("weixin") || url.startsWith("alipay")) {
                // URLs with these scheme prefixes go to an external app. If no app handles them, a
                // toast is shown. true is returned either way, so the WebView never tries to load
                // them.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(ActivityWeb.this, CommonUtil.getString(ActivityWeb.this, R.string.not_app));
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the progress bar once the first page has finished. Nothing here shows it
            // again.
            progressBar.setVisibility(View.GONE);
            Log.d(TAG, "onPageFinished url: " + url);
        }
    }

    /**
     * Enables script, DOM storage and geolocation and turns off zoom. It then clears all cookies,
     * the cache and the history, so every activity instance starts without earlier session state.
     */
    private WebView setWebView() {
        mWebView.setHorizontalScrollBarEnabled(false);// 水平不显示
        mWebView.setVerticalScrollBarEnabled(true); // 垂直显示
        mWebView.setVerticalScrollbarOverlay(false);//滚动条不覆盖内容
        mWebView.getSettings().setDatabaseEnabled(true);// 开启本地存储部件js
        mWebView.getSettings().setSavePassword(false);// 不保存密码
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true); // 启用javascript脚本
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(false); // 不支持缩放
        settings.setBuiltInZoomControls(false); // 设置不显示缩放按钮
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先使用缓存
        settings.setAllowFileAccess(true); // 启用文件访问 File&Local
        settings.setDomStorageEnabled(true); // 启用localStorage
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 自适应屏
        settings.setDatabaseEnabled(true); // 启用数据库
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setGeolocationEnabled(true); // 启用地理定位
        settings.setGeolocationDatabasePath(dir);  // 设置定位的数据库路径
        settings.setDomStorageEnabled(true);// 开启dom存储
        mWebView.getSettings().setSavePassword(false);// 不保存密码
        // Removes objects that older system WebViews exposed to page script by default, leaving
        // only the bridge interfaces added later.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false lets key events go on to onKeyDown, where Back steps through the
                // page history.
                return false;
            }
        });
        // The cookie wipe comes before any page load, so only cookies set after this point, such
        // as the token from setKingdeeCookie, are present.
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        mWebView.clearCache(true); // 清除本地Cache
        mWebView.clearHistory();
        return mWebView;
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100 and drives the horizontal bar until onPageFinished
            // hides it.
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // 允许网页获取位置信息
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        /**
         * 旧版WebView的文件选择
         */
        protected void openFileChooser(ValueCallback valueCallback, String acceptType) {
            mUploadMessage = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "File Browser"),
                    FILECHOOSER_RESULTCODE);
        }

        // 文件选择
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // A request that is still pending is answered with null before it is replaced, so the
            // earlier page request is not left waiting.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            uploadMessage = filePathCallback;
            Intent intent = fileChooserParams.createIntent();
            try {
                startActivityForResult(intent, REQUEST_SELECT_FILE);
            } catch (ActivityNotFoundException e) {
                // Clears the callback and returns false, telling the WebView that this callback
                // will not be invoked for the request.
                uploadMessage = null;
                Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        }

        // 旧版WebView的文件选择
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mUploadMessage = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            ActivityWeb.this.startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
        }

        /**
         * 旧版WebView的文件选择
         */
        protected void openFileChooser(ValueCallback<Uri> valueCallback) {
            mUploadMessage = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            super.onConsoleMessage(consoleMessage);
            Log.d(TAG, String.format("sourceId: %s lineNumber: %d msg: %s",
                    consoleMessage.sourceId(), consoleMessage.lineNumber(), consoleMessage.message()));
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first and leaves the activity only when there is no
        // history left.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Setting the field to null after destroy lets the Bluetooth thread and onClick skip the
        // destroyed view.
        mWebView.destroy();
        mWebView = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_refresh) {
            if (mWebView != null) {
                mWebView.reload();
            }
        } else if (id == R.id.btn_back) {
            boolean isFastDoubleClick = false; // 是否是双击
            long currentTime = System.currentTimeMillis();
            // On the first tap lastClickTime is still 0, so the gap is large and the tap counts as
            // single.
            long timeD = currentTime - lastClickTime;

            if (timeD < CLICK_INTERVAL_TIME) {
                isFastDoubleClick = true;
            }
            lastClickTime = currentTime;

            if (isFastDoubleClick) {
                finish();
                return;
            }
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
    }
}
