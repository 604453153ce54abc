/*
 * Sets up an android.hardware.Camera for portrait preview and handles tap-to-focus. The
 * constructor calls applyParameters, which chooses a picture size and a preview size once and
 * caches them in fields. It then sets JPEG output, a focus mode and a 90° display rotation,
 * applies the parameters and starts the preview. pointFocus adds a metering area around the touch
 * point and creates an AutoFocusThread; when that focus succeeds, FocusResultCallback calls
 * applyParameters again. The parameters field is shared by these paths and is reloaded from the
 * camera at the start of each.
 */
package com.torrovia.doorbellphone.util;

import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CameraFocusManager {
    /**
     * release sets this to null, so applyParameters and the size choosers must not run after
     * release.
     */
    private Camera camera;
    private Camera.Parameters parameters;
    private int screenWidth;
    private int screenHeight;
    /**
     * Both sizes are chosen on the first applyParameters call and reused after that; null means
     * none was found.
     */
    private Camera.Size pictureSize = null;
    private Camera.Size previewSize = null;

    public CameraFocusManager(Camera camera,int screenWidth,int screenHeight){
        this.camera = camera;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        applyParameters();
    }

    final void applyParameters(){
        parameters = camera.getParameters();
        parameters.setPictureFormat(PixelFormat.JPEG);

        // Both choosers sit under this single guard, so each later call reuses the cached sizes.
        if( pictureSize == null ){
            initPictureSize(parameters);
            initPreviewSize(parameters);
        }

        if( pictureSize != null ){
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
        }

        if( previewSize != null ){
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }

        // Continuous-picture focus is preferred, then auto. If neither is supported, the camera's
        // default focus mode stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && isFocusModeSupported(parameters, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (isFocusModeSupported(parameters, Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }

        setOrientation(parameters,camera);

        //设置Camera的参数
        try{
            // If the camera rejects a value, the exception is only logged and the preview starts
            // with the settings it already had.
            camera.setParameters(parameters);
        }catch(Exception e){
            e.printStackTrace();
        }
        camera.startPreview();
        // Clears any focus operation still running from before this call.
        camera.cancelAutoFocus();
    }

    private void setMeteringArea(int x, int y) {
        // Camera metering coordinates run from -1000 to 1000 on each axis.
        int max_metering_x_y = 1000;
        if( parameters.getMaxNumMeteringAreas() > 0 )
        {
            List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
            // The screen x and y are swapped when mapped, and x is inverted. For a 1080x1920
            // screen and a tap at (540, 480), left = 0 and top = -500.
            int left = -max_metering_x_y * 2 * x / screenWidth + max_metering_x_y;
            int top = max_metering_x_y * 2 * y / screenHeight - max_metering_x_y;
            // 以触摸点为中心，各方向扩展100并限制在[-1000, 1000]内
            int bottom = (left > max_metering_x_y - 100 ) ? max_metering_x_y : (left + 100);
            int right = (top > max_metering_x_y - 100 ) ? max_metering_x_y : (top + 100);
            left = (left < -max_metering_x_y + 100 ) ? -max_metering_x_y : ( left -100);
            top = (top < -max_metering_x_y + 100 ) ? -max_metering_x_y : (top - 100);
            // Continuing that example: bottom = 100, right = -400, left = -100 and top = -600, so
            // the Rect receives (-600, -100, -400, 100).
            Rect area1 = new Rect( top, left, right, bottom);
            // 800 is the area's weight within the API's range of 1 to 1000.
            meteringAreas.add(new Camera.Area(area1, 800));
            parameters.setMeteringAreas(meteringAreas);
        }

        // After the metering area is set, continuous-picture focus is selected again where it is
        // supported.
        if (isFocusModeSupported(parameters, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
    }

    public static boolean isFocusModeSupported(Camera.Parameters parameters, String mode) {
        List<String> modes = parameters.getSupportedFocusModes();
        // A null list, meaning no focus modes were reported, counts as unsupported.
        return modes != null && modes.contains(mode);
    }

    private void initPictureSize(Camera.Parameters parameters) {
        if (pictureSize != null) {
            return;
        }
        pictureSize = choosePictureSize();
    }

    /**
     * 设置为竖屏预览
     */
    private void setOrientation(Camera.Parameters parameters,Camera camera) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            // The call goes through reflection, so the class still loads on APIs without
            // setDisplayOrientation. There getMethod throws instead of returning null, and the
            // catch below handles that.
            setDisplayOrientation(camera, 90);
        } else {
            // On these versions only the rotation of the saved picture is set, not the preview's.
            parameters.setRotation(90);
        }
    }

    private void setDisplayOrientation(Camera camera, int angle) {
        try {
            Method downPolymorphic = camera.getClass().getMethod("setDisplayOrientation",
                    int.class);
            if (downPolymorphic != null) {
                downPolymorphic.invoke(camera, angle);
            }
        } catch (Exception e1) {
            Log.e("Came_e", "图像出错");
        }
    }

    /**
     * Sorts the supported preview sizes largest first and drops any under 480x320 pixels. It also
     * drops any whose short side divided by long side is more than 0.15 from the screen ratio. An
     * exact screen match is returned at once, otherwise the largest size that survives. For
     * example, with a 1080x1920 screen (target 0.5625), 1920x1080 flips to 1080x1920 and is
     * returned, while 640x480 (0.75, off by 0.1875) is dropped.
     */
    private Camera.Size choosePreviewSize(){
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size retSize = null;

        retSize = parameters.getPreviewSize();

        List<Camera.Size> pictureSizeList = parameters.getSupportedPreviewSizes();
        if( pictureSizeList == null ){
            return retSize;
        }

        List<Camera.Size> sizes = new ArrayList<>(pictureSizeList);
        Collections.sort(sizes, new PreviewSizeComparator(this));

        StringBuilder s = new StringBuilder();
        for(Camera.Size size : sizes) {
            s.append(size.width);
            s.append('x');
            s.append(size.height);
            s.append(' ');
        }

        // Candidates are measured as short side over long side, so this only matches when
        // screenWidth is the shorter screen dimension.
        double targetRatio = (double) screenWidth / (double) screenHeight;

        //最小像素数
        final int MIN_PREVIEW_PIXELS = 480 * 320;
        //允许的宽高比偏差
        final double ALLOWED_PIXEL_DIFF_V_PERCENTAGE = 0.15;

        Iterator<Camera.Size> it = sizes.iterator();
        while (it.hasNext()) {
            Camera.Size size = it.next();
            int size_pixel = size.width * size.height;
            if(size_pixel < MIN_PREVIEW_PIXELS){
                //too small, delete it
                it.remove();
                continue;
            }

            //check the ratio, short side against screen width
            boolean isCandidateLandscape = size.width > size.height;
            int maybeFlippedWidth = isCandidateLandscape ? size.height : size.width;
            int maybeFlippedHeight = isCandidateLandscape ? size.width : size.height;
            double aspect_ratio = (double) maybeFlippedWidth / (double) maybeFlippedHeight;
            double aspect_diff = Math.abs(aspect_ratio - targetRatio);
            if(aspect_diff > ALLOWED_PIXEL_DIFF_V_PERCENTAGE){
                //if the ratio is not harmony with screen, remove it
                it.remove();
                continue;
            }

            //if the ratio is satisfied, check if it is fullScreen
            if(maybeFlippedWidth == screenWidth
                    && maybeFlippedHeight == screenHeight){
                return size;
            }
        }

        // The list is sorted by descending pixel count, so index 0 is the biggest size that
        // passed. If none passed, the camera's current preview size is kept.
        if(sizes.size() > 0){
            //set the max preview size
            retSize = sizes.get(0);
        }

        return retSize;
    }

    private void initPreviewSize(Camera.Parameters parameters) {
        if (previewSize != null) {
            return;
        }
        previewSize = choosePreviewSize();
    }


    /**
     * Uses the same ratio filter as choosePreviewSize, but with no minimum pixel count and no
     * exact-match shortcut. It returns the largest size that passes, or else the camera's current
     * picture size.
     */
    private Camera.Size choosePictureSize(){
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> pictureSizeList = parameters.getSupportedPictureSizes();

        //for deBug
        StringBuilder sb = new StringBuilder();
        for (Camera.Size s : pictureSizeList) {
            sb.append(s.width).append('x').append(s.height).append(" ");
        }

        Camera.Size retSize;
        retSize = parameters.getPictureSize(); //by default

        List<Camera.Size> sizes = new ArrayList<>(pictureSizeList);
        Collections.sort(sizes, new PictureSizeComparator(this));

        double targetRatio = (double) screenWidth / (double) screenHeight;

        final double ALLOWED_PIXEL_DIFF_V_PERCENTAGE = 0.15;

        Iterator<Camera.Size> it = sizes.iterator();
        while (it.hasNext()) {
            Camera.Size size = it.next();

            //remove the ratio unfit
            boolean isCandidateLandscape = size.width > size.height;
            int maybeFlippedWidth = isCandidateLandscape ? size.height : size.width;
            int maybeFlippedHeight = isCandidateLandscape ? size.width : size.height;
            double aspect_ratio = (double) maybeFlippedWidth / (double) maybeFlippedHeight;
            double aspect_diff = Math.abs(aspect_ratio - targetRatio);
            if (aspect_diff > ALLOWED_PIXEL_DIFF_V_PERCENTAGE) {
                it.remove();
            }
        }
        if (sizes.size() > 0) {
            retSize = sizes.get(0);
        }
        return retSize;
    }

    /**
     * 创建延时自动对焦的线程（线程未被启动）
     */
    public void autoFocus(Camera camera){
        new AutoFocusThread(this,camera);
    }

    /**
     * 设置对焦到点
     */
    public void pointFocus(Camera camera, int x, int y){
        //取消正在进行的对焦
        camera.cancelAutoFocus();
        // Reloaded from the camera because setMeteringArea writes into this field. Below
        // ICE_CREAM_SANDWICH the current settings are applied again unchanged.
        parameters = camera.getParameters();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            setMeteringArea(x, y);
        }
        camera.setParameters(parameters);
        autoFocus(camera);
    }

    /**
     * 停止预览并释放相机资源
     */
    public void release() {
        // A second call does nothing, because camera is set to null after the first.
        if (camera != null) {
            camera.stopPreview();//停止预览
            camera.release();//释放本地Camera资源
            camera = null;//设置Camera为null
        }
        if (parameters != null) {
            parameters = null;
        }
    }
}
