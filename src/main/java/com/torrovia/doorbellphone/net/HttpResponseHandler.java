/*
 * Turns the text body of an android-async-http request into a call on an ApiCallback, and shows a
 * CustomToast on the Activity for most outcomes. onFailure covers transport failures. onSuccess
 * passes the body through CipherUtils.enmake, parses it as JSON and branches on its string "error"
 * field. Codes 0, 200 to 204 and 409 lead to success with the parsed object, and every other code
 * leads to faile. The successDelivered flag makes sure only one callback method is reached per
 * response, even when parsing or the callback itself throws.
 */
package com.torrovia.doorbellphone.net;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.torrovia.net.callback.ApiCallback;

import com.torrovia.doorbellphone.diywidget.CustomToast;
import com.torrovia.doorbellphone.util.CipherUtils;
import app.http.Logger;
import com.torrovia.smarthouse.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpResponseHandler extends TextHttpResponseHandler {
    /**
     * Activity used both to build the toasts and to load the string resources shown in them, so it
     * is dereferenced on every response.
     */
    private Activity context;
    /**
     * Receiver of the outcome, which is either success(JSONObject) or faile() for each response.
     */
    private ApiCallback responI;
    private final String TAG = "HttpResponseHandler";

    public HttpResponseHandler(Activity context, ApiCallback callback) {
        this.context = context;
        this.responI = callback;
    }

    /**
     * Any transport-level failure shows the connection message and reports faile, whatever its
     * status code or body; the body and the error are not inspected.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        CustomToast.makeText(context, context.getString(R.string.check_net_connect), Toast.LENGTH_SHORT).show();
        responI.faile();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        // Records whether responI.success has already been entered, so the catch blocks below do
        // not add a faile call after a success whose callback threw.
        boolean successDelivered = false;
        try {
            // The raw body is replaced by the result of CipherUtils.enmake before it is logged and
            // parsed; if that call throws, the outer catch reports faile.
            content = CipherUtils.enmake(content);
            Logger.i(TAG, "content:" + content);
            try {
                JSONObject jsonObject = new JSONObject(content);
                // getString throws JSONException when the body has no "error" key, which lands in
                // the inner catch and reports faile. The code is matched with equals against exact
                // strings, so a value such as "00" falls through to the unknown-error branch.
                String code = jsonObject.getString("error");

                // Each branch shows the message resource named after its code and then calls
                // exactly one of success or faile. Success is used for 0 and 200 to 204 (and for
                // 409 further down); all other listed codes fail.
                if (code.equals("0")) {//操作成功
                    CustomToast.makeText(context, context.getString(R.string._0), 2).show();
                    // Set before the callback, so an exception thrown inside success is caught
                    // without also triggering faile.
                    successDelivered = true;
                    responI.success(jsonObject);
                } else if (code.equals("200")) {
                    CustomToast.makeText(context, context.getString(R.string._200), 2).show();
                    successDelivered = true;
                    responI.success(jsonObject);
                } else if (code.equals("201")) {
                    CustomToast.makeText(context, context.getString(R.string._201), 2).show();
                    successDelivered = true;
                    responI.success(jsonObject);
                } else if (code.equals("202")) {
                    CustomToast.makeText(context, context.getString(R.string._202), 2).show();
                    successDelivered = true;
                    responI.success(jsonObject);
                } else if (code.equals("203")) {
                    CustomToast.makeText(context, context.getString(R.string._203), 2).show();
                    successDelivered = true;
                    responI.success(jsonObject);
                } else if (code.equals("204")) {
                    CustomToast.makeText(context, context.getString(R.string._204), 2).show();
                    successDelivered = true;
                    responI.success(jsonObject);
                } else if (code.equals("300")) {
                    CustomToast.makeText(context, context.getString(R.string._300), Toast.LENGTH_SHORT).show();
                    responI.faile();
                } else if (code.equals("301")) {
                    CustomToast.makeText(context, context.getString(R.string._301), Toast.LENGTH_SHORT).show();
                    responI.faile();
                } else if (code.equals("302")) {
                    CustomToast.makeText(context, context.getString(R.string._302), Toast.LENGTH_SHORT).show();
                    responI.faile();
                } else if (code.equals("303")) {
                    CustomToast.makeText(context, context.getString(R.string._303), Toast.LENGTH_SHORT).show();
                    responI.faile();
                } else if (code.equals("304")) {
                    CustomToast.makeText(context, context.getString(R.string._304), Toast.LENGTH_SHORT).show();
                    responI.faile();
                } else if (code.equals("400")) {
                    CustomToast.makeText(context, context.getString(R.string._400), Toast.LENGTH_SHORT).show();
                    responI.faile();
                } else if (code.equals("401")) {
                    CustomToast.makeText(context, context.getString(R.string._401), Toast.LENGTH_SHORT).show();
                    responI.faile();
                } else if (code.equals("402")) {
                    CustomToast.makeText(context, context.getString(R.string._402), Toast.LENGTH_SHORT).show();
                    responI.faile();
                } else if (code.equals("403")) {
                    CustomToast.makeText(context, context.getString(R.string._403), Toast.LENGTH_SHORT).show();
                    responI.faile();
                } else if (code.equals("404")) {
                    CustomToast.makeText(context, context.getString(R.string._404), Toast.LENGTH_SHORT).show();
                    responI.faile();
                } else if (code.equals("405")) {
                    CustomToast.makeText(context, context.getString(R.string._405), Toast.LENGTH_SHORT).show();
                    responI.faile();
                } else if (code.equals("406")) {
                    CustomToast.makeText(context, context.getString(R.string._406), Toast.LENGTH_SHORT).show();
                    responI.faile();
                } else if (code.equals("407")) {
                    CustomToast.makeText(context, context.getString(R.string._407), Toast.LENGTH_SHORT).show();
                    responI.faile();
                } else if (code.equals("408")) {
                    CustomToast.makeText(context, context.getString(R.string._408), Toast.LENGTH_SHORT).show();
                    responI.faile();
                } else if (code.equals("409")) {
                    // 409 is delivered as success with no toast, unlike its neighbours in the 400
                    // range.
                    successDelivered = true;
                    responI.success(jsonObject);
                } else if (code.equals("410")) {
                    CustomToast.makeText(context, context.getString(R.string._410), Toast.LENGTH_SHORT).show();
                    responI.faile();
                } else if (code.equals("411")) {
                    CustomToast.makeText(context, context.getString(R.string._411), Toast.LENGTH_SHORT).show();
                    responI.faile();
                } else if (code.equals("412")) {
                    CustomToast.makeText(context, context.getString(R.string._412), Toast.LENGTH_SHORT).show();
                    responI.faile();
                } else if (code.equals("413")) {
                    CustomToast.makeText(context, context.getString(R.string._413), Toast.LENGTH_SHORT).show();
                    responI.faile();
                } else if (code.equals("414")) {
                    // 414 is the only code whose toast is positioned explicitly, at the top centre
                    // of the screen; the reference is kept so setGravity can run before show.
                    Toast toast = CustomToast.makeText(context, context.getString(R.string._414), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                    responI.faile();
                } else if (code.equals("500")) {
                    CustomToast.makeText(context, context.getString(R.string._500), Toast.LENGTH_SHORT).show();
                    responI.faile();
                } else if (code.equals("501")) {
                    CustomToast.makeText(context, context.getString(R.string._501), Toast.LENGTH_SHORT).show();
                    responI.faile();
                } else if (code.equals("502")) {
                    CustomToast.makeText(context, context.getString(R.string._502), Toast.LENGTH_SHORT).show();
                    responI.faile();
                } else if (code.equals("503")) {
                    CustomToast.makeText(context, context.getString(R.string._503), Toast.LENGTH_SHORT).show();
                    responI.faile();
                } else if (code.equals("504")) {
                    CustomToast.makeText(context, context.getString(R.string._504), Toast.LENGTH_SHORT).show();
                    responI.faile();
                } else {
                    // Any code not listed above, for example "999" or an empty string, shows the
                    // generic unknown-error message and fails.
                    CustomToast.makeText(context, context.getString(R.string.unknow_error), Toast.LENGTH_SHORT).show();
                    responI.faile();
                }

            } catch (JSONException e) {
                // Malformed JSON or a missing error field ends here; faile is skipped only when
                // success was already entered.
                e.printStackTrace();
                if (!successDelivered) {
                    responI.faile();
                }
            }
        } catch (Exception e) {
            // Catches everything else, including runtime errors from enmake, from toast creation
            // or from the callback, and keeps the same single-outcome rule.
            e.printStackTrace();
            if (!successDelivered) {
                responI.faile();
            }
        }

    }
}
