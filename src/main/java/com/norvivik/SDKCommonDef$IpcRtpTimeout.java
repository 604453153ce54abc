package com.norvivik;

import java.io.Serializable;

/**
 * ipc rtp接收数据超时信息
 */
public final class SDKCommonDef$IpcRtpTimeout implements Serializable, Cloneable {
	/**
	 * ipc的id
	 */
	public String ipc_id;
	/**
	 * 超时信息内容
	 */
	public String content;
	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy of the two String fields.
		return super.clone();
	}
	 
}
