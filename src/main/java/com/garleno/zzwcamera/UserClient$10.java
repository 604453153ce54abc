/*
 * Task that asks the SDK to bind one camera to one address, passing both ids and both names
 * unchanged, and sends the AddressBindIpcs result to the caller's Response.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

/**
 * Camera-to-address bind task used by bindIpc. A null result from the SDK is reported as ERR_UNKNOWN.
 */
class UserClient$10 implements runTask
{
	final UserClient userClient;
	final String addressID;
	final String addressName;
	final String ipcID;
	final String ipcName;
	final Response response;

	UserClient$10(UserClient client, String addressID, String addressName, String ipcID, String ipcName, Response response)
	{
		this.userClient = client;
		this.addressID = addressID;
		this.addressName = addressName;
		this.ipcID = ipcID;
		this.ipcName = ipcName;
		this.response = response;
	}

	@Override
	public void runTask()
	{
		SDKCommonDef.AddressBindIpcs ret = this.userClient.sdk.addressBindIpcs(this.addressID, this.addressName, this.ipcID, this.ipcName);
		if (ret != null) {
			// On success the caller gets the whole AddressBindIpcs object. On failure it gets only
			// the res code, so the fail handler always receives an ErrorCode value.
			if (ret.res == SDKCommonDef.ErrorCode.ERR_OK)
				this.response.CallBackSuccess(ret);
			else
				this.response.CallBackFail(ret.res);
		} else {
			this.response.CallBackFail(SDKCommonDef.ErrorCode.ERR_UNKNOWN);
		}
	}
}
