package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

public final class SDKCommonDef$GetUserScenceRoomResponse implements Serializable, Cloneable {
	/**
	 * 接口调用结果
	 */
	public SDKCommonDef$ThirdErrorCode error = SDKCommonDef$ThirdErrorCode.defaultValue;
	/**
	 * 异常描述 
	 */
	public String errdesc;
	/**
	 * 用户的区域列表
	 */
	public ArrayList<SDKCommonDef$ServerRoomInfo> RoomList;
	/**
	 * 用户的模式列表
	 */
	public ArrayList<SDKCommonDef$ServerScenceInfo> ScenceList;
	
	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy; RoomList and ScenceList are shared with the original, not copied.
		return super.clone();
	}
	 
}
