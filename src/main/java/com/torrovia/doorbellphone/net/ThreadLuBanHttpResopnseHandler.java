/*
 * Parses text responses as JSON and reports success only when the body's "message" equals "成功",
 * the Chinese word for success. Every other outcome goes to faile.
 */
package com.torrovia.doorbellphone.net;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.loopj.android.http.TextHttpResponseHandler;
import com.torrovia.common.callback.JsonCallback;
import com.torrovia.doorbellphone.util.LogUtil2;

import org.apache.http.Header;

public class ThreadLuBanHttpResopnseHandler extends TextHttpResponseHandler {
    private final String TAG = "ThreadHttpResopnseHandler";
    private JsonCallback responI;

    public ThreadLuBanHttpResopnseHandler(JsonCallback responI) {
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
            // A null parse result gives a null message, which then fails the equality check and
            // goes to faile.
            String message = jsObj == null ? null : jsObj.getString("message");
            if ("成功".equals(message)) {
                successDelivered = true;
                responI.success(jsObj);
            } else {
                responI.faile();
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            // A JSONException thrown from inside success leaves the flag set, so faile does not
            // also fire. A parse error before that point still reports failure.
            if (!successDelivered) {
                responI.faile();
            }
        }
    }

}
