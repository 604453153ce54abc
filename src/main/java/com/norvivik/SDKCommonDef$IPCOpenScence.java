package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * err_resp starts at defaultValue; production_id and req_seq read as 0 until set.
 */
public final class SDKCommonDef$IPCOpenScence implements Serializable, Cloneable {
	/**
	 * error码
	 */
	public SDKCommonDef$ErrorCode err_resp = SDKCommonDef$ErrorCode.defaultValue;
	/**
	 * 异常描述 appred为0的时候有效
	 */
	public String err_desc;
	/**
	 * 设备production_id
	 */
	public int production_id;
	/**
	 * 请求序列号
	 */
	public int req_seq;
	/**
	 * 设备模式uuid
	 */
	public String scence_uuid;
	/**
	 * 用户ID
	 */
	public String userid;
	/**
	 * 某个用户，使用此模式情况下，无法关闭的信息
	 */
	public ArrayList<SDKCommonDef$IpcScenceInfomation> ipc_failscences;

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy; the ipc_failscences list is shared with the original.
		return super.clone();
	}

}
