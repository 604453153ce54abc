/*
 * Adapts text HTTP responses to a TextCallback, showing a network-error message on an Activity
 * before reporting any failure.
 */
package com.torrovia.doorbellphone.net;

import android.app.Activity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.torrovia.common.callback.TextCallback;
import com.torrovia.doorbellphone.diywidget.AppMsg;

import org.apache.http.Header;

public class O2OHttpResponseHandler extends TextHttpResponseHandler {

	private Activity context;
	private TextCallback responI;

	public O2OHttpResponseHandler(Activity context, TextCallback responI) {
		this.context = context;
		this.responI = responI;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseBody,
			Throwable error) {
		// The message asks the user to check the network connection, and the duration argument is
		// 0.
		AppMsg.makeText(context, "请检查网络连接", 0).show();

		responI.faile();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		// The body is handed on as unparsed text.
		responI.success(content);
	}

}
