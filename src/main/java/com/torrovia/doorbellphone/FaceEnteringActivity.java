/*
 * Captures one front-camera still of a face and uploads it for the user named by the "userId"
 * extra. onResume registers this activity as the surface callback, and surfaceCreated opens the
 * camera and hands it to CameraFocusManager. The capture button takes a JPEG: PictureTakenCallback
 * keeps the bytes in pictureData, writes them to a file and swaps the capture button for the
 * commit and retake row. Commit Base64-encodes pictureData and posts it with the stored token. On
 * success, FaceUploadCallback opens FaceEnteringSuccessActivity with the same user extras and
 * closes this screen.
 */
package com.torrovia.doorbellphone;

import android.app.AlertDialog;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import android.content.DialogInterface;
import android.content.Intent;

import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.doorbellphone.util.CameraFocusManager;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.torrovia.doorbellphone.util.face.FaceRecognizer;
import com.torrovia.smarthouse.R;

import java.io.File;
import java.util.Calendar;

public class FaceEnteringActivity extends BaseActivity implements
        View.OnClickListener, SurfaceHolder.Callback{

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    /**
     * Index passed to Camera.open; openCamera moves it to a front-facing camera when it finds one,
     * and a non-zero value stays for later surfaces.
     */
    private int cameraId = 0;
    private CameraFocusManager cameraPreview;
    boolean previewing;
    private int previewWidth;
    private int previewHeight;
    Button takePicButton;
    String imagePath;
    byte[] pictureData;
    FaceRecognizer faceRecognizer;
    LinearLayout bottomLayout;
    private Button commitButton;
    private Button repeatButton;
    private String savePath;
    /**
     * Time of the last accepted capture click in milliseconds; takePicture drops clicks that come
     * within one second of it.
     */
    private long lastCaptureTime = 0;
    /**
     * Shared by capture and upload; mDismiss clears it, so only one loading dialog is tracked at a
     * time.
     */
    private LoadingDialog loadingDialog;
    private String token;

    /**
     * Returns the external storage root when it is mounted, and the internal data directory
     * otherwise.
     */
    public static String getSDOrDataCardPath() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        } else {
            return Environment.getDataDirectory().toString();
        }
    }

    private void initData() {
        // Session token from the "app" preferences, sent with the face upload.
        this.token = AppUtils.ReadSharedPerference("app", "token");

    }

    private void initView() {
        ((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
        surfaceView = (SurfaceView) findViewById(R.id.sv_activityentering);
        surfaceHolder = surfaceView.getHolder();
        takePicButton = (Button) findViewById(R.id.btn_activityfaceentering_takepic);
        repeatButton = (Button) findViewById(R.id.btn_activityfaceentering_repeat);
        commitButton = (Button) findViewById(R.id.btn_activityfaceentering_commit);
        takePicButton.setOnClickListener(this);
        repeatButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_activityfaceentering_btn);
        // The commit and retake row starts hidden and is shown only by PictureTakenCallback after
        // a capture.
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * Nulls the field after dismissing, so a second call (for example from both the capture
     * callback and an error path) does nothing.
     */
    final void mDismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_activityfaceentering_takepic:
                takePicture();
                break;
            case R.id.btn_activityfaceentering_commit:
                Analytics.onEvent(this,"btn_click_face_recognition_submit");

                //显示动画
                loadingDialog = LoadingDialog.with(this)
                        .loadingDescText(getString(R.string.please_wait))
                        .show();
                //将图片转成字符串
                String lBase64Str = Base64.encodeToString(pictureData, Base64.DEFAULT);
                //获取用户ID
                String userId = getIntent().getStringExtra("userId");
                // FaceUploadCallback dismisses the loading dialog shown above on both success and
                // failure; the wrapper also receives this activity.
                nHttpClient.OffLineFace(token, userId, lBase64Str, new NHttpResponseHandlerCallBack(this, new FaceUploadCallback(this)));
                break;
            case R.id.btn_activityfaceentering_repeat:
                Analytics.onEvent(this,"btn_click_face_recognition_reset");

                // Camera.takePicture stops the preview, so retaking must restart it before the
                // capture button comes back.
                camera.startPreview();
                bottomLayout.setVisibility(View.GONE);
                takePicButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_face_entering);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (cameraPreview != null)
            cameraPreview.release();

        if (faceRecognizer != null)
            faceRecognizer.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause(this);
        Analytics.onPageEnd("page_face_collect");
        previewing = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume(this);
        Analytics.onPageStart("page_face_collect");
        // The screen size in pixels becomes the preview size handed to CameraFocusManager once the
        // surface exists.
        previewWidth = getResources().getDisplayMetrics().widthPixels;
        previewHeight = getResources().getDisplayMetrics().heightPixels;
        // Registering this activity as the holder callback is what makes surfaceCreated open the
        // camera.
        setupSurfaceHolder();
        previewing = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
        openCamera(arg0);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        // The camera is released through CameraFocusManager, which was built around the camera
        // opened in openCamera.
        if (cameraPreview != null)
            cameraPreview.release();
    }


    /**
     * Builds "<files dir>/doorbell/face_recogntion.jpg" and creates the folder when it is missing.
     * Every capture overwrites this same file, and imagePath is set as a side effect.
     */
    final File getPictureFile() {
        if (savePath == null)
            savePath = getFilesDir().getAbsolutePath() + "/doorbell/";
        imagePath = savePath + "face_recogntion.jpg";
        File dir = new File(savePath);
        //目录不存在则创建
        if (!dir.exists())
            dir.mkdirs();
        return new File(imagePath);
    }

    private void setupSurfaceHolder() {
        surfaceHolder.setFormat(ImageFormat.NV21);
        surfaceHolder.setKeepScreenOn(true);
        surfaceHolder.addCallback(this);
    }

    private void takePicture() {
        long curTime = Calendar.getInstance().getTimeInMillis();
        // Example: after a click accepted at 4,500 ms, a click at 5,000 ms gives 500, which is not
        // over 1000, so it is dropped; a click at 5,600 ms passes. The time is stored before the
        // null-camera check.
        if (curTime - lastCaptureTime > 1000) {
            lastCaptureTime = curTime;
            if (camera == null) {
                return;
            }
            // The dialog stays up until PictureTakenCallback or the catch block below calls
            // mDismiss.
            loadingDialog = LoadingDialog.with(this).loadingDescText(getString(R.string.dealing))
                    .show();

            try {
                // Only the fourth argument, the JPEG callback, is given, so onPictureTaken
                // receives compressed JPEG bytes.
                camera.takePicture(null, null, null, new PictureTakenCallback(this));
            } catch (Throwable th) {
                th.printStackTrace();
                ToastUtils2.showToast(getString(R.string.take_picture_fail));
                mDismiss();
                // A failing restart is ignored, so the toast and dismissal above still stand.
                try {
                    camera.startPreview();
                } catch (Throwable iTh) {
                }
            }
        }
    }

    private void openCamera(SurfaceHolder holder) {
        try {
            if (surfaceView == null) {
                ToastUtils2.showToast(getString(R.string.error_exit_retry));
            } else {
                int cameraCount = Camera.getNumberOfCameras();
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                // Example: back camera at 0 and front at 1 gives cameraId 1. With no front camera,
                // cameraId stays 0. A front camera at index 0 keeps cameraId at 0, so a later
                // front camera can still replace it.
                for (int i = 0; i < cameraCount; ++i) {
                    Camera.getCameraInfo(i, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && cameraId == 0)
                        cameraId = i;
                }
                camera = Camera.open(cameraId);
                try {
                    // If binding to the surface fails, the camera is released and cleared before
                    // rethrowing, so the error dialog runs with no camera held and takePicture
                    // returns early.
                    camera.setPreviewDisplay(holder);
                } catch (Exception pe) {
                    camera.release();
                    camera = null;
                    throw pe;
                }
                cameraPreview = new CameraFocusManager(camera, previewWidth,
                        previewHeight);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The dialog cannot be cancelled; its only button finishes the activity through
            // CloseDialogListener.
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(R.string.tips);
            dialog.setMessage(R.string.open_camera_error);
            dialog.setCancelable(false);
            dialog.setPositiveButton(getString(R.string._close),
                    new CloseDialogListener(this));
            dialog.create().show();
        }
    }
    /** The JPEG of the front camera: kept for the upload and written to the picture file. */
    static class PictureTakenCallback implements Camera.PictureCallback {
        final FaceEnteringActivity activity;

        PictureTakenCallback(FaceEnteringActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // pictureData keeps the bytes for the commit upload even if writing the file below
            // fails.
            activity.pictureData = data;
            try (java.io.FileOutputStream os = new java.io.FileOutputStream(activity.getPictureFile())) {
                os.write(data);
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
            // Clears the "dealing" dialog shown by takePicture, then offers commit or retake in
            // place of capture.
            activity.mDismiss();
            activity.takePicButton.setVisibility(View.GONE);
            activity.bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Upload result. Success forwards userId, name and phoneNum to the success screen and closes
     * this one. Failure only removes the loading dialog, leaving the captured photo ready to
     * commit again.
     */
    static class FaceUploadCallback implements ResponseCallBcak {
        final FaceEnteringActivity activity;

        FaceUploadCallback(FaceEnteringActivity activity) {
            this.activity = activity;
        }

        @Override
        public void success(CommonBean commonBean) {
            activity.mDismiss();
            Intent intent = new Intent(activity, FaceEnteringSuccessActivity.class);
            intent.putExtra("userId", activity.getIntent().getStringExtra("userId"));
            intent.putExtra("name", activity.getIntent().getStringExtra("name"));
            intent.putExtra("phoneNum", activity.getIntent().getStringExtra("phoneNum"));
            activity.startActivity(intent);
            activity.finish();
        }

        @Override
        public void faile() {
            activity.mDismiss();
        }
    }

    /**
     * Button of the camera-error dialog: since that dialog cannot be cancelled, this is the way
     * out of the screen.
     */
    static class CloseDialogListener implements DialogInterface.OnClickListener {
        final FaceEnteringActivity activity;

        CloseDialogListener(FaceEnteringActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            activity.finish();
        }
    }
}
