/*
 * Turns the raw string reply of one API call into a call on an ApiCallback. The body is first
 * decoded with CipherUtils.enmakeDoor and the per-call key, then parsed as JSON and routed by its
 * "error" code. Codes 0, 200, 201 and 406 reach success, 309 and any unlisted code reach faile,
 * and 308 and 412 end the session instead of calling back. A transport failure, a decode error or
 * a malformed reply ends in faile.
 */
package com.torrovia.doorbellphone.net;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.a.a.a.ad;
import com.torrovia.net.callback.ApiCallback;
import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.ActivityLogin;
import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.diywidget.AppMsg;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.CipherUtils;
import com.torrovia.doorbellphone.util.LogUtil2;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class nHttpResponseHandler extends ad {
    private final String TAG = "nHttpResponseHandler";
    private ApiCallback responI;
    private Activity context;
    private String key;
    public nHttpResponseHandler(Activity context, String key, ApiCallback responI) {
        this.context = context;
        this.responI = responI;
        this.key=key;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        AppMsg.makeText(context, context.getString(R.string.fail_not_net_msg), 0).show();
        responI.faile();
    }


    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        try {
            // The decoded text replaces responseBody, so the log and the JSON parse below both see
            // the plain content. An exception from decoding lands in the outer catch and calls
            // faile.
            responseBody= CipherUtils.enmakeDoor(responseBody,key);
            LogUtil2.i(TAG, "content:" + responseBody);
            try {
                JSONObject jResObj = new JSONObject(responseBody);
                String error = jResObj.getString("error");
                // Both fields are read with getString, so a reply without errormsg throws and ends
                // in faile even when error is 0.
                String errormsg = jResObj.getString("errormsg");
                if (error.equals("0")) {
                    responI.success(jResObj);
                } else if (error.equals("200")) {
                    // Codes 200, 201 and 406 show a message and still pass the whole object to
                    // success, so a caller must read error itself to tell them apart from 0.
                    AppMsg.makeText(context, context.getString(R.string.result_password_error), 2).show();
                    responI.success(jResObj);
                } else if (error.equals("201")) {
                    AppMsg.makeText(context, context.getString(R.string.result_num_null), 2).show();
                    responI.success(jResObj);
                } else if (error.equals("412")) {
                    //被其它手机顶号
                    Toast.makeText(context,context.getString(R.string.app_login_other_device), Toast.LENGTH_LONG).show();
                    // Codes 412 and 308 clear the "app" preferences, call APP.exit and open
                    // ActivityLogin. Neither success nor faile is called for them.
                    AppUtils.clearPerfssences("app");
                    APP.exit();
                    Intent i = new Intent(context, ActivityLogin.class);
                    context.startActivity(i);
                }else if (error.equals("406")) {
                    AppMsg.makeText(context, context.getString(R.string.result_null), 2).show();
                    responI.success(jResObj);
                }else if (error.equals("308")) {
                    AppMsg.makeText(context, context.getString(R.string.no_login), 1).show();

                    AppUtils.clearPerfssences("app");
                    APP.exit();
                    //跳转到登录界面
                    Intent i = new Intent(context, ActivityLogin.class);
                    context.startActivity(i);
                }else if (error.equals("309")) {
                    AppMsg.makeText(context, context.getString(R.string.no_authority), 0).show();
                    responI.faile();
                } else {
                    AppMsg.makeText(context, errormsg, 2).show();
                    responI.faile();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                responI.faile();
            }
        }catch (Exception e){
            e.printStackTrace();
            responI.faile();
        }
    }


}
