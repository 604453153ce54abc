/*
 * Runtime-permission helper for activities. A request enters through
 * checkRequiredPermissionsToSysApply and goes to applyReq. With no hint message, applyReq asks the
 * system straight away. Otherwise hasReq either reports at once or returns new permissions, and
 * applyReq then shows a HintDialog before asking. Permissions offered through the dialog are
 * remembered in shared preferences under PKey. The caller's callback and permissions sit in static
 * fields until the activity forwards the system result to onRequestPermissionsResult, so one
 * request is tracked at a time and a new one replaces the last.
 */
package com.garleno.zzwcamera.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.torrovia.smarthouse.zzw.commonlib.only.OnlyManager;
import com.garleno.zzwcamera.view.HintDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 授权工具类
 */

public class PermissionUtils {

    private static final String TAG = "PermissionUtils";

    //保存权限已申请标记的key
    private static final String PKey = "dperion";

    //最后一次权限回调时间
    private static long callbackTime;

    //应用申请过运行时权限的标记，避免重复申请
    private static String alreadyApplyPermissionFlags;

    //权限申请提示消息
    private static String hintMsg;
    //最后一次权限回调实体
    private static Callback callback;
    //最后一次申请权限
    private static String[] permissions;

    /**
     * 返回未申请过的权限数组
     */
    private static String[] alreadyApplyPermissionFlag(String... permissionArr) {
        //返回
        String[] strings = null;
        //申请的权限数组为空
        if (permissionArr == null || permissionArr.length == 0) {
            // Null and empty input both yield null, which hasReq treats as nothing new to ask for.
            return null;
        }
        List<String> list = new ArrayList<>();
        for (String permission : permissionArr) {
            // Example: android.permission.CAMERA becomes CAMERA, which is then looked up in the
            // stored flag string. This relies on hasReq having loaded alreadyApplyPermissionFlags
            // first.
            String p = permission.replaceAll("android.permission.", "");
            //不包含则说明未申请过
            if (!alreadyApplyPermissionFlags.contains(p)) {
                // The full name is kept; saveApplyPermissionFlag strips the prefix again itself.
                list.add(permission);
            }
        }
        // Returns null rather than an empty array when every permission is already flagged.
        if (list.size() > 0) {
            strings = list.toArray(new String[list.size()]);
        }
        return strings;
    }

    /**
     * 申请权限，有提示消息时先弹出提示框
     */
    private static void applyReq(final Activity act, final Callback cb, final String[]
            permissions) {
        // Stored statically so onRequestPermissionsResult can report to this caller; a later
        // request overwrites both.
        callback = cb;
        PermissionUtils.permissions = permissions;
        // Without a hint message, the flag store and dialog are skipped and no flags are saved. On
        // Android 6.0 (M) and later the system is asked directly; older versions grant permissions
        // at install, so success is reported at once.
        if (TextUtils.isEmpty(PermissionUtils.hintMsg)) {
            ToastUtils.showToast("提示权限信息为空");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 55 is the only code onRequestPermissionsResult handles.
                act.requestPermissions(permissions, 55);
            } else {
                cb.callbackForPermission();
            }
            return;
        }
        // When hasReq returns null it has already invoked the callback, so nothing more is done
        // here.
        final String[] pes = hasReq(act, cb, permissions);
        //所有提供的权限都申请过，不再申请
        if (pes == null) {
            return;
        }
        //有未申请过的权限，弹出提示
        HintDialog.OnDialogClick onDialogClick = new HintDialog.OnDialogClick() {
            @Override
            public void co() {
                // Clearing the message sends the next request down the no-hint path unless
                // setHintMsg is called again.
                hintMsg = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // All requested permissions are asked for, not only the new ones in pes.
                    act.requestPermissions(permissions, 55);
                } else {
                    cb.callbackForPermission();
                }
                // Flags are saved whether the user allows or declines. A later request for these
                // permissions then skips both the dialog and the system prompt and only reports
                // their current grant state.
                saveApplyPermissionFlag(pes);
            }

            @Override
            public void cl() {
                hintMsg = null;
                cb.callbackForNoPermission();
                saveApplyPermissionFlag(pes);
            }
        };
        // The first button text labels cancel (calls cl) and the second labels confirm (calls co).
        HintDialog hintDialog = new HintDialog(act, PermissionUtils.hintMsg, "以后再说", "允许",
                onDialogClick);
        hintDialog.show();
    }
    /**
     * 检测全部权限是否已授予
     */
    public static boolean checkRequiredPermissions(final Context context, final String...
            permissions) {
        // Stops at the first permission not granted; an empty argument list returns true.
        for (String permission : permissions) {
            int result = ContextCompat.checkSelfPermission(context, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 请求权限
     */
    public static void checkRequiredPermissionsToSysApply(final Activity act, final Callback
            cb, final String... permissions) {
        // Example: a result arrived at t=1000 ms and a new call comes at t=1300. Since 300 < 500,
        // the request goes to OnlyManager under key psetcallback, and applyReq runs from its doi
        // callback instead of immediately. callbackTime starts at 0, so a first request goes
        // straight through.
        long currMili = System.currentTimeMillis();
        //距最后一次回调没有超过500毫秒，延后申请
        if (currMili - callbackTime < 500) {
            OnlyManager.getInstance().addOnly(new OnlyManager.OnlyItem("psetcallback", true, 1L)
                    .setToDo(new OnlyManager.OnlyItem.ToDoListener() {
                        @Override
                        public void doi(OnlyManager.OnlyItem onlyItem) {
                            applyReq(act, cb, permissions);
                        }
                    }));
        } else {
            applyReq(act, cb, permissions);
        }
    }


    /**
     * 读取已申请标记并检查权限
     *
     * @return 未申请过的权限，无需再申请时返回null
     */
    private static String[] hasReq(final Context context, Callback cb, String[] permissions) {
        Log.d(TAG, "申请的权限:" + Arrays.toString(permissions));
        // Reloads the flag string from preferences on every call; alreadyApplyPermissionFlag and
        // saveApplyPermissionFlag both read this field.
        alreadyApplyPermissionFlags = SpU.readSharedPerference("app", PKey);
        String[] strings = alreadyApplyPermissionFlag(permissions);
        //申请过权限了，不再申请
        if (strings == null) {
            Log.d(TAG, "申请过了" + Arrays.toString(permissions));
            //如果全部权限已获取则回调True
            if (checkRequiredPermissions(context, permissions)) {
                Log.d(TAG, "有权限1");
                cb.callbackForPermission();
            } else {
                Log.d(TAG, "没有权限");
                cb.callbackForNoPermission();
            }
            return null;
        }
        // Some permissions are new. If all are already granted, success is reported without the
        // dialog, and the new ones are not flagged.
        if (checkRequiredPermissions(context, permissions)) {
            Log.d(TAG, "有权限2");
            cb.callbackForPermission();
            return null;
        }
        // Only permissions that are both new and not fully granted lead the caller on to the hint
        // dialog.
        return strings;
    }

    /**
     * 权限结果回调统一处理
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults) {
        // A result arriving after the callback was cleared, or with none pending, is ignored.
        if (callback == null) {
            return;
        }
        if (requestCode == 55) {
            // Both the stored permissions and the argument must be non-null; their contents are
            // not compared.
            if (PermissionUtils.permissions == null || permissions == null) {
                return;
            }
            Log.d(TAG, "权限回调:" + Arrays.toString(permissions));
            try {
                // Any single denial fails the whole request. An empty grantResults array counts
                // as a denial.
                for (int i : grantResults.length == 0
                        ? new int[]{PackageManager.PERMISSION_DENIED} : grantResults) {
                    // Example: grantResults {GRANTED, DENIED} reports failure at the second entry.
                    if (i == PackageManager.PERMISSION_DENIED) {
                        callback.callbackForNoPermission();
                        //置空,防止内存占用
                        callback = null;
                        //设置回调时间
                        callbackTime = System.currentTimeMillis();
                        return;
                    }
                }
                // The time is recorded before the success callback, so a request started from
                // inside that callback is already subject to the 500 ms check.
                callbackTime = System.currentTimeMillis();
                //如果全部权限已获取则回调True
                callback.callbackForPermission();
                //置空,防止内存占用
                callback = null;
            } catch (Exception e) {
                // Exceptions, including ones thrown by the caller's callback, are printed and
                // swallowed; the callback then stays set.
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存已经申请的权限标记
     */
    private static void saveApplyPermissionFlag(String... permissionArr) {
        //申请的权限数组为空
        if (permissionArr == null || permissionArr.length == 0) {
            return;
        }
        // Builds on the flag string loaded by hasReq.
        StringBuilder builder = new StringBuilder(alreadyApplyPermissionFlags);
        //是否需要保存
        boolean isNeedSave = false;
        for (String permission : permissionArr) {
            String p = permission.replaceAll("android.permission.", "");
            //没有申请过
            if (!alreadyApplyPermissionFlags.contains(p)) {
                // Names are appended with no separator, e.g. CAMERA then RECORD_AUDIO gives
                // CAMERARECORD_AUDIO, which the contains checks then search.
                builder.append(p);
                alreadyApplyPermissionFlags = builder.toString();
                isNeedSave = true;
            }
        }
        //需要保存
        if (isNeedSave) {
            // Preferences are written only when something new was appended.
            SpU.sharedPerferencesCreat("app", PKey, alreadyApplyPermissionFlags);
        }
    }

    /**
     * 设置弹窗提示消息
     */
    public static void setHintMsg(String hintMsg) {
        // The message is used by the next applyReq and cleared once its dialog is answered.
        PermissionUtils.hintMsg = hintMsg;
    }

    /**
     * 统一无权限提示
     */
    public static void showNoPermissionActivity(String item) {
        // Null or empty text falls back to a default notice that required permissions are missing.
        if (TextUtils.isEmpty(item)) {
            item = "暂未获得必要权限，功能无法使用";
        }
        ToastUtils.showToast(item);
    }

    /**
     * 权限结果回调接口
     */
    public interface Callback {

        /**
         * 权限申请成功
         */
        void callbackForPermission();

        /**
         * 权限申请失败
         */
        void callbackForNoPermission();
    }

}
