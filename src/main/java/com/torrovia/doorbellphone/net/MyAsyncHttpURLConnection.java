/*
 * Posts a byte array over HTTP and reports the result to the handler given at construction: code 0
 * with the exception when setup, upload or reading fails, the body bytes on a 200 reply, and the
 * status code otherwise.
 */
package com.torrovia.doorbellphone.net;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.torrovia.doorbellphone.util.LogUtil2;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyAsyncHttpURLConnection {
	private final String TAG = "MyAsyncHttpURLConnection";

	private HttpResponseHandler responseListerner;

	public MyAsyncHttpURLConnection(HttpResponseHandler responseListerner) {
		this.responseListerner = responseListerner;
	}

	public  void httpPost(String url, byte[] data) {
		int res;
		HttpURLConnection conn = null;
		try {
			URL restURL = new URL(url);
			conn = (HttpURLConnection) restURL.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", "binary/octet-stream");

			OutputStream outStream2 = conn.getOutputStream();
			outStream2.write(data);
			outStream2.flush();
			outStream2.close();
			LogUtil2.i(TAG, "file is posting");
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			if (conn != null)
				conn.disconnect();
			// The early return means no status is read once the upload has failed, and the
			// connection is already closed at this point.
			responseListerner.sendFailureMessage(0, null, null, e);
			return;
		}
		try {
			res = conn.getResponseCode();

			LogUtil2.i(TAG, "res:" + res);
			if (res == 200) {
				InputStream inStream = conn.getInputStream();
				int len = 0;
				StringBuffer sb = new StringBuffer();
				// Each byte read becomes one char, so re-encoding as ISO-8859-1 in the success
				// call gives back the original bytes.
				while ((len = inStream.read()) != -1) {
					sb.append((char) len);
				}
				LogUtil2.i(TAG, "200:" + sb.toString());
				responseListerner.sendSuccessMessage(res, null, sb.toString().getBytes("ISO-8859-1"));
			} else {
				// Non-200 statuses, including other 2xx codes, carry no body or exception.
				responseListerner.sendFailureMessage(res, null, null, null);
			}
		} catch (Exception ex) {
			ThrowableExtension.printStackTrace(ex);
			responseListerner.sendFailureMessage(0, null, null, ex);
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
