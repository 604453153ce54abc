/*
 * Task that removes the listed cameras from an address through the SDK's addressRemoveIpcs,
 * forwarding the isDelData and isDelSensor flags unchanged and reporting the returned ErrorCode.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$13 implements runTask
{
	final UserClient userClient;
	final String addressId;
	final String[] ipcIds;
	final boolean isDelData;
	final boolean isDelSensor;
	final Response response;

	UserClient$13(UserClient client, String addressId, String[] ipcIds, boolean isDelData, boolean isDelSensor, Response response)
	{
		this.userClient = client;
		this.addressId = addressId;
		this.ipcIds = ipcIds;
		this.isDelData = isDelData;
		this.isDelSensor = isDelSensor;
		this.response = response;
	}

	@Override
	public void runTask()
	{
		SDKCommonDef.ErrorCode ret = this.userClient.sdk.addressRemoveIpcs(this.addressId, this.ipcIds, this.isDelData, this.isDelSensor);
		// There is no null check here, unlike the room and camera-info tasks. A null code is not
		// ERR_OK, so it reaches CallBackFail as null.
		if (ret == SDKCommonDef.ErrorCode.ERR_OK)
			this.response.CallBackSuccess(ret);
		else
			this.response.CallBackFail(ret);
	}
}
