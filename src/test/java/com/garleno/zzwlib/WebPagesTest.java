/*
 * Exercises ActivityWeb and the H5Bridge it registers as "appBridge", the way a page or the JS
 * side would use them. This covers opening pages, the picture viewer, location, photo upload,
 * calling, Bluetooth scan, connect and send, refused permissions and a cancelled file chooser. The
 * bridge answers the page by loading "javascript:h5Bridge(...)" URLs into the WebView, and lastJs
 * reads the last of these. allow and refuseLast stand in for the user at the system permission
 * dialog by feeding a result back to the activity. tearDown clears the static BLE proxy and any
 * WebView provider that systemWebView installs, so tests do not leak into each other.
 */
package com.garleno.zzwlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewFactory;
import android.webkit.WebViewFactoryProvider;
import android.widget.TextView;

import com.alroza.blue.newblueapi.LeProxy;
import com.garleno.smarthouse.AppProcess;
import com.garleno.zzwlib.activity.ActivityWeb;
import com.garleno.zzwlib.activity.ImagePagerActivity;
import com.garleno.zzwlib.util.H5Bridge;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @After
    public void tearDown() throws Exception {
        // The BLE proxy is process-wide: a fresh process has none.
        Field f = LeProxy.class.getDeclaredField("instance");
        // The field is private, so reflection must open it before the static singleton can be set
        // to null.
        f.setAccessible(true);
        f.set(null, null);
        // Removes the proxy provider that systemWebView may have installed. Otherwise later tests
        // would get its fake parseResult.
        ReflectionHelpers.setStaticField(WebViewFactory.class, "sProviderInstance", null);
        AppProcess.reset();
    }

    /** The system's permission dialog: the user allows what the page asked for. */
    private static void allow(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Grants the permissions in the shadow too, so later permission checks by the page also
        // see them as granted.
        shadowOf(activity).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The result goes back under the original request code, which is how the page matches it
        // to what it asked for.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    private static String lastJs(WebView webView) {
        // Runs the work queued on the main looper first, so an answer the bridge posted is already
        // loaded when the URL is read.
        ShadowLooper.idleMainLooper();
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void kingdeePageAnswersItsH5BridgeActions() throws Exception {
        JsSide js = new JsSide();
        js.call("jumpKingdeeProperty", "{\"url\":\"https://property.example/home\",\"title\":\"Property\"}");
        Intent intent = shadowOf(js.activity).getNextStartedActivity();
        // The default of -1 makes a missing type extra fail instead of matching by chance.
        assertEquals(ActivityWeb.JD_PROPERTY, intent.getIntExtra(ActivityWeb.TYPE_KEY, -1));

        ActivityWeb page = Robolectric.buildActivity(ActivityWeb.class, intent).setup().get();
        assertEquals("Property", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        WebView webView = page.findViewById(R.id.webview);
        ShadowWebView shadowWeb = shadowOf(webView);
        assertEquals("https://property.example/home", shadowWeb.getLastLoadedUrl());
        // The bridge is found under the name the page registered for JavaScript.
        H5Bridge bridge = (H5Bridge) shadowWeb.getJavascriptInterface("appBridge");

        // showPic opens the picture viewer on the chosen one.
        bridge.call("showPic", "{\"list\":[\"https://img.example/1.jpg\",\"https://img.example/2.jpg\",\"https://img.example/3.jpg\"],\"index\":1}");
        Intent pics = shadowOf(page).getNextStartedActivity();
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, pics).setup().get();
        // Index 1 in a list of three should show as "2/3", so the indicator counts from one.
        assertEquals("2/3", ((TextView) pager.findViewById(R.id.tv_indicator)).getText().toString());

        // getLocation answers with the best last known position.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.5);
        here.setLongitude(120.25);
        here.setAccuracy(5);
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Makes this the provider's last known position, which getLocation is expected to report.
        shadowOf(lm).simulateLocation(here);
        bridge.call("getLocation");
        // getLocation first asks for location permission, so the answer comes only after this
        // grant.
        allow(page);
        // The answer carries only latitude and longitude; accuracy is not part of it.
        assertEquals("javascript:h5Bridge('location','{\"latitude\":31.5,\"longitude\":120.25}')", lastJs(webView));

        // upload: the picked picture goes back as base64 with its type.
        bridge.call("upload", "{\"type\":\"photo\",\"max\":\"9\",\"length\":\"2\"}");
        allow(page);
        // Once the permission is granted, the upload opens a picker for a result, which is
        // answered below.
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File png = new File(page.getCacheDir(), "door.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 4x4 PNG, so the page's encoding and type detection run on actual image bytes.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        String upload = lastJs(webView);
        // Passing the answer as the assertion message shows the whole string when the check fails.
        assertTrue(upload, upload.startsWith("javascript:h5Bridge('upload','[{"));
        assertTrue(upload, upload.contains("\"data\":\"iVBOR"));
        assertTrue(upload, upload.contains("\"ext\":\"png\""));

        // callPhone dials the number without its separators.
        bridge.call("callPhone", "{\"phone\":\"400-123 456\"}");
        // CALL_PHONE must be the first permission requested before any dialling.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        allow(page);
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // "400-123 456" must become "tel:400123456", so the dash and the space are removed before
        // dialling.
        assertEquals("tel:400123456", call.getDataString());

        bridge.call("closeWindow");
        // closeWindow finishes the page's activity.
        assertTrue(page.isFinishing());
    }

    @Test
    public void jsOpensAPlainWebPageWithItsUrlAndTitle() {
        JsSide js = new JsSide();
        js.call("openWeb", "{\"url\":\"https://park.example/pay\",\"title\":\"Parking\"}");
        Intent intent = shadowOf(js.activity).getNextStartedActivity();
        ActivityWeb page = Robolectric.buildActivity(ActivityWeb.class, intent).setup().get();
        assertEquals("Parking", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://park.example/pay", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /**
     * Opens ActivityWeb straight from an intent of type JD_FEEDBACK, without going through JS. The
     * activity is returned in page[0] and the bridge as the return value.
     */
    private static H5Bridge kingdeePage(Activity[] page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityWeb.class)
                .putExtra(ActivityWeb.TYPE_KEY, ActivityWeb.JD_FEEDBACK).putExtra(ActivityWeb.WEB_URL, "https://feedback.example/")
                .putExtra(ActivityWeb.TITLE, "Feedback");
        page[0] = Robolectric.buildActivity(ActivityWeb.class, intent).setup().get();
        return (H5Bridge) shadowOf((WebView) page[0].findViewById(R.id.webview)).getJavascriptInterface("appBridge");
    }

    @Test
    public void scanBTAnswersTheDevicesFoundWithTheirScanRecord() throws Exception {
        Activity[] page = new Activity[1];
        H5Bridge bridge = kingdeePage(page);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is enabled first so the scan request is not refused.
        shadowOf(adapter).setEnabled(true);
        bridge.call("scanBT");
        allow(page[0]);
        BluetoothDevice device = adapter.getRemoteDevice("11:22:33:44:55:66");
        shadowOf(device).setName("Gate-7");
        // Assumes the bridge registered exactly one LE scan callback. It reports one device with
        // RSSI -61 and a three-byte scan record.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(device, -61, new byte[]{2, 1, 6});

        WebView webView = page[0].findViewById(R.id.webview);
        // The scan answer can come some time after the device is reported, so this polls every 100
        // ms for up to 12 s, idling the main looper on each check.
        long end = System.currentTimeMillis() + 12000;
        while (!lastJs(webView).startsWith("javascript:h5Bridge('bluetoothScan'") && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        String answer = lastJs(webView);
        assertTrue(answer, answer.contains("\"address\":\"11:22:33:44:55:66\""));
        // The raw scan record must come back base64-encoded under "data".
        assertTrue(answer, answer.contains("\"data\":\"AgEG\""));
        assertTrue(answer, answer.contains("\"name\":\"Gate-7\""));
    }

    /** The system's permission dialog: the user refuses the last one asked. */
    private static void refuseLast(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] result = new int[request.requestedPermissions.length];
        // Only the last entry is set to denied; the others stay 0, which equals
        // PERMISSION_GRANTED.
        result[result.length - 1] = PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, result);
    }

    @Test
    public void refusedPermissionsStopTheCallAndThePhotoPicker() {
        Activity[] page = new Activity[1];
        H5Bridge bridge = kingdeePage(page);
        bridge.call("callPhone", "{\"phone\":\"110\"}");
        refuseLast(page[0]);
        // Drains every started activity; none of them may be a call.
        for (Intent i; (i = shadowOf(page[0]).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_CALL, i.getAction());
        }

        // Pictures from camera or album: the camera, asked last, is refused.
        bridge.call("upload", "{\"type\":\"\",\"max\":\"9\",\"length\":\"0\"}");
        refuseLast(page[0]);
        // Lets the refusal's main-thread work, such as the toast below, run before the checks.
        ShadowLooper.idleMainLooper();
        for (ShadowActivity.IntentForResult i; (i = shadowOf(page[0]).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(Intent.ACTION_GET_CONTENT, i.intent.getAction());
        }
        // The refusal is reported to the user with the camera-permission text.
        assertEquals(page[0].getString(R.string.permission_camera), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectBTAndSendBTReachTheDeviceAndAnswerThePage() throws Exception {
        Activity[] page = new Activity[1];
        H5Bridge bridge = kingdeePage(page);
        WebView webView = page[0].findViewById(R.id.webview);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        String mac = "C8:47:8C:00:00:02";
        bridge.call("connectBT", "{\"mac\":\"" + mac + "\"}");
        // The bridge answers the connect request with code 0.
        assertEquals("javascript:h5Bridge('bluetoothConnect','{\"code\":0}')", lastJs(webView));

        // The device: one writable characteristic, which collects what it gets.
        BluetoothGatt gatt = shadowOf(adapter.getRemoteDevice(mac)).getBluetoothGatts().get(0);
        StringBuilder received = new StringBuilder();
        BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                received.append(new String(value, StandardCharsets.UTF_8));
                return super.setValue(value);
            }
        });
        shadowOf(gatt).addDiscoverableService(service);
        // Adds the service to what discovery will find, then reports the connection, so the bridge
        // can look for a writable characteristic.
        shadowOf(gatt).notifyConnection(mac);

        bridge.call("sendBT", "{\"mac\":\"" + mac + "\",\"data\":\"OPEN:gate-7;user=13800000000\"}");
        assertEquals("javascript:h5Bridge('bluetoothSend','{\"code\":0}')", lastJs(webView));
        // The whole payload must reach the device in order.
        assertEquals("OPEN:gate-7;user=13800000000", received.toString());
    }

    /** The system WebView's FileChooserParams.parseResult: a cancel gives null, a pick its uri. */
    private static void systemWebView() {
        // Stands in for the system's parseResult. It returns an array holding the data URI only
        // for RESULT_OK with a non-null intent, and null for anything else, such as a cancel.
        Object statics = Proxy.newProxyInstance(WebPagesTest.class.getClassLoader(), new Class<?>[]{WebViewFactoryProvider.Statics.class},
                (p, m, a) -> a[0].equals(Activity.RESULT_OK) && a[1] != null ? new Uri[]{((Intent) a[1]).getData()} : null);
        // A provider whose every method returns the proxy above, so WebView code that asks the
        // factory for its statics gets the fake parseResult.
        ReflectionHelpers.setStaticField(WebViewFactory.class, "sProviderInstance", Proxy.newProxyInstance(
                WebPagesTest.class.getClassLoader(), new Class<?>[]{WebViewFactoryProvider.class}, (p, m, a) -> statics));
    }

    @Test
    public void cancelledFileChooserAnswersThePageWithNull() {
        systemWebView();
        Activity[] page = new Activity[1];
        kingdeePage(page);
        WebView webView = page[0].findViewById(R.id.webview);
        List<Uri[]> received = new ArrayList<>();
        // received::add is the file chooser callback, so each value the page hands back is
        // collected in order.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, received::add, new WebChromeClient.FileChooserParams() {
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"); }
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[0]; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
        });
        Intent chooser = shadowOf(page[0]).getNextStartedActivityForResult().intent;
        // A cancel with no data. The page must still answer, or the web content would keep
        // waiting.
        shadowOf(page[0]).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(1, received.size());
        // Exactly one answer, and it is null, because parseResult returns null for a cancel.
        assertNull(received.get(0));
    }
}
