/*
 * Covers the temporary password screen: it decodes the door and lift QR codes drawn into
 * ImageViews with ZXing, checks their decrypted or plain content, and compares the shared password
 * with AppUtils.mergePsw of two SM3 keys. It then follows the share by text, the full view of the
 * door code and the saving of the picture. The first test turns on the elevatorQRControl
 * preference, grants storage writing and mounts external storage before the activity is built.
 * decodeQr has package access so CreatQRCodeTest reuses it.
 */
package com.torrovia.doorbellphone.smartdoor;

import static com.torrovia.doorbellphone.smartdoor.SmartDoorSupport.pref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garleno.zzwlib.util.SM3;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.torrovia.doorbellphone.ActivityPicDetailsLook;
import com.torrovia.doorbellphone.CreatPasswdActivity;
import com.torrovia.doorbellphone.diywidget.MShowAndHidePassword;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.DesCipher;
import com.torrovia.smarthouse.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/** Temporary password, door QR, lift QR, share, full view, save. */
@RunWith(RobolectricTestRunner.class)
public class CreatPasswdActivityTest {

    @Before
    public void setUp() throws Exception {
        SmartDoorSupport.loggedInOwner();
    }

    /**
     * Assumes the view holds a BitmapDrawable; any other drawable fails the cast.
     */
    static String decodeQr(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // One int per pixel, read row by row with the bitmap width as stride; a 300 × 300 code
        // gives 90 000 ints.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // the codes are drawn module by module, and their content changes with the time of the run
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void passwordQrCodesShareFullViewAndSave() throws Exception {
        pref("elevatorQRControl", "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CreatPasswdActivity activity = Robolectric.buildActivity(CreatPasswdActivity.class).setup().get();

        // door QR: DES of {b_n, e_t, c_n} keyed with the community id padded with F to 32
        String key = "community-1FFFFFFFFFFFFFFFFFFFFF";
        // The door code's text is DES-encrypted JSON, decrypted with DesCipher.DecryptDoNet and
        // then parsed.
        JSONObject door = JSONObject.parseObject(DesCipher.DecryptDoNet(decodeQr(activity.findViewById(R.id.iv_activitycreatpasswd_pic)), key));
        assertEquals("01", door.getString("b_n"));
        assertEquals("0101", door.getString("c_n"));

        // lift QR once elevator/list answered: it names the lift's device index and the floor
        ImageView lift = activity.findViewById(R.id.iv_activitycreatpasswd_elevatorpic);
        // The lift code is drawn only after elevator/list has answered, so the test waits for a
        // drawable.
        SmartDoorSupport.until(() -> lift.getDrawable() != null);
        assertEquals(View.VISIBLE, lift.getVisibility());
        String liftText = decodeQr(lift);
        // Only the tail of the lift text is matched with contains, since the fields before it are
        // not fixed.
        assertTrue(liftText, liftText.contains(",01,01,111111111111,1,,0101," + "13800000001"));

        // share card: today's password of the community and building
        String expected = AppUtils.mergePsw(SM3.getNowKey("community-1", "", "", 3), SM3.getNowKey("community-1", "01", "", 3));
        // The view holds the password as a String array in its private field password, joined here
        // into one string.
        assertEquals(expected, String.join("", (String[]) org.robolectric.util.ReflectionHelpers.getField(
                activity.findViewById(R.id.msahp_activitycreatpasswd_psw), "password")));
        // No log line may contain the password.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(expected)));
        activity.findViewById(R.id.iv_title).performClick();
        // Idling runs the fragment transaction so the share dialog exists before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment share = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CustomShareDialogFragment");
        assertEquals(expected, ((TextView) share.getDialog().findViewById(R.id.tv_dialogfragment_psw)).getText().toString());
        share.getDialog().findViewById(R.id.tv_share_sms).performClick();
        SmartDoorSupport.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(expected, sent.getStringExtra(Intent.EXTRA_TEXT));

        // full view of the door QR
        activity.findViewById(R.id.iv_activitycreatpasswd_pic).performClick();
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityPicDetailsLook.class.getName(), full.getComponent().getClassName());
        assertEquals(1, full.getIntExtra("jumpType", 0));
        assertNotNull(full.getByteArrayExtra("bitmap"));

        // saved to the QR picture folder
        File dir = new File(Environment.getExternalStorageDirectory(), "doorbell/qrcode");
        // listFiles returns null while the folder is missing, so that case is checked first.
        SmartDoorSupport.until(() -> dir.listFiles() != null && dir.listFiles().length > 0);
    }

    @Test
    public void passwordViewBuiltInCodeHasSixSlots() {
        CreatPasswdActivity activity = Robolectric.buildActivity(CreatPasswdActivity.class).setup().get();
        // A view built on its own tests only the measuring and the setter.
        MShowAndHidePassword view = new MShowAndHidePassword(activity);
        // Width is exactly 270 and height unspecified; integer division turns 245 / 6 = 40.8 into
        // 40.
        view.measure(View.MeasureSpec.makeMeasureSpec(270, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        // six boxes of (270 - 5 gaps of 5) / 6 = 40, each 50 taller than wide
        assertEquals(40 + 50, view.getMeasuredHeight());
        // Six digits fill the six slots; the test only needs this to run without throwing.
        view.setPassword("123456");
    }
}
