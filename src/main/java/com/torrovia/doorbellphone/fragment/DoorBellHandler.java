/*
 * Applies DoorBellFragment screen updates sent as messages, such as refreshing the message list,
 * rebuilding the door list from msg.obj, showing a temporary password, setting the door button and
 * closing the loading dialog after a door-list refresh. The fragment is held weakly, and messages
 * are dropped once it is gone. Case 11 rebuilds a shortcut door from values saved in the "app"
 * shared preferences.
 */
package com.torrovia.doorbellphone.fragment;

import android.os.Handler;
import android.os.Message;

import com.torrovia.doorbellphone.model.DoorInfo;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.LogUtil2;
import com.torrovia.doorbellphone.util.ToastUtils2;

import java.lang.ref.WeakReference;
import java.util.List;

class DoorBellHandler extends Handler {

    WeakReference<DoorBellFragment> fragmentRef;

    public DoorBellHandler(DoorBellFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        DoorBellFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }

        // Codes 1 and 2 share one action; codes not listed fall to default and are ignored.
        switch (msg.what) {
            case 1:
            case 2:
                fragment.setMSGList();
                break;

            case 7:
                // msg.obj is expected to hold a List of DoorInfo; the generic cast is unchecked.
                fragmentRef.get().rebuildDoorList((List<DoorInfo>) msg.obj);
                break;

            case 9:
                LogUtil2.info("DoorBellFragment", "倒计时 ");
                // Set before showTempPassword so that call already sees shortcutOpening as true.
                fragmentRef.get().shortcutOpening = true;
                fragmentRef.get().showTempPassword((DoorInfo) msg.obj);
                break;

            case 10:
                fragmentRef.get().setDoorButtonState((Boolean) msg.obj);
                break;

            case 11:
                fragmentRef.get().resetDoorButton();
                String shortcutDoorId = AppUtils.ReadSharedPerference("app", "shortcut_doorid");
                String shortcutNum = AppUtils.ReadSharedPerference("app", "shortcut_num");
                String shortcutCommunityId = AppUtils.ReadSharedPerference("app", "shortcut_communityid");
                String shortcutCellNum = AppUtils.ReadSharedPerference("app", "shortcut_cellnum");

                LogUtil2.info("DoorBellFragment", shortcutDoorId + " : " + shortcutNum + " : " + shortcutCommunityId);
                // Only when isNullString holds for door id, number and community id together is
                // the password shown without a door. The cell number is not part of this test, so
                // a saved cell number alone still takes this branch.
                if (AppUtils.isNullString(shortcutDoorId) && AppUtils.isNullString(shortcutNum) && AppUtils.isNullString(shortcutCommunityId)) {
                    fragmentRef.get().showTempPassword(null);
                    LogUtil2.info("DoorBellFragment", "显示开门密码");
                } else {
                    // The first four arguments are fixed (null, "1", 1, empty string); the last
                    // four are the saved shortcut values.
                    DoorInfo doorInfo = new DoorInfo((String) null, "1", 1, "", shortcutDoorId, shortcutNum, shortcutCommunityId, shortcutCellNum);
                    fragmentRef.get().showTempPassword(doorInfo);
                    LogUtil2.info("DoorBellFragment", "显示临时密码");
                }
                break;
            case 12:
                // Dismissed only if still showing. The field is then cleared so a later success or
                // failure message does not act on the same dialog.
                if (fragmentRef.get().loadingDialog != null && fragmentRef.get().loadingDialog.isShowing()) {
                    fragmentRef.get().loadingDialog.dismiss();
                    fragmentRef.get().loadingDialog = null;
                }
                ToastUtils2.showToast("门列表更新成功");
                break;
            case 13:
                if (fragmentRef.get().loadingDialog != null && fragmentRef.get().loadingDialog.isShowing()) {
                    fragmentRef.get().loadingDialog.dismiss();
                    fragmentRef.get().loadingDialog = null;
                }
                ToastUtils2.showToast("门列表更新失败,请稍后重试");
                break;
            default:
                break;
        }
    }

}
