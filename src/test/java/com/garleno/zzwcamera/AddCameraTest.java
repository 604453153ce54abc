/*
 * Runs the add-camera flow end to end: a QR code is drawn into a preview frame and fed to
 * CaptureActivity's camera, and the screen that scan starts is followed through naming, binding
 * and Wi-Fi setup against CameraCloud and CameraBackend. frame builds the image, scan returns the
 * intent the scanner starts, and connect fills in the name and presses connect. Each test then
 * waits for the screen to finish and checks what the cloud and backend recorded. The third test
 * uses the shared changeWifiOfOnlineCamera helper instead of scanning.
 */
package com.garleno.zzwcamera;

import static com.garleno.zzwcamera.CameraTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;

import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.activity.ActivityAddCamere;
import com.garleno.zzwcamera.activity.ActivityWificonfig;
import com.garleno.zzwcamera.activity.WifiConfigPromptActivity;
import com.garleno.zzwcamera.scan.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;

import standin.CameraBackend;
import standin.CameraCloud;

@RunWith(RobolectricTestRunner.class)
public class AddCameraTest {

    /** A preview frame (NV21) of the given size that shows the QR code of the text. */
    private static byte[] frame(String text, int w, int h) throws Exception {
        // The code is drawn 20 pixels smaller than the shorter side and placed at a 10-pixel
        // offset, so a white border stays around it; for example 320x240 gives side 220.
        int side = Math.min(w, h) - 20;
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds w*h luma bytes followed by w*h/2 interleaved chroma bytes; for example
        // 320x240 gives 76800 + 38400 = 115200.
        byte[] data = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(data, (byte) 255);
        // Luma starts white and chroma is set to the neutral 128, so the frame is a grey-scale
        // picture.
        java.util.Arrays.fill(data, w * h, data.length, (byte) 128);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // A dark module sets luma to 0 at row y+10, column x+10; for example module (0,0)
                // in a 320-wide frame lands at index 10*320+10 = 3210.
                if (m.get(x, y)) data[(y + 10) * w + x + 10] = 0;
            }
        }
        return data;
    }

    private static Intent scan(String code) throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class);
        in.putExtra("scanIpcOrSensor", "ipc");
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, in).setup().get();
        // The scanner's private camera field is read so the frame matches the preview size it
        // configured; a frame of another size would not have the layout the decoder expects.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Robolectric's camera shadow hands the frame to the scanner's preview callback; a
        // successful decode must finish the scanner at once, which the assert checks.
        shadowOf(camera).invokePreviewCallback(frame(code, size.width, size.height));
        assertTrue(capture.isFinishing());
        return shadowOf(capture).getNextStartedActivity();
    }

    private static ActivityAddCamere connect(Intent add, String name) {
        ActivityAddCamere a = Robolectric.buildActivity(ActivityAddCamere.class, add).setup().get();
        ((EditText) a.findViewById(R.id.edit_input_name)).setText(name);
        a.findViewById(R.id.but_connect).performClick();
        return a;
    }

    @Test
    public void scannedOnlineCameraIsBoundTiedAndSetUp() throws Exception {
        appPrefs(CameraCloud.ADDRESS_NAME, "1");
        CameraBackend.start();
        CameraBackend.reset();
        signIn();
        // The scanned text is "01" followed by the camera id; the next screen must be
        // ActivityAddCamere carrying the signed-in address.
        Intent add = scan("01" + CameraCloud.NEW_ONLINE);
        assertEquals(ActivityAddCamere.class.getName(), add.getComponent().getClassName());
        assertEquals(CameraCloud.ADDRESS_ID, add.getStringExtra("addressID"));

        ActivityAddCamere a = connect(add, "Garage");
        await(a::isFinishing);
        assertEquals(CameraCloud.ADDRESS_ID, CameraCloud.addressOf(CameraCloud.NEW_ONLINE));
        assertEquals("Garage", CameraCloud.camera(CameraCloud.NEW_ONLINE).name);
        assertEquals(a.getString(R.string.title_name), CameraCloud.camera(CameraCloud.NEW_ONLINE).ipc_osd);
        assertEquals(28800, CameraCloud.camera(CameraCloud.NEW_ONLINE).TimeZoneOffset);
        // The backend tie can land after the screen has finished, so it is waited for rather than
        // asserted.
        await(() -> CameraCloud.ADDRESS_ID.equals(CameraBackend.tiedAddress(CameraCloud.NEW_ONLINE)));
    }

    @Test
    public void offlineCameraGetsWifiByOneKeyConfigThenIsBound() throws Exception {
        appPrefs(CameraCloud.ADDRESS_NAME, "1");
        CameraBackend.start();
        CameraBackend.reset();
        signIn();
        // An offline camera is not bound yet: the add screen finishes into the Wi-Fi prompt
        // instead.
        ActivityAddCamere a = connect(scan("01" + CameraCloud.NEW_OFFLINE), "Garden");
        await(a::isFinishing);
        Intent prompt = shadowOf(a).getNextStartedActivity();
        assertEquals(WifiConfigPromptActivity.class.getName(), prompt.getComponent().getClassName());

        // Granted before the prompt opens so its next button leads straight to ActivityWificonfig.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO);
        WifiConfigPromptActivity p = Robolectric.buildActivity(WifiConfigPromptActivity.class, prompt).setup().get();
        p.findViewById(R.id.btn_wificonfigprompt_next).performClick();
        Intent config = shadowOf(p).getNextStartedActivity();
        assertEquals(ActivityWificonfig.class.getName(), config.getComponent().getClassName());

        // the phone is on the home network the camera shall join
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // One scanned network whose SSID matches the connection info, so the config screen offers
        // HomeNet.
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("HomeNet", "00:11:22:33:44:55", "[WPA2-PSK]", -40, 2412)));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(wifi).setConnectionInfo(info);

        ActivityWificonfig w = Robolectric.buildActivity(ActivityWificonfig.class, config).setup().get();
        ((EditText) w.findViewById(R.id.edit_psw)).setText("homenet123");
        w.findViewById(R.id.but_connect).performClick();
        // The camera is online as soon as connect is pressed; the binding checked below comes
        // later.
        assertTrue(CameraCloud.camera(CameraCloud.NEW_OFFLINE).online);
        // Advances the simulated clock 18 seconds so delayed steps on the main looper run; await
        // alone moves it only 10 ms per turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(18));
        await(w::isFinishing);
        assertEquals(CameraCloud.ADDRESS_ID, CameraCloud.addressOf(CameraCloud.NEW_OFFLINE));
        assertEquals("Garden", CameraCloud.camera(CameraCloud.NEW_OFFLINE).name);
    }

    @Test
    public void onlineCameraChangesToAnotherNetworkItSees() {
        // Picks the second network the camera lists, with a password the cloud accepts, and
        // expects the cloud to record HomeNet-5G.
        ActivityWificonfig w = changeWifiOfOnlineCamera("homenet5g!");
        assertEquals("HomeNet-5G", CameraCloud.wifiOf(CameraCloud.CAMERA));
    }
}
