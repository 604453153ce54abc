/*
 * Connect task for UserClient.connectService: it sets the SDK's version-2 flag, connects, reports
 * with a null payload, and stores Conncting or DisConnect in the client's status.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;
import com.garleno.zzwteccamera.model.ConnectStatus;

class UserClient$1 implements runTask
{
	final UserClient userClient;
	final Response response;

	UserClient$1(UserClient client, Response response)
	{
		this.userClient = client;
		this.response = response;
	}

	@Override
	public void runTask()
	{
		userClient.sdk.setVersion2(true);
		if (userClient.sdk.connectService() == SDKCommonDef.ErrorCode.ERR_OK) {
			response.CallBackSuccess(null);
			// The status changes only after the callback returns, so code inside CallBackSuccess
			// still reads the old status.
			userClient.status = ConnectStatus.Conncting;
		} else {
			response.CallBackFail(null);
			userClient.status = ConnectStatus.DisConnect;
		}
	}

}
