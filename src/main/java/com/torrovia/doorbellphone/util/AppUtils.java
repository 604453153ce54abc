/*
 * Static helpers for the app's screens, most of them reaching global state through
 * APP.getContext(). Preference helpers open a named private SharedPreferences store on each call
 * and write with commit, so a write is finished when they return. XTEA turns text into hex and
 * back with a fixed 128-bit key, and xteaDecrypt accepts only the shape xteaEncrypt produces.
 * getOrderImagUrl resolves image ids one request at a time, with each Retrofit callback starting
 * the next request. The remaining helpers are separate device, version, screen, click and
 * notification queries.
 */
package com.torrovia.doorbellphone.util;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.widget.EditText;

import com.torrovia.doorbellphone.APP;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the door-intercom screens: the named SharedPreferences stores ("app", "x", ...) that
 * answer "none" for a missing value, the XTEA form in which passwords and phones travel to the
 * server, device and version facts.
 */
public class AppUtils {

    /**
     * 62 letters and digits; randomString picks each character uniformly from them.
     */
    private static final char[] RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();
    /**
     * One SecureRandom shared by every call to randomString.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    /** XTEA key shared with the server (128 bit, four words). */
    private static final int[] XTEA_KEY = {0x7a7a7764, 0x6f6f7262, 0x656c6c78, 0x74656121};
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Time of the last click seen by isFastDoubleClick; shared by every caller, so clicks on
     * different views count together.
     */
    private static long lastClickTime;

    private static SharedPreferences prefs(String name) {
        return APP.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The stored value, or "none" when there is none. */
    public static String ReadSharedPerference(String name, String key) {
        return prefs(name).getString(key, "none");
    }

    public static void SharedPerferencesCreat(String name, String key, String value) {
        // commit writes synchronously, so a read made right after sees the new value.
        prefs(name).edit().putString(key, value).commit();
    }

    public static void clearPerfssences(String name) {
        prefs(name).edit().clear().commit();
    }

    public static void clearSpecialPerfssences(String name, String key) {
        prefs(name).edit().remove(key).commit();
    }

    /** Flags that outlive a logout (guide shown, first-start hints): store "status". */
    public static void saveStatus(int index, boolean active) {
        // The key is "status_" plus the index, e.g. index 2 gives "status_2"; a flag never set
        // reads false.
        prefs("status").edit().putBoolean("status_" + index, active).commit();
    }

    public static boolean isStatusActive(int index) {
        return prefs("status").getBoolean("status_" + index, false);
    }

    /** Null, empty, "null" and the stores' "none" all count as no value. */
    public static boolean isNullString(String value) {
        // trim makes a blank string empty; "none" is the default that ReadSharedPerference
        // returns.
        return value == null || value.trim().isEmpty() || "none".equals(value) || "null".equals(value);
    }

    /**
     * Resolves work-order / news image ids to download URLs (filestore/getDownToken), one after the
     * other, and hands them on in the order of the ids; an id the store does not give is "".
     */
    public static void getOrderImagUrl(final List<String> ids, final String token, Context context,
                                       final com.torrovia.net.callback.ListCallback callback) {
        // Filled in id order; its size is also the index of the next id to resolve.
        final List<String> urls = new ArrayList<>();
        resolveImageUrl(ids, token, urls, callback);
    }

    private static void resolveImageUrl(final List<String> ids, final String token, final List<String> urls,
                                        final com.torrovia.net.callback.ListCallback callback) {
        // Stops once every id has an entry; an empty id list gets an empty list back at once, with
        // no request.
        if (urls.size() >= ids.size()) {
            callback.result(urls);
            return;
        }
        com.torrovia.doorbellphone.net.core.RequestApi.getInstance().getRequestAdapter()
                .getDownToken(new com.torrovia.doorbellphone.net.body.request.RGetDownToken(token, ids.get(urls.size())))
                .enqueue(new retrofit2.Callback<com.torrovia.doorbellphone.net.body.bean.GetDownTokenBean>() {
                    @Override
                    public void onResponse(retrofit2.Call<com.torrovia.doorbellphone.net.body.bean.GetDownTokenBean> call,
                                           retrofit2.Response<com.torrovia.doorbellphone.net.body.bean.GetDownTokenBean> response) {
                        com.torrovia.doorbellphone.net.body.bean.GetDownTokenBean bean = response.body();
                        // A missing body, a non-zero error or a null url all add "", so the list
                        // stays aligned with the ids, e.g. ids [a,b,c] where b fails give [urlA,
                        // "", urlC].
                        urls.add(bean != null && bean.getError() == 0 && bean.getUrl() != null ? bean.getUrl() : "");
                        resolveImageUrl(ids, token, urls, callback);
                    }

                    @Override
                    public void onFailure(retrofit2.Call<com.torrovia.doorbellphone.net.body.bean.GetDownTokenBean> call, Throwable t) {
                        // A failure also appends an entry and moves on, so one failed request does
                        // not stop the chain and the callback still runs once.
                        urls.add("");
                        resolveImageUrl(ids, token, urls, callback);
                    }
                });
    }

    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS[RANDOM.nextInt(RANDOM_CHARS.length)]);
        }
        return sb.toString();
    }

    /** XTEA (32 rounds, ECB over zero-padded UTF-8) of the text, as lower-case hex. */
    public static String xteaEncrypt(String plain) {
        if (plain == null) {
            return null;
        }
        byte[] data = plain.getBytes(UTF8);
        // Rounds the length up to a multiple of 8: 5 bytes give 8, 8 give 8, 9 give 16; empty text
        // gives no blocks and an empty result.
        byte[] padded = new byte[(data.length / 8 + (data.length % 8 == 0 ? 0 : 1)) * 8];
        // The tail stays zero; xteaDecrypt strips it again.
        System.arraycopy(data, 0, padded, 0, data.length);
        StringBuilder hex = new StringBuilder();
        for (int off = 0; off < padded.length; off += 8) {
            // Big-endian words of one 8-byte block; sum restarts for each block, so blocks are
            // encrypted independently (ECB).
            int v0 = readInt(padded, off), v1 = readInt(padded, off + 4), sum = 0;
            for (int i = 0; i < 32; i++) {
                v0 += (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + XTEA_KEY[sum & 3]);
                // The XTEA delta; int overflow wraps, which the round arithmetic relies on.
                sum += 0x9E3779B9;
                v1 += (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + XTEA_KEY[(sum >>> 11) & 3]);
            }
            // Each block becomes 16 hex digits; %08x prints the int as unsigned, so negative words
            // also give 8 digits.
            hex.append(String.format("%08x%08x", v0, v1));
        }
        return hex.toString();
    }

    /** The text of xteaEncrypt's hex; "" when the input is no such hex (e.g. "none"). */
    public static String xteaDecrypt(String hex) {
        // Rejects anything that is not made of whole 16-digit blocks; "none", for example, fails
        // the length test.
        if (hex == null || hex.length() == 0 || hex.length() % 16 != 0 || !hex.matches("[0-9a-fA-F]+")) {
            return "";
        }
        byte[] out = new byte[hex.length() / 2];
        for (int off = 0; off < out.length; off += 8) {
            // Parsed as a long because 8 hex digits can exceed Integer.MAX_VALUE; the cast keeps
            // the low 32 bits.
            int v0 = (int) Long.parseLong(hex.substring(off * 2, off * 2 + 8), 16);
            int v1 = (int) Long.parseLong(hex.substring(off * 2 + 8, off * 2 + 16), 16);
            // The sum after 32 encryption rounds, wrapped to int; decryption runs the rounds
            // backwards from here.
            int sum = 0x9E3779B9 * 32;
            for (int i = 0; i < 32; i++) {
                v1 -= (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + XTEA_KEY[(sum >>> 11) & 3]);
                sum -= 0x9E3779B9;
                v0 -= (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + XTEA_KEY[sum & 3]);
            }
            writeInt(out, off, v0);
            writeInt(out, off + 4, v1);
        }
        int len = out.length;
        // Removes the zero padding; any trailing zero bytes that were part of the text are removed
        // as well.
        while (len > 0 && out[len - 1] == 0) {
            len--;
        }
        return new String(out, 0, len, UTF8);
    }

    private static int readInt(byte[] b, int off) {
        // The & 0xff masks stop negative bytes from sign-extending into the higher bits.
        return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
    }

    private static void writeInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }

    public static boolean isNetConneted(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service and no active network both count as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 here and "" in getAppVersionName stand for an unknown version.
            return 0;
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isAvilible(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Device ids sent with the login: the IMEIs where readable, else the Android id. */
    public static List<String> getImei(Context context) {
        List<String> list = new ArrayList<>();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getImei exists from API 26; older devices get no IMEIs and fall through to the
            // Android id.
            if (tm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                for (int i = 0; i < tm.getPhoneCount(); i++) {
                    String imei = tm.getImei(i);
                    // Nulls and duplicates are skipped, so each IMEI appears once.
                    if (imei != null && !list.contains(imei)) {
                        list.add(imei);
                    }
                }
            }
        } catch (SecurityException e) {
            // no READ_PHONE_STATE
        }
        // Also reached when the phone-state permission is missing; the list is empty only if the
        // Android id is null too.
        if (list.isEmpty()) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (id != null) {
                list.add(id);
            }
        }
        return list;
    }

    /** The hint in a smaller text size than the typed text. */
    public static void setHintTextSize(EditText editText, String hint) {
        SpannableString ss = new SpannableString(hint);
        // 14 is in dip, because the second argument is true.
        ss.setSpan(new AbsoluteSizeSpan(14, true), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(ss);
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest value for positive input: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** which 1: width, else height, in pixels. */
    public static int getScreenWidthAndHeight(Activity activity, int which) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return which == 1 ? dm.widthPixels : dm.heightPixels;
    }

    /** True for a second click within 500 ms. */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // Clicks at 1000 and 1400 ms: the second returns true. The time is updated even then, so
        // clicks that keep coming under 500 ms apart keep returning true.
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /** Whether a screen of this class is open. */
    public static boolean isExsitMianActivity(Context context, Class<?> cls) {
        return APP.hasActivity(cls);
    }

    /** BLE advertising (the door password) needs a Bluetooth LE advertiser. */
    public static boolean canSendBle() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // All three must hold: an adapter, API 21 or later, and the LE system feature.
        return adapter != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && APP.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /** Notification id of the "open the door" shortcut in the notification bar. */
    public static final int OPEN_DOOR_NOTIFICATION_ID = 1001;

    /**
     * Puts an ongoing "open the door" entry into the notification bar; a tap opens MainActivity with
     * isNotificationOpenDoor, which opens the door.
     */
    public static void showNotificationOpenDoorDirect(Context context) {
        android.app.NotificationManager manager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "open_door";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from API 26; creating one with an existing id does not add a
            // second channel.
            manager.createNotificationChannel(new android.app.NotificationChannel(channelId,
                    context.getString(com.torrovia.smarthouse.R.string.app_name), android.app.NotificationManager.IMPORTANCE_LOW));
        }
        android.content.Intent intent = new android.content.Intent(context, com.torrovia.doorbellphone.MainActivity.class);
        // MainActivity reads this flag and opens the door.
        intent.putExtra("isNotificationOpenDoor", true);
        intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The request code equals the notification id; FLAG_UPDATE_CURRENT refreshes the extras of
        // an existing PendingIntent.
        android.app.PendingIntent pending = android.app.PendingIntent.getActivity(context, OPEN_DOOR_NOTIFICATION_ID, intent,
                android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE);
        android.app.Notification notification = new android.support.v4.app.NotificationCompat.Builder(context, channelId)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getString(com.torrovia.smarthouse.R.string.app_name))
                .setContentText(context.getString(com.torrovia.smarthouse.R.string.open))
                .setOngoing(true)
                .setContentIntent(pending)
                .build();
        // The same id each time, so a repeated call replaces the entry rather than adding another.
        manager.notify(OPEN_DOOR_NOTIFICATION_ID, notification);
    }

    /** Opens the system page of this app's notification settings. */
    public static void notifyManage(Context context) {
        android.content.Intent intent = new android.content.Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(android.net.Uri.fromParts("package", context.getPackageName(), null));
        }
        if (!(context instanceof Activity)) {
            // Starting an Activity from a context that is not an Activity requires NEW_TASK.
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Door password from the community key and the building key (community part first). */
    public static String mergePsw(String communityPsw, String buildPsw) {
        // Plain string concatenation, so a null part becomes "null".
        return communityPsw + buildPsw;
    }

    /** Whether the community of this id offers temporary door passwords (stored config). */
    public static boolean communityIsOpenTempPsw(String communityId) {
        return com.torrovia.doorbellphone.residence.DbManager.getIntance().judgeIsOpenTempPsw(communityId);
    }

    public static boolean isHasAudioPermission() {
        return APP.getContext().checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public static byte[] getBytesFromFile(File file) {
        // Reads the whole file into memory; any read error gives null.
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
