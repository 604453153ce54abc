package com.garleno.zzwcamera.iface;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;

/**
 * Command outcome: a success payload object, or an ErrorCode on failure.
 */
public interface Response {
	/**
	 * 指令请求成功
	 * @param object
	 */
	void CallBackSuccess(Object object);
	/**
	 * 指令请求失败
	 * @param errorCode
	 */
	void CallBackFail(ErrorCode errorCode);

}
