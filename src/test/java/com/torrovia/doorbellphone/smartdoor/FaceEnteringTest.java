/*
 * Takes a face photo on FaceEnteringActivity, commits it and checks the success page that follows.
 * The test opens the camera by calling surfaceCreated itself, then takes the JPEG callback the
 * capture left on the Camera object and feeds it an 8 x 8 red JPEG, so the flow runs without real
 * hardware. The success activity is built from the intent the entering screen started. It must
 * show the owner's name and the stored face.
 */
package com.torrovia.doorbellphone.smartdoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrovia.doorbellphone.FaceEnteringActivity;
import com.torrovia.doorbellphone.FaceEnteringSuccessActivity;
import com.torrovia.smarthouse.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;

/** Front camera photo uploaded (face/updateFace), the stored face shown (face/getHeadFace). */
@RunWith(RobolectricTestRunner.class)
public class FaceEnteringTest {

    @Before
    public void setUp() throws Exception {
        SmartDoorSupport.loggedInOwner();
        // The back camera goes at id 0 and the front at id 1, so the camera id opened below shows
        // which facing the screen picked.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
    }

    @Test
    public void photoUploadedAndStoredFaceShown() {
        FaceEnteringActivity entering = Robolectric.buildActivity(FaceEnteringActivity.class).setup().get();
        SurfaceView surface = entering.findViewById(R.id.sv_activityentering);
        // Robolectric creates no real surface, so the callback is invoked directly to open the
        // camera.
        entering.surfaceCreated(surface.getHolder());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        entering.findViewById(R.id.btn_activityfaceentering_takepic).performClick();
        // the camera hands over its JPEG
        Camera camera = ReflectionHelpers.getField(entering, "camera");
        // The capture click handed its JPEG callback to the Camera. Reading it back here lets the
        // test deliver the picture itself.
        Camera.PictureCallback jpeg = ReflectionHelpers.getField(camera, "mJpegCallback");
        Bitmap face = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.RED);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        jpeg.onPictureTaken(bytes.toByteArray(), camera);
        // After a picture, the capture button must hide and the confirm buttons must show.
        assertEquals(View.GONE, entering.findViewById(R.id.btn_activityfaceentering_takepic).getVisibility());
        assertEquals(View.VISIBLE, entering.findViewById(R.id.ll_activityfaceentering_btn).getVisibility());

        entering.findViewById(R.id.btn_activityfaceentering_commit).performClick();
        // The intent is read only after the activity is finishing, because the commit goes to the
        // server asynchronously.
        SmartDoorSupport.until(entering::isFinishing);
        Intent next = shadowOf(entering).getNextStartedActivity();
        assertEquals(FaceEnteringSuccessActivity.class.getName(), next.getComponent().getClassName());

        FaceEnteringSuccessActivity success = Robolectric.buildActivity(FaceEnteringSuccessActivity.class, next).setup().get();
        assertEquals("Lin Owner", ((TextView) success.findViewById(R.id.tv_name)).getText().toString());
        ImageView shown = success.findViewById(R.id.imageView_face);
        SmartDoorSupport.until(() -> shown.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) shown.getDrawable()).getBitmap());
        // Width 8 matches the uploaded 8 x 8 picture, tying the face shown to the photo sent.
        assertEquals(8, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
    }
}
