package com.garleno.zzwcamera.scan;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceView;

import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.activity.ActivityAddCamere;
import com.garleno.zzwcamera.util.ToastUtils;
import com.garleno.zzwcamera.util.UserUtilLib;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norvivik.SDKCommonDef;

/**
 * QR scanner of the camera module. It reads the preview frames of the back camera and decodes
 * them with zxing. A camera code ("scanIpcOrSensor" = "ipc", the default) is two type characters
 * and the camera serial: it opens ActivityAddCamere. A sensor code ("sensor", with "ipcId") is the
 * two-digit sensor type and the sensor serial: a scene panel opens SensorPanelActivity, any other
 * sensor ActivityAddSensor. Started for a result, it returns the code as "result" instead.
 */
public class CaptureActivity extends Activity implements Camera.PreviewCallback {
    private Camera camera;
    private SurfaceView previewView;
    private boolean handled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        UserUtilLib.setContext(getApplicationContext());
        previewView = (SurfaceView) findViewById(R.id.preview_view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(previewView.getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(this, getString(R.string.reject_camera));
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (handled || data == null) {
            return;
        }
        Camera.Size size = cam.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        Result result;
        try {
            result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException notFound) {
            return; // no code in this frame: wait for the next one
        }
        handled = true;
        handleDecode(result.getText());
    }

    void handleDecode(String code) {
        Intent in = getIntent();
        String kind = in.getStringExtra("scanIpcOrSensor");
        if (code.length() <= 2) {
            ToastUtils.showToast(this, getString(R.string.serial_number) + "?");
            handled = false;
            return;
        }
        if (getCallingActivity() != null) {
            // started for a result (the door-intercom gateway page): the code goes back as "result"
            setResult(RESULT_OK, new Intent().putExtra("result", code));
            finish();
            return;
        }
        Intent intent = new Intent();
        if ("sensor".equals(kind)) {
            intent.putExtra("id", code.substring(2));
            intent.putExtra("ipcId", in.getStringExtra("ipcId"));
            String type = code.substring(0, 2);
            intent.putExtra("sensorType", type);
            boolean panel = type.matches("\\d+") && SDKCommonDef.ESensorType.fromInt(Integer.parseInt(type))
                    == SDKCommonDef.ESensorType.E_SCENCE_PANEL;
            intent.setClassName(this, panel ? "com.garleno.zzwcamera.activity.SensorPanelActivity"
                    : "com.garleno.zzwcamera.activity.ActivityAddSensor");
        } else {
            String addressID = in.getStringExtra("addressID");
            if (addressID == null) {
                addressID = UserUtilLib.ReadSharedPerference("app", "camera_address");
            }
            intent.setClass(this, ActivityAddCamere.class);
            intent.putExtra("isvalue", true);
            intent.putExtra("id", code);
            intent.putExtra("addressID", addressID);
        }
        startActivity(intent);
        finish();
    }
}
