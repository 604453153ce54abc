/*
 * Task that edits one room through the SDK's editroom, passing the id, name, picture URL and type
 * unchanged, and reports the returned ErrorCode through the Response.
 */
package com.garleno.zzwcamera;

import com.norvivik.SDKCommonDef;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.runTask;

class UserClient$12 implements runTask
{
	final UserClient userClient;
	final String roomId;
	final String roomName;
	final String roomPicUrl;
	final int roomType;
	final Response response;

	UserClient$12(UserClient client, String roomId, String roomName, String roomPicUrl, int roomType, Response response)
	{
		this.userClient = client;
		this.roomId = roomId;
		this.roomName = roomName;
		this.roomPicUrl = roomPicUrl;
		this.roomType = roomType;
		this.response = response;
	}

	@Override
	public void runTask()
	{
		SDKCommonDef.ErrorCode ret = this.userClient.sdk.editroom(this.roomId, this.roomName, this.roomPicUrl, this.roomType);
		// Both callbacks receive the ErrorCode itself. When editroom returns null, neither
		// callback is called.
		if (ret != null)
			if (ret == SDKCommonDef.ErrorCode.ERR_OK)
				this.response.CallBackSuccess(ret);
			else
				this.response.CallBackFail(ret);
	}
}
