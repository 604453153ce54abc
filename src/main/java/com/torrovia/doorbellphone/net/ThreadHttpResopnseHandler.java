/*
 * Turns text responses into JSON and routes them to a JsonCallback by the body's "error" field.
 * Transport failures, unparsable bodies and unlisted codes all end in faile.
 */
package com.torrovia.doorbellphone.net;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.loopj.android.http.TextHttpResponseHandler;
import com.torrovia.common.callback.JsonCallback;
import com.torrovia.doorbellphone.util.LogUtil2;

import org.apache.http.Header;

/**
 * Every response ends in exactly one callback unless a callback itself throws an exception other
 * than JSONException.
 */
public class ThreadHttpResopnseHandler extends TextHttpResponseHandler {
    private final String TAG = "ThreadHttpResopnseHandler";
    private JsonCallback responI;

    public ThreadHttpResopnseHandler(JsonCallback responI) {
        this.responI = responI;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable t) {
        responI.faile();
    }

    @Override
    public void onSuccess(final int statusCode, Header[] headers, String content) {
        LogUtil2.i(TAG, "content:" + content);
        boolean successDelivered = false;
        try {
            JSONObject jsObj = JSONObject.parseObject(content);
            // When parsing yields null, faile is called and nothing else is read.
            if (jsObj == null) {
                responI.faile();
                return;
            }
            // fastjson's getString turns a numeric value into text, so {"error":0} matches "0"
            // just like {"error":"0"}. A missing key gives null, which matches no branch and falls
            // through to faile.
            String error = jsObj.getString("error");
            // Success codes are 0, 200 to 204 and 409. For example, {"error":"203"} reaches
            // success, while {"error":"305"} and {"error":"409x"} reach the final else.
            if ("0".equals(error)) {
                successDelivered = true;
                responI.success(jsObj);
            } else if ("200".equals(error)) {
                successDelivered = true;
                responI.success(jsObj);
            } else if ("201".equals(error)) {
                successDelivered = true;
                responI.success(jsObj);
            } else if ("202".equals(error)) {
                successDelivered = true;
                responI.success(jsObj);
            } else if ("203".equals(error)) {
                successDelivered = true;
                responI.success(jsObj);
            } else if ("204".equals(error)) {
                successDelivered = true;
                responI.success(jsObj);
            } else if ("300".equals(error)) {
                // Every listed 3xx, 4xx (except 409) and 5xx code behaves exactly like the final
                // else.
                responI.faile();
            } else if ("301".equals(error)) {
                responI.faile();
            } else if ("302".equals(error)) {
                responI.faile();
            } else if ("303".equals(error)) {
                responI.faile();
            } else if ("304".equals(error)) {
                responI.faile();
            } else if ("400".equals(error)) {
                responI.faile();
            } else if ("401".equals(error)) {
                responI.faile();
            } else if ("402".equals(error)) {
                responI.faile();
            } else if ("403".equals(error)) {
                responI.faile();
            } else if ("404".equals(error)) {
                responI.faile();
            } else if ("405".equals(error)) {
                responI.faile();
            } else if ("406".equals(error)) {
                responI.faile();
            } else if ("407".equals(error)) {
                responI.faile();
            } else if ("408".equals(error)) {
                responI.faile();
            } else if ("409".equals(error)) {
                // handed on as HttpResponseHandler does
                successDelivered = true;
                responI.success(jsObj);
            } else if ("410".equals(error)) {
                responI.faile();
            } else if ("411".equals(error)) {
                responI.faile();
            } else if ("412".equals(error)) {
                responI.faile();
            } else if ("413".equals(error)) {
                responI.faile();
            } else if ("414".equals(error)) {
                responI.faile();
            } else if ("500".equals(error)) {
                responI.faile();
            } else if ("501".equals(error)) {
                responI.faile();
            } else if ("502".equals(error)) {
                responI.faile();
            } else if ("503".equals(error)) {
                responI.faile();
            } else if ("504".equals(error)) {
                responI.faile();
            } else {
                responI.faile();
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);

            // The catch also fires when success itself throws JSONException while reading the
            // object. The flag stops that from being followed by a second, contradictory faile
            // call.
            if (!successDelivered) {
                responI.faile();
            }
        }
    }

}
