/*
 * When a switch-account result carries a non-empty response, stores it as the player ID through
 * PlayerIdStore and then, if a notifier was supplied, tells the game that the account changed.
 */
package com.huawei.appmarket.component.buoycircle.impl.sensor;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appmarket.component.buoycircle.api.SwitchAccountNotifier;
import com.huawei.appmarket.component.buoycircle.impl.task.ResultListener;
import com.huawei.appmarket.component.buoycircle.impl.storage.PlayerIdStore;
import com.huawei.appmarket.component.buoycircle.impl.log.AppLog;

/**
 * class for switch account handler.
 *
 */
public class SwitchGameAccountHandler implements ResultListener {
    private Context context;

    private SwitchAccountNotifier gameListener;

    public SwitchGameAccountHandler(Context context, SwitchAccountNotifier listener) {
        this.context = context;
        this.gameListener = listener;
    }

    @Override
    public void onResult(int resultCode, String response) {
        // A null or empty response is ignored entirely, whatever the result code: nothing is saved
        // and the game is not notified.
        if (!TextUtils.isEmpty(response)) {
            PlayerIdStore.getInstance().savePlayerId(context, response);
            if (gameListener != null) {
                gameListener.notifySwitchGameAccount();
                AppLog.i("SwitchGameSubAcctHandler", "notify game switch account");
            }
        }
    }
}
