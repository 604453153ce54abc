/*
 * Runs a front-camera photo screen that shows a preview with pinch zoom and tap-to-focus, takes
 * one still, compresses and reorients it, and sends it for face detection. Surface callbacks open
 * and release the camera, and configureCamera picks preview and picture sizes whose aspect ratio
 * is close to the screen's. A capture writes the JPEG to the app's private files directory,
 * FileDownloader compresses it, and the result is rotated, mirrored, shown and kept as PNG bytes
 * in photoBytes. Submitting hands those bytes to the face recognizer, whose replies all arrive in
 * callback and lead to setUserId, to a token upload, or to a failure or retake message. The host
 * activity must implement EnteringExitListener, and the arguments must hold token, community_id
 * and build_id.
 */
package com.torrovia.doorbellphone.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.CameraFocusManager;
import com.torrovia.doorbellphone.util.FaceNetRequest;
import com.torrovia.doorbellphone.util.ResponseCallBcak;
import com.torrovia.doorbellphone.util.tools.FileCallback;
import com.torrovia.doorbellphone.util.tools.FileDownloader;
import com.garleno.com.zzwcamera.diywidget.ProgressDialogManager;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.garleno.zzwcamera.util.ThreadUtils;
import com.torrovia.doorbellphone.util.ToastUtils2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements SurfaceHolder.Callback so the preview surface controls when the camera is opened and
 * released, and ResponseCallBcak so the recognizer can deliver replies to callback; passing this
 * to setOnClickListener relies on the base class being a click listener.
 */
public class FaceRecogntionPhotoFragmnet extends BaseFragment implements SurfaceHolder.Callback, ResponseCallBcak {

    private static final String TAG = "FaceRecogntionPhotoFragmnet";

    private SurfaceView previewSurface;// 拍照的预览布局
    private ImageView exitView;//退出按钮
    ImageView photoView;//照片
    LinearLayout confirmLayout;//按钮布局
    private Button retryButton;//重试按钮
    private Button submitButton;//提交按钮
    Button captureButton;//拍照按钮

    private SurfaceHolder surfaceHolder;

    /**
     * Null until surfaceCreated opens it, and set back to null whenever surfaceDestroyed or
     * onPause releases it.
     */
    Camera camera;//相机
    /**
     * Starts at 0 and is changed only by the front-facing search in surfaceCreated.
     */
    private int cameraId = 0;
    private Camera.Parameters cameraParams;
    private String photoDir;//照片存储路径
    String photoPath;//照片绝对路径
    /**
     * Running zoom index, kept by changeZoom within 0 and the camera's getMaxZoom.
     */
    int zoomLevel = 0;
    /**
     * Chosen once; initPictureSize keeps it for every later configureCamera call, including after
     * the camera is reopened.
     */
    private Camera.Size pictureSize = null;

    float touchDownX;//手指按下位置X轴坐标
    float touchDownY;//手指按下位置Y轴坐标
    /**
     * 1 after a down or up event, 2 while a pinch with fingers over 10 px apart is active, 0
     * before the first touch.
     */
    int touchMode;
    /**
     * Reference finger spacing that the zoom ratio in ACTION_MOVE is measured against.
     */
    float startSpacing;

    private FaceNetRequest faceRecognizer;//人脸识别对象
    private String faceToken;//人脸token

    private String token;//token
    private String communityId;//小区Id
    private String buildId;//楼栋Id

    /**
     * PNG bytes of the rotated and mirrored photo, set in the compression onSuccess and sent on
     * submit; null before the first successful capture.
     */
    byte[] photoBytes;//图片转换的字节数组
    /**
     * Chosen once, in the same way as pictureSize.
     */
    private Camera.Size previewSize = null;
    private int screenWidth;
    private int screenHeight;
    /**
     * Used for the 1000 ms capture debounce in onClick.
     */
    private long lastCaptureTime = 0;//上一次拍摄的时间(毫秒)
    /**
     * Kept so onDestroyView can release a compression that is still running.
     */
    FileDownloader compressTask;
    /**
     * Set in onAttach; every exit, success and failure outcome is reported to the host through it.
     */
    EnteringExitListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_face_recognition_photo,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registers this fragment to receive the recognizer's replies in callback; onDestroyView
        // unregisters it.
        faceRecognizer = new FaceNetRequest();
        faceRecognizer.regiestinterface(this);

        // The arguments must be present, because their keys are read with no null check.
        Bundle bundle = getArguments();
        token = bundle.getString("token");
        communityId = bundle.getString("community_id");
        buildId = bundle.getString("build_id");

        bindViews(view);

        // Screen size feeds both the aspect-ratio filter in size selection and the touch-to-camera
        // mapping in setFocusArea, so it must be set before onResume adds the surface callback.
        screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getActivity().getResources().getDisplayMetrics().heightPixels;
    }

    private void bindViews(View view){
        previewSurface = (SurfaceView)view.findViewById(R.id.sv_preview);
        exitView = (ImageView)view.findViewById(R.id.iv_exit);
        photoView = (ImageView)view.findViewById(R.id.iv_photo);
        confirmLayout = (LinearLayout)view.findViewById(R.id.ll_confirm_layout);
        retryButton = (Button)view.findViewById(R.id.bt_retry);
        submitButton = (Button)view.findViewById(R.id.bt_submit);
        captureButton = (Button)view.findViewById(R.id.bt_capture);

        retryButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        captureButton.setOnClickListener(this);
        exitView.setOnClickListener(this);
        previewSurface.setOnClickListener(this);

        // The photo view stays hidden until a capture has been processed.
        photoView.setVisibility(View.GONE);
        // Returns false so the event is not consumed and the surface's click listener still fires,
        // which then focuses at the stored touch-down point.
        previewSurface.setOnTouchListener(new View.OnTouchListener() {
            //控制sufaceview放大缩小
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    // No break here: a touch down falls through and also sets single-finger mode
                    // 1.
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        touchMode = 1;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // The spacing is recorded even when it is too small to start a pinch.
                        startSpacing = getFingerSpacing(event);
                        // Pointers closer than 10 px leave the mode unchanged, so tiny pinches do
                        // not zoom.
                        if (getFingerSpacing(event) > 10f) {
                            touchMode = 2;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (touchMode == 1) {
                        } else if (touchMode == 2) {
                            float endDis = getFingerSpacing(event);// 结束距离
                            if (endDis > 10f) {
                                // The ratio is measured against the spacing at pinch start or at
                                // the last zoom step, so it is at least -1 when closing and
                                // unbounded when spreading.
                                // Spreading 200 to 500 px gives 1.5, and (int) makes that 1.
                                // Closing 200 to 100 px gives -0.5, which the x10 turns into -5.
                                // Ratios between -0.1 and 1 truncate to 0 and do not zoom.
                                float scale = (endDis - startSpacing) / startSpacing;// 得到缩放倍数
                                if (scale < 0) {
                                    scale = scale * 10;
                                }
                                changeZoom((int) scale);
                                // The reference spacing only moves when a whole zoom step was
                                // applied, so a slow spread builds up until its ratio reaches a
                                // step.
                                if ((int) scale != 0) {
                                    startSpacing = endDis;
                                }
                            }
                        }
                        break;
                }
                return false;
            }
        });

    }

    /**
     * Puts the screen back into capture state and restarts the preview; does nothing while no
     * camera is open.
     */
    public void startPreview(){
        if (camera != null){
            captureButton.setVisibility(View.VISIBLE);
            confirmLayout.setVisibility(View.GONE);
            photoView.setVisibility(View.GONE);
            camera.startPreview();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_exit:
                listener.onExitClickListener();
                break;
            // Only switches the views back; the preview is already running because onPictureTaken
            // restarts it after every shot.
            case R.id.bt_retry://重试按钮
                confirmLayout.setVisibility(View.GONE);
                captureButton.setVisibility(View.VISIBLE);
                photoView.setVisibility(View.GONE);
                break;
            case R.id.bt_submit://提交按钮
                ProgressDialogManager.getManager().show(getActivity(), "正在提交...");
                // Sends the bytes of the last processed capture; the result comes back
                // asynchronously through callback.
                faceRecognizer.readyToDetect(photoBytes);
                break;
            case R.id.bt_capture:
                ProgressDialogManager.getManager().show(getActivity(), "    处理中...");
                long capCurrentTime = Calendar.getInstance().getTimeInMillis();
                // Debounce: a tap less than 1000 ms after the last accepted one takes no picture,
                // e.g. accepted at 5000, ignored at 5800, accepted at 6100.
                if (capCurrentTime - lastCaptureTime > 1000) {
                    lastCaptureTime = capCurrentTime;
                    if (camera != null) {
                        try {
                            // Only the JPEG callback is given; shutter, raw and postview callbacks
                            // are null.
                            camera.takePicture(null, null, null, new Camera.PictureCallback() {
                                @Override
                                public void onPictureTaken(byte[] data, Camera camera) {
                                    // getPhotoFile also sets photoPath, which the existence check
                                    // below reads, so this call must come first.
                                    File file = getPhotoFile();
                                    try {
                                        FileOutputStream fos = new FileOutputStream(file);
                                        try {
                                            fos.write(data);
                                        } finally {
                                            fos.close();
                                        }
                                        File file1 = new File(photoPath);
                                        if (file1.exists()){
                                            // Compresses the saved file with FileDownloader at
                                            // gear 3; the result or error arrives in the callbacks
                                            // below, and the task is kept for release.
                                            compressTask = FileDownloader.get(getActivity().getApplicationContext()).load(file1).putGear(3).setCompressListener(new FileCallback() {
                                                @Override
                                                public void onStart() {
                                                }

                                                @Override
                                                public void onSuccess(File file) {
                                                    byte[] picBytes = AppUtils.getBytesFromFile(file);
                                                    Bitmap photo;
                                                    photo = BitmapFactory.decodeByteArray(picBytes, 0, picBytes.length);
                                                    // Rotates by -90 degrees and then mirrors
                                                    // horizontally; a 1280x720 frame becomes a 720x1280
                                                    // bitmap.
                                                    Matrix matrix = new Matrix();
                                                    matrix.postRotate(-90);
                                                    matrix.postScale(-1, 1);
                                                    Bitmap bitmapn  = Bitmap.createBitmap(photo,0,0,photo.getWidth(), photo.getHeight(), matrix, true);
                                                    photoView.setImageBitmap(bitmapn);
                                                    photoView.setVisibility(View.VISIBLE);
                                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                                    // PNG is lossless, so the quality value 100 has no
                                                    // effect on the output.
                                                    bitmapn.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                                    photoBytes = baos.toByteArray();
                                                    // The progress dialog shown on tap is dismissed here
                                                    // or in one of the error paths.
                                                    ProgressDialogManager.getManager().disShow();
                                                    captureButton.setVisibility(View.GONE);
                                                    confirmLayout.setVisibility(View.VISIBLE);
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    ToastUtils2.showToast(getActivity(), "处理失败");
                                                    ProgressDialogManager.getManager().disShow();
                                                }
                                            }).launch();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtils2.showToast(getActivity(), "处理失败");
                                        ProgressDialogManager.getManager().disShow();
                                    }
                                    // The camera stops its preview after takePicture, so it is
                                    // restarted here whether saving worked or not.
                                    camera.startPreview();
                                }
                            });
                        } catch (Throwable e) {
                            e.printStackTrace();
                            ToastUtils2.showToast(getActivity(), "拍照失败，请重试！");
                            ProgressDialogManager.getManager().disShow();
                            try {
                                camera.startPreview();
                            } catch (Throwable e2) {
                            }
                        }
                    }
                }
                break;
            case R.id.sv_preview:
                try {
                    // Focuses at the coordinates recorded on ACTION_DOWN by the touch listener.
                    focusAt((int) touchDownX, (int) touchDownY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Opens a camera only if none is open, so repeated surface creation does not open it
            // twice.
            if (camera == null) {
                int cameraNum = Camera.getNumberOfCameras();
                // With a single camera the default open is used; with zero cameras camera stays
                // null and the next setPreviewDisplay throws into the dialog below.
                if (cameraNum == 1) {
                    camera = Camera.open();
                } else if (cameraNum > 1) {
                    Camera.CameraInfo ci = new Camera.CameraInfo();
                    for (int i = 0; i < cameraNum; i++) {
                        Camera.getCameraInfo(i, ci);
                        // Takes the first front-facing camera at a nonzero index; because of the
                        // cameraId == 0 test, a later front camera cannot replace it, and with no
                        // front camera index 0 is opened.
                        if (ci.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                                && cameraId == 0) {
                            cameraId = i;
                        }
                    }
                    camera = Camera.open(cameraId);
                }
                // The display must be attached before configureCamera, which starts the preview.
                camera.setPreviewDisplay(holder);
                configureCamera();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while opening shows a dialog that cannot be cancelled, and confirming it
            // finishes the host activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("提示:");
            builder.setMessage("无法获取摄像头权限,请检查是否打开摄像头权限");
            builder.setCancelable(false);
            builder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    });
            builder.create().show();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            // Same release steps as onPause; both check for null, so whichever runs second does
            // nothing.
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads the parameters, sets JPEG format, sizes, focus mode and rotation, applies them, then
     * starts the preview and cancels any autofocus; it runs on each open and again after every
     * successful autofocus.
     */
    final void configureCamera() {
        cameraParams = camera.getParameters();

        cameraParams.setPictureFormat(ImageFormat.JPEG);
        initPictureSize(cameraParams);
        initPreviewSize(cameraParams);
        // A size is applied only if selection produced one; otherwise the camera keeps its current
        // value.
        if (pictureSize != null) {
            cameraParams.setPictureSize(pictureSize.width, pictureSize.height);
        }
        if (previewSize != null) {
            cameraParams.setPreviewSize(previewSize.width, previewSize.height);
        }

        // Continuous-picture focus is preferred on API 14 and up, auto focus is the fallback, and
        // if neither is supported the focus mode is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && CameraFocusManager.isFocusModeSupported(cameraParams, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            cameraParams
                    .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (CameraFocusManager.isFocusModeSupported(cameraParams, Camera.Parameters.FOCUS_MODE_AUTO)) {
            cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }

        setCameraRotation(cameraParams, camera);
        // A rejected parameter set is only logged, and the preview is still started with the
        // camera's current settings.
        try {
            camera.setParameters(cameraParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        camera.startPreview();
        camera.cancelAutoFocus();
    }

    private void initPreviewSize(Camera.Parameters params) {
        if (previewSize != null) {
            return;
        }
        previewSize = findBestPreviewSize();
    }

    private void initPictureSize(Camera.Parameters params) {
        if (pictureSize != null) {
            return;
        }
        pictureSize = findBestPictureSize();
    }

    /**
     * On API 8 and up the preview display is rotated by 90 degrees; on older versions only the
     * picture rotation parameter is set.
     */
    private void setCameraRotation(Camera.Parameters params, Camera camera) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            applyDisplayOrientation(camera, 90);
        } else {
            params.setRotation(90);
        }
    }

    /**
     * 调整预览旋转角度
     */
    private void applyDisplayOrientation(Camera camera, int angle) {
        // setDisplayOrientation is called through reflection, and any failure is only logged.
        try {
            Method method = camera.getClass().getMethod(
                    "setDisplayOrientation", Integer.TYPE);
            if (method != null) {
                method.invoke(camera, angle);
            }
        } catch (Exception e) {
            android.util.Log.e("Came_e", "图像出错");
        }
    }

    /**
     * 从相机支持的预览尺寸中选择与屏幕比例接近的尺寸，与屏幕尺寸完全一致的直接返回，否则返回最大的，都没有则返回默认大小
     */
    private Camera.Size findBestPreviewSize() {
        Camera.Parameters cameraParams = camera.getParameters();
        Camera.Size defaultCameraSize = cameraParams.getPreviewSize();
        List<Camera.Size> rawSupportCameraSize = cameraParams
                .getSupportedPreviewSizes();
        if (rawSupportCameraSize == null) {
            return defaultCameraSize;
        }

        List<Camera.Size> supportedPreviewSizes = new ArrayList<Camera.Size>(
                rawSupportCameraSize);
        // Sorts by pixel count in descending order, so the first remaining entry is the largest.
        Collections.sort(supportedPreviewSizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(final Camera.Size a, final Camera.Size b) {
                final int aPixels = a.height * a.width;
                final int bPixels = b.height * b.width;
                if (bPixels < aPixels) {
                    return -1;
                }
                if (bPixels > aPixels) {
                    return 1;
                }
                return 0;
            }
        });

        StringBuilder stringBuilder = new StringBuilder();
        for (Camera.Size size : supportedPreviewSizes) {
            stringBuilder.append(size.width);
            stringBuilder.append('x');
            stringBuilder.append(size.height);
            stringBuilder.append(' ');
        }

        // Width over height of the screen, e.g. 1080x1920 gives 0.5625.
        double screenAspectRatio = (double) screenWidth / (double) screenHeight;
        Iterator<Camera.Size> it = supportedPreviewSizes.iterator();
        while (it.hasNext()) {
            Camera.Size supportedPreviewSize = it.next();
            int realWidth = supportedPreviewSize.width;
            int realHeight = supportedPreviewSize.height;
            // Drops sizes under 153600 pixels: 640x480 (307200) stays, 320x240 (76800) is removed.
            if (realWidth * realHeight < 160 * 960) {
                it.remove();
                continue;
            }

            // Puts the shorter side first so landscape and portrait sizes compare alike: 1280x720
            // gives 0.5625 (distortion 0, kept), while 640x480 gives 0.75 (distortion 0.1875,
            // removed).
            boolean isCandidatePortrait = realWidth < realHeight;
            int maybeFlippedWidth = isCandidatePortrait ? realWidth
                    : realHeight;
            int maybeFlippedHeight = isCandidatePortrait ? realHeight
                    : realWidth;

            double aspectRatio = (double) maybeFlippedWidth
                    / (double) maybeFlippedHeight;
            double distortion = Math.abs(aspectRatio - screenAspectRatio);
            if (distortion > 0.15) {
                it.remove();
                continue;
            }

            // An exact match with the screen returns at once, even if larger sizes are still in
            // the list.
            if (maybeFlippedWidth == screenWidth
                    && maybeFlippedHeight == screenHeight) {
                return supportedPreviewSize;
            }
        }

        // Otherwise the largest size that passed both filters wins; the camera's current size is
        // used only when none did.
        if (!supportedPreviewSizes.isEmpty()) {
            Camera.Size largestPreview = supportedPreviewSizes.get(0);
            return largestPreview;
        }

        return defaultCameraSize;
    }

    /**
     * Same aspect filter as findBestPreviewSize, but with no minimum size and no exact-match
     * shortcut: returns the largest picture size within 0.15 of the screen ratio, or the current
     * picture size.
     */
    private Camera.Size findBestPictureSize() {
        Camera.Parameters params = camera.getParameters();
        List<Camera.Size> supportedPictureSizes = params
                .getSupportedPictureSizes();
        StringBuilder stringBuilder = new StringBuilder();
        for (Camera.Size size : supportedPictureSizes) {
            stringBuilder.append(size.width);
            stringBuilder.append('x');
            stringBuilder.append(size.height);
            stringBuilder.append(" ");
        }
        Camera.Size defaultPictureSize = params.getPictureSize();
        List<Camera.Size> sortedSupportPictures = new ArrayList<Camera.Size>(
                supportedPictureSizes);
        Collections.sort(sortedSupportPictures, new Comparator<Camera.Size>() {
            @Override
            public int compare(final Camera.Size a, final Camera.Size b) {
                final int aPixels = a.height * a.width;
                final int bPixels = b.height * b.width;
                if (bPixels < aPixels) {
                    return -1;
                }
                if (bPixels > aPixels) {
                    return 1;
                }
                return 0;
            }
        });
        double screenAspectRatio = (double) screenWidth / (double) screenHeight;
        Iterator<Camera.Size> it = sortedSupportPictures.iterator();
        while (it.hasNext()) {
            Camera.Size supportedPreviewSize = it.next();
            int realWidth = supportedPreviewSize.width;
            int realHeight = supportedPreviewSize.height;

            boolean isCandidatePortrait = realWidth < realHeight;
            int maybeFlippedWidth = isCandidatePortrait ? realWidth
                    : realHeight;
            int maybeFlippedHeight = isCandidatePortrait ? realHeight
                    : realWidth;

            double aspectRatio = (double) maybeFlippedWidth
                    / (double) maybeFlippedHeight;
            double distortion = Math.abs(aspectRatio - screenAspectRatio);
            if (distortion > 0.15) {
                it.remove();
                continue;
            }

        }
        if (!sortedSupportPictures.isEmpty()) {
            return sortedSupportPictures.get(0);
        }
        return defaultPictureSize;
    }

    /**
     * 按触摸位置获取聚焦
     *
     * @param x axis of finger taped
     * @param y axis of finger taped
     */
    private void focusAt(int x, int y) {
        // Order matters: cancel the running focus, re-read the parameters, set the area, apply
        // them, then start a fresh autofocus.
        camera.cancelAutoFocus();
        cameraParams = camera.getParameters();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            setFocusArea(x, y);
        }
        camera.setParameters(cameraParams);
        scheduleAutoFocus();
    }

    private void setFocusArea(final int x, final int y) {
        int width = screenWidth;
        int height = screenHeight;
        if (cameraParams.getMaxNumMeteringAreas() > 0) {
            List<Camera.Area> list = new ArrayList<Camera.Area>();
            // 预览旋转了90度，将屏幕坐标换算到相机坐标系(-1000~1000)
            int centerX = y * 2000 / height - 1000;
            int centerY = -x * 2000 / width + 1000;
            // A 200-unit square around the mapped point; near an edge that side is pinned to -1000
            // or 1000, e.g. centre (-1000, 1000) gives (-1000, 900, -900, 1000).
            Rect rect = new Rect(
                    centerX < -900 ? -1000 : centerX - 100,
                    centerY < -900 ? -1000 : centerY - 100,
                    centerX > 900 ? 1000 : centerX + 100,
                    centerY > 900 ? 1000 : centerY + 100);

            // Weight 800 within the 1 to 1000 range that Camera.Area accepts; only the metering
            // areas are set here, not the focus areas.
            list.add(new Camera.Area(rect, 800));
            cameraParams.setMeteringAreas(list);
        }
        if (CameraFocusManager.isFocusModeSupported(cameraParams, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
    }

    /**
     * Waits 100 ms on a background thread, then autofocuses; on success configureCamera runs again
     * and restarts the preview. Used by surfaceChanged and focusAt.
     */
    private void scheduleAutoFocus() {
        new Thread() {
            public void run() {
                try {
                    sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The camera may have been released by onPause or surfaceDestroyed during the
                // sleep.
                if (camera == null) {
                    return;
                }
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera1) {
                        if (success) {
                            configureCamera();
                        }
                    }
                });
            }

            ;
        }.start();
    }

    /**
     * Needs two pointers on the event; it is called only for a second pointer going down and for
     * moves in pinch mode. Pointers 3 px and 4 px apart on the two axes give 5.
     */
    private float getFingerSpacing(MotionEvent event) {
        if (event == null) {
            return 0f;
        }
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 改变缩放倍数
     *
     * @param value 倍数
     */
    private void changeZoom(int value) {
        try {
            Camera.Parameters params = camera.getParameters();
            Log.d("Camera", "Is support Zoom " + params.isZoomSupported());
            if (!params.isZoomSupported()) {
                return;
            }
            // Adds the step and clamps: a level of 3 with step -5 becomes 0, and a level at the
            // maximum with step 1 stays at the maximum.
            zoomLevel += value;
            if (zoomLevel < 0) {
                zoomLevel = 0;
            } else if (zoomLevel > params.getMaxZoom()) {
                zoomLevel = params.getMaxZoom();
            }

            // Without smooth zoom the level is written as a parameter; with it, startSmoothZoom
            // animates to the level.
            if (!params.isSmoothZoomSupported()) {
                params.setZoom(zoomLevel);
                camera.setParameters(params);
                return;
            } else {
                camera.startSmoothZoom(zoomLevel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns the same file name, so each capture overwrites the previous one; it also sets
     * photoPath as a side effect.
     */
    final File getPhotoFile() {
        if (photoDir == null) {// 首次使用时创建，只需创建一次
            // Kept in the app's private files directory.
            photoDir = getActivity().getFilesDir().getAbsolutePath() + "/garleno/";
        }
        photoPath = photoDir + "face_recogntion.png";
        // 照片存储的目录必须如果判断并创建
        File destDir = new File(photoDir);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        // 返回的是已存在的文件或未存在的路径

        return new File(photoPath);
    }

    /**
     * Returns the external storage root when it is mounted, otherwise the data directory root.
     */
    public static String getSDOrDataCardPath() {
        String dir;
        String state = android.os.Environment.getExternalStorageState();
        if (state.equals(android.os.Environment.MEDIA_MOUNTED)) {
            dir = android.os.Environment.getExternalStorageDirectory().toString();
        } else {
            dir = android.os.Environment.getDataDirectory().toString();
        }
        return dir;
    }

    @Override
    public void onResume() {
        super.onResume();
        surfaceHolder = previewSurface.getHolder();
        surfaceHolder.setFormat(ImageFormat.NV21);
        surfaceHolder.setKeepScreenOn(true);
        surfaceHolder.addCallback(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        scheduleAutoFocus();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches the display before stopping and releasing, then clears the field so the null
        // checks elsewhere see the camera as gone.
        if (camera != null) {
            try {
                camera.setPreviewDisplay(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        faceRecognizer.unregiestinterface();
        if (compressTask != null){
            compressTask.release();
        }
    }

    @Override
    public void callback(String reply) {
        if ("网络连接异常".equals(reply)) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils2.showToast(getActivity(), "网络异常");
                    ProgressDialogManager.getManager().disShow();
                }
            });
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(reply);
            if (reply.contains("face_rectangle")) {
                // Only the first detected face is used; a missing faces array causes an exception
                // that the catch below reports as a failure.
                faceToken = jsonObject.optJSONArray("faces").optJSONObject(0).optString("face_token");
                // Four stored values joined by underscores form the user info sent with the face
                // token.
                String userInfo = readSharedPreference("build_num") + "_" + readSharedPreference("cell_num") + "_" + readSharedPreference("name") + "_" + readSharedPreference("loginphone");
                // The reply to this call comes back through callback again and is expected to take
                // the user_id branch.
                faceRecognizer.setUserId(faceToken, userInfo);
            } else if (reply.contains("error_message")) {
                ThreadUtils.runOnMainThread((new Runnable() {
                    @Override
                    public void run() {
                        listener.onSubmintFaliListener();
                        ProgressDialogManager.getManager().disShow();
                    }
                }));
            } else if (reply.contains("user_id")) {
                // getString throws if face_token is missing, and the catch below reports that as a
                // failure.
                String faceSaveKey = jsonObject.getString("face_token");
                uploadFaceToken(faceSaveKey);
            } else {
                ThreadUtils.runOnMainThread((new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils2.showToast(getActivity(), "请重拍");
                        ProgressDialogManager.getManager().disShow();
                    }
                }));
            }
        } catch (Exception e) {
            // Any parse or lookup failure is reported to the host as a submit failure, and the
            // dialog is dismissed.
            e.printStackTrace();
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onSubmintFaliListener();
                    ProgressDialogManager.getManager().disShow();
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement EnteringExitListener; otherwise attaching fails
            // with a ClassCastException.
            listener = (EnteringExitListener) context;
        } catch (ClassCastException e){
            throw new ClassCastException(context.toString() + " must implement FaceRecogntionListener");
        }
    }

    /**
     * 上传人脸特征值
     */
    private void uploadFaceToken(String faceToken) {
        nHttpClient.updateFaceToken(token, faceToken, new NHttpResponseHandlerCallBack(getActivity(), new com.garleno.zzwcamera.iface.ResponseCallBcak() {
            @Override
            public void faile() {
                listener.onSubmintFaliListener();
                ProgressDialogManager.getManager().disShow();
            }

            @Override
            public void success(CommonBean result) {
                listener.onSubmintSuccessListener();
                ProgressDialogManager.getManager().disShow();
            }
        }));
    }
}
