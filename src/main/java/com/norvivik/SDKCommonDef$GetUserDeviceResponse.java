package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户生产厂家设备信息
 */
public final class SDKCommonDef$GetUserDeviceResponse implements Serializable, Cloneable {

	/**
	 * 接口调用结果
	 */
	public SDKCommonDef$ThirdErrorCode error = SDKCommonDef$ThirdErrorCode.defaultValue;
	/**
	 * 异常描述 
	 */
	public String errdesc;
	/**
	 * 生产cameraList
	 */
	public ArrayList<SDKCommonDef$ServerIpcInfo> IpcList;

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy; the clone and the original share one IpcList, so adding or removing
		// entries affects both.
		return super.clone();
	}

}
