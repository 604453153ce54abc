/*
 * Performs one HTTP GET as a Runnable and reports the whole response body to an optional listener.
 * run calls request, which connects with twenty-second connect and read timeouts and joins the
 * body lines. It then closes the stream and disconnects, and wraps the text in a ResultToken for
 * onSuccess. Any exception instead reaches onFailure with a new ResultToken that has no result
 * set.
 */
package com.garleno.distributedpush.net;

import android.util.Log;

import com.garleno.distributedpush.api.IRequestListener;
import com.garleno.distributedpush.api.ResultToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HttpGET请求
 */
public class HttpGETRequest implements Runnable {

    private IRequestListener iRequestListener;

    public HttpGETRequest(IRequestListener iRequestListener, String url) {
        this.iRequestListener = iRequestListener;
        this.url = url;
    }

    private String url = "";

    /**
     * 请求失败
     */
    private void failResult(Exception e) {
        if (iRequestListener != null) {
            iRequestListener.onFailure(new ResultToken(), e);
        }
    }

    /**
     * 发起请求
     */
    private void request(){
        try {
            // A malformed URL throws here and goes straight to failResult.
            URL _httpUrl = new URL(url);
            HttpURLConnection httpUrlConnection = (HttpURLConnection) _httpUrl.openConnection();
            httpUrlConnection.setRequestMethod("GET");//使用GET方式获取
            httpUrlConnection.setConnectTimeout(20000);
            httpUrlConnection.setReadTimeout(20000);
            InputStream in = null;
            String _result;
            try {
                httpUrlConnection.connect();
                in = httpUrlConnection.getInputStream();//获取返回的数据
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuffer result = new StringBuffer();
                String s = null;
                // readLine drops line terminators, so a body of "a\nb" becomes "ab".
                while ((s = reader.readLine()) != null) {
                    result.append(s);
                }
                _result = result.toString();
            } finally {
                // The nested finally makes disconnect run even if closing the stream throws.
                try {
                    if (in != null) {
                        in.close();
                    }
                } finally {
                    httpUrlConnection.disconnect();
                }
            }
            ResultToken resultToken = new ResultToken();
            resultToken.setResult(_result);
            Log.e("HttpGETRequest", "获取到结果result: " + _result);
            if (iRequestListener != null) {
                // onSuccess runs inside the try, so an exception it throws is also reported
                // through onFailure.
                iRequestListener.onSuccess(resultToken);
            }
        } catch (Exception e) {
            failResult(e);
        }
    }

    @Override
    public void run() {
        request();
    }
}
