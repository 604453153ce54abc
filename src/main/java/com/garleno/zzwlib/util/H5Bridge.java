/*
 * Exposes native actions to a page shown in a WebView. The page calls the @JavascriptInterface
 * methods either directly or through the two call dispatchers, which route an action name, and
 * optionally a JSON param string, to the matching method. Most actions only request runtime
 * permissions with one of the REQ_H5_* codes, and the owning activity receives the outcome in
 * onRequestPermissionsResult. Values needed at that point, such as the remaining photo count or
 * the phone number, are handed to the Listener first. Bluetooth actions go through LeProxy, which
 * the constructor initializes, and answer the page by evaluating h5Bridge(...) on the WebView's
 * thread.
 */
package com.garleno.zzwlib.util;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alroza.blue.newblueapi.LeProxy;
import com.garleno.zzwlib.activity.ImagePagerActivity;

import java.nio.charset.Charset;

public class H5Bridge {

    /**
     * Shared LeProxy instance, set by connectBT or fetched lazily by sendBT, so it stays null
     * until a Bluetooth action runs.
     */
    private LeProxy mLeProxy;

    /**
     * Request codes passed to ActivityCompat.requestPermissions; the framework hands the same code
     * back to the activity's onRequestPermissionsResult, so the host has to match on these values
     * to continue each action.
     */
    public static final int REQ_H5_CALL_PHONE = 2001;//打电话
    public static final int REQ_H5_CAMERA_PHOTO = 2002;//只能拍照
    public static final int REQ_H5_STORAGE_PHOTO = 2003;//只能从相册中选择
    public static final int REQ_H5_STORAGE_CAMERA_PHOTO = 2004;//可以拍照，也可以相册中选择
    public static final int REQ_H5_LOCATION = 2005;//获取定位信息
    public static final int REQ_H5_BT_SCAN = 2006;//扫描蓝牙设备

    /**
     * 图片存储文件夹
     */
    public static final String CACHE_PIC_DIR = "temp_pic";
    /**
     * 图片保存时文件的后缀
     */
    public static final String SUFFIX_SAVE_IMG = ".file";
    /**
     * 上下文
     */
    private Activity mActivity;

    /**
     * H5容器
     */
    private WebView mWebView;

    /**
     * Receives values that are needed once a permission result arrives; getLocalPic allows it to
     * be null, while callPhone expects it to be set.
     */
    private Listener mListener;

    /**
     * Only setSelectPhotoCount and setCallPhoneNum are invoked from this class.
     */
    public interface Listener {
        void setSelectPhotoCount(int count);

        void setCallPhoneNum(String num);

        void setRightBtnVisible(boolean visible);

        void setRightBtn(JSONObject json);

        void setTitleBarVisible(boolean visible);

        void setTitle(String title);

        void setBackBtnVisible(boolean visible);

        void setTitleBarColor(int drawableId, int textColor);
    }


    public H5Bridge(Activity activity, WebView webView, Listener listener) {
        mActivity = activity;
        mWebView = webView;
        this.mListener = listener;
        LeProxy.init(activity); // connectBT/sendBT use LeProxy.getInstance()
    }

    @JavascriptInterface
    public void startBarcodeScanner() {
    }

    /**
     * h5 加载完成
     */
    @JavascriptInterface
    public void renderFinish() {
    }

    @JavascriptInterface
    public void share(String img, String title, String url) {
    }

    @JavascriptInterface
    public void share(String url) {
    }

    @JavascriptInterface
    public void showBack(String msg) {

    }


    @JavascriptInterface
    public void toPay(String orderId) {

    }

    @JavascriptInterface
    public void showLogin() {

    }


    /**
     * 关闭当前窗口
     */
    @JavascriptInterface
    public void closeWindow() {
        mActivity.finish();
    }

    /**
     * Dispatcher for actions without arguments. Because equals is called on the literal, an
     * unknown or null action name matches no branch and is ignored.
     */
    @JavascriptInterface
    public void call(String action) {
        if ("closeWindow".equals(action)) {
            closeWindow();
        } else if ("getLocation".equals(action)) {
            getLocation();
        } else if ("scanBT".equals(action)) {
            scanBT();
        } else if ("login".equals(action)) {
            showLogin();
        } else if ("initFinish".equals(action)) {
            renderFinish();
        }
    }

    /**
     * 调用执行相应的操作
     *
     * @param action 表示需要执行的操作
     * @param param  表示需要传递的参数,json格式
     */
    @JavascriptInterface
    public void call(String action, String param) {
        // Every failure is caught and logged, so the page never sees an exception; this includes a
        // param that is not valid JSON and a null action, since a switch on a null String throws.
        try {
            JSONObject json = JSONObject.parseObject(param);
            switch (action) {
                case "upload"://上传图片
                {
                    // All three keys are required; if any one is absent, the upload request is
                    // dropped without a reply.
                    if (json.containsKey("type") && json.containsKey("max") && json.containsKey("length")) {
                        String type = json.getString("type");
                        String max = json.getString("max");
                        String length = json.getString("length");
                        getLocalPic(type, max, length);
                    }
                    break;
                }
                case "showPic"://查看大图
                {
                    if (json.containsKey("list") && json.containsKey("index")) {
                        // Joins the JSON list into one comma-separated string for showPic, which
                        // splits it again with sepStringList. For example, ["a.jpg","b.jpg"]
                        // becomes "a.jpg,b.jpg," and then "a.jpg,b.jpg". An item that itself
                        // contains a comma turns into several entries.
                        String urls = "";
                        JSONArray tempArray = json.getJSONArray("list");
                        for (int k = 0; k < tempArray.size(); k++) {
                            urls += tempArray.getString(k) + ",";
                        }
                        if (urls.endsWith(","))//删除最后一个,号
                        {
                            urls = urls.substring(0, urls.length() - 1);
                        }
                        showPic(urls, json.getIntValue("index"));
                    }
                    break;
                }
                case "callPhone"://打电话
                {
                    if (json.containsKey("phone")) {
                        callPhone(json.getString("phone"));
                    }
                    break;
                }
                // Unlike the other cases there is no key check, so a missing mac is passed on as
                // null.
                case "connectBT": {
                    connectBT(json.getString("mac"));
                    break;
                }
                case "sendBT": {
                    sendBT(json.getString("mac"), json.getString("data"));
                    break;
                }
            }
        } catch (Exception e) {
            Log.e("H5 Bridge", "H5 call 方法出错", e);
        }
    }

    /**
     * 获取定位信息
     */
    @JavascriptInterface
    public void getLocation() {
        // No location is read here; only the permission request is made, and its result comes back
        // to the activity under REQ_H5_LOCATION.
        ActivityCompat.requestPermissions(mActivity, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS}
                , REQ_H5_LOCATION);
    }

    @JavascriptInterface
    public void scanBT() {
        // Location permissions are listed because Bluetooth LE scanning on Android also needs
        // location access on many platform levels. No scan starts here; the result arrives under
        // REQ_H5_BT_SCAN.
        ActivityCompat.requestPermissions(mActivity, new String[]{
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION}
                , REQ_H5_BT_SCAN);
    }

    @JavascriptInterface
    public void connectBT(String mac) {

        // Keeps the instance so a later sendBT reuses it instead of fetching it again.
        mLeProxy = LeProxy.getInstance();
        mLeProxy.connect(mac, true);
        // Bridge methods run on a WebView background thread, so the reply into the page is posted
        // to the UI thread. The page receives code 0 as soon as the connect request is made, not
        // when the link comes up.
        mWebView.post(() -> mWebView.loadUrl("javascript:h5Bridge('bluetoothConnect','{\"code\":0}')"));
    }

    @JavascriptInterface
    public void sendBT(String mac, String data) {
        if (mLeProxy == null) {
            mLeProxy = LeProxy.getInstance();
        }
        // Connects on demand, so sendBT also works without an earlier connectBT for this mac; the
        // send follows straight after the connect request.
        if (!mLeProxy.isConnected(mac)) {
            mLeProxy.connect(mac, true);
        }
        // Text from the page goes out as its UTF-8 bytes; for example, "AB" is sent as 0x41 0x42.
        mLeProxy.send(mac, data.getBytes(Charset.forName("UTF-8")));
        mWebView.post(() -> mWebView.loadUrl("javascript:h5Bridge('bluetoothSend','{\"code\":0}')"));
    }

    /**
     * 重新加载
     */
    @JavascriptInterface
    public void reload() {
        // Posted because WebView methods have to be called on the UI thread, not on the bridge
        // thread.
        mWebView.post(() -> mWebView.reload());
    }


    /**
     * 查看大图
     * @param urls
     * @param index
     */
    @JavascriptInterface
    public void showPic(String urls, int index) {
        // sepStringList turns the comma-joined string back into a list; an empty string gives an
        // empty list.
        ImagePagerActivity.startImagePagerActivity(mActivity, KingdeeUtils.sepStringList(urls),
                index, null);
    }

    /**
     * 上传图片接口
     */
    @JavascriptInterface
    public void getLocalPic(String type, String max, String length) {
        // Defaults used when parsing fails are 9 photos at most and none already chosen. haveCount
        // is parsed first, so length "2" with an unparsable max gives 9 - 2 = 7.
        int limit = 9;
        int haveCount = 0;
        try {
            haveCount = Integer.valueOf(length);
            limit = Integer.valueOf(max);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (mListener != null)
            mListener.setSelectPhotoCount(limit - haveCount);
        // A null or empty type lets the user both shoot and pick, so camera and media permissions
        // are requested together. Any type other than "camera" or "photo" requests nothing.
        if (TextUtils.isEmpty(type)) {
            String[] permissionsArr;
            // From Android 13 (API 33) the broad storage permissions are replaced by the per-media
            // READ_MEDIA_* permissions, so the list depends on the platform level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionsArr = new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
                        Manifest.permission.CAMERA};
            } else {
                permissionsArr = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            }
            ActivityCompat.requestPermissions(mActivity, permissionsArr,
                    REQ_H5_STORAGE_CAMERA_PHOTO);
        } else if (type.equals("camera")) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, REQ_H5_CAMERA_PHOTO);
        } else if (type.equals("photo")) {
            String[] permissionsArr = new String[0];

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionsArr = new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO};
            } else {
                permissionsArr = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
            }

            ActivityCompat.requestPermissions(mActivity, permissionsArr, REQ_H5_STORAGE_PHOTO);
        }
    }

    /**
     * 保存电话号码并申请拨打电话权限
     *
     * @param phoneNum 电话号码
     */
    @JavascriptInterface
    public void callPhone(String phoneNum) {
        // The number is passed to the listener before the request, so it is available when the
        // result for REQ_H5_CALL_PHONE reaches the activity.
        if (mActivity != null) {
            mListener.setCallPhoneNum(phoneNum);
            ActivityCompat.requestPermissions(mActivity, new String[]{
                            Manifest.permission.CALL_PHONE},
                    REQ_H5_CALL_PHONE);
        }
    }

}
