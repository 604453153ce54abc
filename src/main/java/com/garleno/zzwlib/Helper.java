/*
 * Opens ActivityWeb from the given activity; the two public methods differ only in the "type"
 * extra, 1 or 2, passed through the shared private helper.
 */
package com.garleno.zzwlib;

import android.app.Activity;
import android.content.Intent;

import com.garleno.zzwlib.activity.ActivityWeb;

public class Helper {

    public void jumpKingdeeProperty(Activity context, String _corporation,String _token) {
        kingdeeJump(context, _corporation, _token, 1);
    }

    public void jumpKingdeeFeedback(Activity context, String _corporation,String _token) {
        kingdeeJump(context, _corporation, _token, 2);
    }

    private void kingdeeJump(Activity context, String _corporation, String _token, int _type) {
        Intent intent = new Intent(context, ActivityWeb.class);
        intent.putExtra("type", _type);
        // _corporation travels as the "webURL" extra and _token as the "title" extra.
        intent.putExtra("webURL", _corporation);
        intent.putExtra("title", _token);
        context.startActivity(intent);
    }
}
