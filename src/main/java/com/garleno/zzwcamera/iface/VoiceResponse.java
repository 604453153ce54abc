package com.garleno.zzwcamera.iface;

/**
 * Voice command callback. It reports only the success result object.
 */
public interface VoiceResponse {
	/**
	 * 指令请求成功
	 * @param object
	 */
	void resultSuccess(Object object);

}
