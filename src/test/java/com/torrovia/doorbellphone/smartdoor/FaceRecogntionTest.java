package com.torrovia.doorbellphone.smartdoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;

import com.torrovia.doorbellphone.FaceRecogntionActivity;
import com.torrovia.doorbellphone.fragment.FaceRecogntionPhotoFragmnet;
import com.torrovia.smarthouse.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;

import standin.FaceServer;

/**
 * Face recognition, pager version: tips -> front camera photo -> face service detect + setuserid ->
 * face/updateFaceToken -> success page; a photo the service refuses leads to the fail page.
 * Nothing in the tree starts FaceRecogntionActivity; it is started as its own code reads it (the
 * stored session, no extras).
 */
@RunWith(RobolectricTestRunner.class)
public class FaceRecogntionTest {
    private FaceServer faces;
    private FaceRecogntionActivity activity;
    private ViewPager pager;
    private FaceRecogntionPhotoFragmnet photo;
    private long lastShot;

    @Before
    public void setUp() throws Exception {
        SmartDoorSupport.loggedInOwner();
        faces = new FaceServer().start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, front);
        activity = Robolectric.buildActivity(FaceRecogntionActivity.class).setup().get();
        pager = activity.findViewById(R.id.vp_door_call);
        photo = ReflectionHelpers.getField(activity, "photoFragment");
    }

    @After
    public void tearDown() {
        faces.stop();
        System.clearProperty("smarthouse.faceapi");
    }

    @Test
    public void tipsPhotoFailThenSuccess() throws Exception {
        assertEquals(0, pager.getCurrentItem());
        activity.findViewById(R.id.btn_start_recogntion).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_top).getVisibility());
        cameraReady();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        // too small a picture: the face service refuses it, the fail page shows
        shoot(40);
        photo.getView().findViewById(R.id.bt_submit).performClick();
        SmartDoorSupport.until(() -> pager.getCurrentItem() == 3);

        activity.findViewById(R.id.btn_change).performClick();
        assertEquals(2, pager.getCurrentItem());
        shoot(200);
        photo.getView().findViewById(R.id.bt_submit).performClick();
        SmartDoorSupport.until(() -> pager.getCurrentItem() == 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_top).getVisibility());

        String sent = null;
        for (String r : SmartDoorSupport.server.requests) {
            if (r.startsWith("face/updateFaceToken ")) sent = r;
        }
        String faceToken = new com.google.gson.JsonParser().parse(sent.substring(sent.indexOf(' ') + 1))
                .getAsJsonObject().get("faceToken").getAsString();
        // the face service bound the user's details (build_cell_name_phone) to that token
        assertEquals("01_0101_Lin Owner_13800000001", faces.userIdOf(faceToken));
    }

    @Test
    public void serviceDownShowsNetworkErrorAndBackReturnsToTips() throws Exception {
        activity.findViewById(R.id.btn_start_recogntion).performClick();
        cameraReady();
        shoot(200);
        faces.stop();
        photo.getView().findViewById(R.id.bt_submit).performClick();
        SmartDoorSupport.until(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, pager.getCurrentItem());
        // back from the photo page of a user without a face goes to the tips, not out
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(0, pager.getCurrentItem());
        assertFalse(activity.isFinishing());
    }

    /** The preview surface is there: the photo page opens the camera. */
    private void cameraReady() {
        SurfaceView surface = photo.getView().findViewById(R.id.sv_preview);
        photo.surfaceCreated(surface.getHolder());
    }

    /** Presses the capture button and lets the camera hand over a JPEG of a size x size face. */
    private void shoot(int size) throws InterruptedException {
        // the screen takes one picture a second at most
        Thread.sleep(Math.max(0, lastShot + 1100 - System.currentTimeMillis()));
        Camera camera = ReflectionHelpers.getField(photo, "camera");
        ReflectionHelpers.setField(camera, "mJpegCallback", null);
        photo.getView().findViewById(R.id.bt_capture).performClick();
        lastShot = System.currentTimeMillis();
        Camera.PictureCallback jpeg = ReflectionHelpers.getField(camera, "mJpegCallback");
        Bitmap face = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.RED);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.JPEG, 95, bytes);
        jpeg.onPictureTaken(bytes.toByteArray(), camera);
        View confirm = photo.getView().findViewById(R.id.ll_confirm_layout);
        SmartDoorSupport.until(() -> confirm.getVisibility() == View.VISIBLE);
        assertTrue(photo.getView().findViewById(R.id.iv_photo).isShown());
    }
}
