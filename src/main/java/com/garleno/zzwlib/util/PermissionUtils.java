/*
 * Wraps runtime permission requests with an optional explanation dialog and one pending Callback
 * held in static state. checkRequiredPermissionsToSysApply starts a request, deferring it through
 * DelayOnlyTaskU when the previous result arrived less than 500 ms earlier. applyReq then either
 * requests directly, when there is no hint message, or checks the short names stored under the
 * "dperion" preference to decide whether HintDialog comes first. The activity has to forward its
 * onRequestPermissionsResult here, where code 55 is matched and the callback fires once and is
 * cleared. Separate methods cache per-permission results as "0" or "-1" strings.
 */
package com.garleno.zzwlib.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.garleno.zzwlib.R;
import com.garleno.zzwlib.diywidget.HintDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionUtils {
    /**
     * 描述：权限回调接口！<br />
     */
    public interface Callback {
        /**
         * 回调无权限！<br />
         */
        public void callbackForNoPermission();
        /**
         *
         * 回调有权限！<br />
         */
        public void callbackForPermission();
    }

    /**
     * The single pending callback. A new request replaces it, and it is set to null after a result
     * is delivered, so each request is answered once.
     */
    private static Callback callback;
    /**
     * Time of the last delivered result, read by the 500 ms check in
     * checkRequiredPermissionsToSysApply.
     */
    private static long callbackTime;
    /**
     * Cleared after either dialog choice, so it has to be set again before each request that
     * should show the dialog.
     */
    private static String hintMsg;
    /**
     * Permissions of the pending request; results are ignored while this is null, that is, before
     * applyReq has run.
     */
    private static String[] permissions;
    private static final String TAG = "PermissionUtils";
    private static final String PKey = "dperion";
    /**
     * Concatenated short names of permissions already explained to the user. hasReq loads it, and
     * alreadyApplyPermissionFlag and saveApplyPermissionFlag rely on that load having happened.
     */
    private static String alreadyApplyPermissionFlags;

    /**
     * 一般无需要设置提示信息<br>
     * 如果设置了提示信息,则点 请求,才会弹出系统提示框!！<br />
     * 如果不设置提帮息,则直接弹出系统申请<br>
     * @param hintMsg
     */
    public static void setHintMsg(String hintMsg) {
        PermissionUtils.hintMsg = hintMsg;
    }

    /**
     * 在 Activity 中调用此方法，来把其它回调结果，分发给此 Utils 处理！<br />
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public static void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only code 55, the one applyReq uses, is handled; results for other codes are left to
        // other handlers.
        if (callback == null || requestCode != 55 || permissions == null || PermissionUtils.permissions == null) {
            return;
        }
        Log.d(TAG, "权限回调:" + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
        try {
            // An empty result array means the interaction was cancelled, and it is treated as a
            // refusal.
            if (grantResults.length == 0) {
                callback.callbackForNoPermission();
                callback = null;
                callbackTime = System.currentTimeMillis();
                return;
            }
            // A single denied permission makes the whole request fail.
            for (int gr : grantResults) {
                if (gr == PackageManager.PERMISSION_DENIED) {
                    callback.callbackForNoPermission();
                    callback = null;
                    callbackTime = System.currentTimeMillis();
                    return;
                }
            }
            // The time is stamped before the callback runs, so a request started from inside
            // callbackForPermission takes the 500 ms branch of checkRequiredPermissionsToSysApply.
            callbackTime = System.currentTimeMillis();
            callback.callbackForPermission();
            callback = null;
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查是否具备指定权限<br/>
     * @param requiredPermissions
     * @return true 具备；false 不具备
     */
    public static boolean checkRequiredPermissions(Context context,final String... requiredPermissions) {
        // Returns true only when every listed permission is granted; an empty list returns true.
        for (String rq : requiredPermissions) {
            if (ActivityCompat.checkSelfPermission(context,rq)!=PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 用于验证，并存储用户已经申请过的权限！<br>
     * @param context
     * @return 对比是否有申请过的权限！<br>
     * 1.有，则返回需要继续申请的权限！<br>
     * 2.无，则根据权限是否拥有，直接回调结果！<br>
     */
    private static String[] hasReq(final Context context, final Callback callback, final String... requiredPermissions) {
        Log.d(TAG,"申请的权限:"+Arrays.toString(requiredPermissions));
        // Reading the preference here is what loads alreadyApplyPermissionFlags for the helper
        // methods that follow.
        alreadyApplyPermissionFlags = SharedPreferencesUtil.readSharedPerference(context,PKey);
        String[] newReq = alreadyApplyPermissionFlag(requiredPermissions);
        // null means every permission was explained before, so no dialog is shown again and the
        // callback reports the current grant state.
        if (newReq == null) {
            Log.d(TAG,"申请过了"+Arrays.toString(requiredPermissions));
            if (checkRequiredPermissions(context, requiredPermissions)) {
                Log.d(TAG,"有权限1");
                callback.callbackForPermission();
            }else{
                Log.d(TAG,"没有权限");
                callback.callbackForNoPermission();
            }
            return null;
        }else{
            // Some permissions are new but all are already granted, so the dialog is skipped.
            if (checkRequiredPermissions(context, requiredPermissions)) {
                Log.d(TAG,"有权限2");
                callback.callbackForPermission();
                return null;
            }
        }
        // The returned array holds only the new permissions, which are the ones recorded after the
        // dialog.
        return newReq;
    }

    /**
     * 说明：参照此方法，来判断 是否要申请权限，及外界使用此方法！<br />
     * 向系统申请权限！<br >
     * @param activity
     * @param callback
     * @param requiredPermissions
     */
    public static void checkRequiredPermissionsToSysApply(final Activity activity, final Callback callback, final String... requiredPermissions) {
        // Within 500 ms of the last result, the request is handed to DelayOnlyTaskU under the key
        // "psetcallback" instead of being applied at once.
        if( (System.currentTimeMillis() - callbackTime) < 500){
            DelayOnlyTaskU.getInstance().addOnly(new DelayOnlyTaskU.Only("psetcallback",true,1L).setToDo(new DelayOnlyTaskU.Only.ToDo() {
                @Override
                public void doi(DelayOnlyTaskU.Only task) {
                    applyReq(activity, callback, requiredPermissions);
                }
            }));
        }else{
            applyReq(activity, callback, requiredPermissions);
        }
    }

    /**
     * 使用此方法，要先使用
     * @param activity
     * @param callback
     * @param requiredPermissions
     * {保证系统权限已全部开启
     * 并由用户作出开启与否的选择！
     *}
     */
    private static void applyReq(final Activity activity, final Callback callback, final String... requiredPermissions) {
        // Stored before any branch, so onRequestPermissionsResult can find them for code 55.
        PermissionUtils.callback = callback;
        PermissionUtils.permissions = requiredPermissions;
        // Without a hint message, the dialog and the stored flags are skipped, and a toast is
        // shown as the system request starts.
        if (TextUtils.isEmpty(hintMsg)) {
            ToastUtils.showToast(activity, CommonUtil.getString(activity, R.string.permission_empty));
            activity.requestPermissions(requiredPermissions, 55);
            return;
        }
        final String[] his = hasReq(activity,callback,requiredPermissions);
        if (his == null)
            return;
        HintDialog dialog = new HintDialog(activity,hintMsg, CommonUtil.getString(activity, R.string.no_allow),
                CommonUtil.getString(activity, R.string.allow), new HintDialog.OnDialogClick() {
            @Override
            public void co() {//允许
                hintMsg = null;
                // The system request covers all requested permissions, but only the new ones in
                // his are recorded.
                activity.requestPermissions(requiredPermissions, 55);
                saveApplyPermissionFlag(activity, his);
            }
            @Override
            public void cl() {//不允许
                hintMsg = null;
                // Refusing in the dialog reports no permission without asking the system.
                callback.callbackForNoPermission();
                saveApplyPermissionFlag(activity, his);
            }
        });
        dialog.show();
    }

    /**
     * 参数:需要申请的权限!<br>
     * 返回未申请过的权限！
     * @param requiredPermissions
     * @return
     */
    private static String[] alreadyApplyPermissionFlag(String... requiredPermissions) {
        // Empty input returns null, the same value as "all already applied", so hasReq treats it
        // that way.
        if (requiredPermissions ==null || requiredPermissions.length == 0)
            return null;
        List<String> datas = new ArrayList<>();
        for (String p:requiredPermissions) {
            // Stored flags drop the "android.permission." prefix, so android.permission.CAMERA is
            // checked as CAMERA, using substring matching on the concatenated string.
            String shortName = p.replaceAll("android.permission.", "");
            if (!alreadyApplyPermissionFlags.contains(shortName)) {
                datas.add(p);
            }
        }
        if (datas.size() > 0) {
            return datas.toArray(new String[]{});
        }
        return null;
    }

    /**
     * 保存已经申请过的权限！<br>
     * @param context
     * @param requiredPermissions
     */
    private static void saveApplyPermissionFlag(Context context,String... requiredPermissions) {
        if (requiredPermissions ==null || requiredPermissions.length == 0)
            return;
        boolean isSave = false;
        // Names are appended with no separator, so "CAMERA" followed by READ_CONTACTS gives
        // "CAMERAREAD_CONTACTS". The preference is written only if something was added.
        StringBuilder ps = new StringBuilder(alreadyApplyPermissionFlags);
        for (String p:requiredPermissions) {
            String shortName = p.replaceAll("android.permission.", "");
            if (!alreadyApplyPermissionFlags.contains(shortName)) {
                ps.append(shortName);
                alreadyApplyPermissionFlags = ps.toString();
                isSave = true;
            }
        }
        if (isSave)
            SharedPreferencesUtil.saveSharedPerference(context,PKey,alreadyApplyPermissionFlags);
    }


    /**
     * 读取已缓存的权限！<br>
     * @param prefixPermission
     * @return true：已拥有权限；false：未被赋予权限；null：未缓存改权限；
     */
    public static Boolean readPermissionCached(Context context,String... prefixPermission) {
        Boolean result = null;
        boolean uncached = false;
        for (String p : prefixPermission) {
            String r = SharedPreferencesUtil.readSharedPerference(context,p);
            // An empty stored value counts as uncached; values other than "", "0" and "-1" are
            // ignored.
            if ("".equals(r)) {
                uncached = true;
                continue;
            }
            if ("0".equals(r)) {//0代表有权限
                if (result == null)
                    result = true;
                else
                    result &= true;
            }else if ("-1".equals(r)) {//-1代表无权限
                if (result == null)
                    result = false;
                else
                    result &= false;
            }
        }
        // Any cached refusal returns false even if other entries are uncached; otherwise a missing
        // entry makes the answer null. For example, {"0",""} gives null, {"-1",""} gives false and
        // {"0","0"} gives true; with no arguments the result stays null.
        return Boolean.FALSE.equals(result) || !uncached ? result : null;
    }


    /**
     * 缓存已取得的权限信息！<br>
     * @param permission
     * @param isHaveP true：有权限；false：没有权限；
     */
    public static void savePermissionCached(Context context,String permission,boolean isHaveP) {
        // Maps true to 0 and false to -1, the codes that readPermissionCached understands.
        savePermissionCached(context,permission,isHaveP ?0 : -1);
    }

    /**
     * 缓存已取得的权限信息！<br>
     * @param permission
     * @param r 0：有权限；-1：没有权限；
     */
    public static void savePermissionCached(Context context,String permission,int r) {
        savePermissionCached(context, permission, String.valueOf(r));
    }

    /**
     * 缓存已取得的权限信息！<br>
     * @param permission
     * @param r 0：有权限；-1：没有权限；
     */
    public static void savePermissionCached(Context context,String permission,String r) {
        // The permission string itself is the preference key, the same key that
        // readPermissionCached reads.
        SharedPreferencesUtil.saveSharedPerference(context,permission,r);
    }

}
