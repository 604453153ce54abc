/*
 * Task that sends one IpcInfomation to the SDK's updateIpcInfo and reports the returned ErrorCode
 * through the Response.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$11 implements runTask
{
	final UserClient userClient;
	final SDKCommonDef.IpcInfomation ipcInfomation;
	final Response response;

	UserClient$11(UserClient client, SDKCommonDef.IpcInfomation ipcInfomation, Response response)
	{
		this.userClient = client;
		this.ipcInfomation = ipcInfomation;
		this.response = response;
	}

	@Override
	public void runTask()
	{
		SDKCommonDef.ErrorCode ret = this.userClient.sdk.updateIpcInfo(this.ipcInfomation);
		// ERR_OK goes to CallBackSuccess and any other code goes to CallBackFail. A null code
		// fires neither callback.
		if (ret != null)
			if (ret == SDKCommonDef.ErrorCode.ERR_OK)
				this.response.CallBackSuccess(ret);
			else
				this.response.CallBackFail(ret);
	}
}
