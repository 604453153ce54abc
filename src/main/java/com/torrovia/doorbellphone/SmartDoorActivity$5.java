package com.torrovia.doorbellphone;

import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

import com.torrovia.doorbellphone.util.LogUtil2;
import com.torrovia.smarthouse.zzw.commonlib.task.Task;

class SmartDoorActivity$5 implements Task {
    final SmartDoorActivity activity;
    final String communityId;
    final String num;
    final String doorId;
    final String cellNum;
    final String build_id;
    final String name;

    SmartDoorActivity$5(SmartDoorActivity activity, String communityId, String num, String doorId, String cellNum, String build_id, String name) {
        this.activity = activity;
        this.communityId = communityId;
        this.num = num;
        this.doorId = doorId;
        this.cellNum = cellNum;
        this.build_id = build_id;
        this.name = name;
    }

    @Override
    public void runTask() {
            /* 这里执行跳转到快捷方式页面，并将想要传递的数据放在这里 */
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.putExtra("communityId", communityId);
        intent.putExtra("num", num);
        intent.putExtra("doorId", doorId);
        intent.putExtra("cellNum", cellNum);
        intent.putExtra("buildId", build_id);
        // 点击快捷方式要跳转的页面
        intent.setClass(activity, ShortcutActivity.class);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        //shortId不能重复且唯一
        ShortcutInfoCompat shortCut = new ShortcutInfoCompat.Builder(
                activity.getApplicationContext(),
                "st_"+ name)
                .setShortLabel(name)
                .setLongLabel(name)
                .setIntent(intent)
                .setIcon(IconCompat.createWithResource(activity.getApplicationContext(), 2131231483))// 设置快捷图标
                .build();
        // 中间过程
        Intent pinnedShortcutCallbackIntent =
                ShortcutManagerCompat.createShortcutResultIntent(
                        activity.getApplicationContext(),
                        shortCut);

        PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(
                activity.getApplicationContext(),
                0,
                pinnedShortcutCallbackIntent,
                0);
        boolean isSupported =
                ShortcutManagerCompat.requestPinShortcut(
                        activity.getApplicationContext(),
                        shortCut,
                        shortcutCallbackIntent.getIntentSender());
        LogUtil2.i(SmartDoorActivity.TAG, "support shortcut:" + isSupported);
    }
}
