package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An unset address_type reads as 0, the disarmed value in its own comment.
 */
public final class SDKCommonDef$HomeSetAgainst implements Serializable, Cloneable {
	/**
	 *  接口调用结果
	 */
	public SDKCommonDef$ErrorCode res = SDKCommonDef$ErrorCode.defaultValue;
	/**
	 * 异常描述 appred为0的时候有效
	 */
	public String ErrDesc;
	/**
	 * homeid 
	 */
	public String home_id;
	/**
	 * 布防状态  0手机解防   1手机布防
	 */
	public int address_type;
	/**
	 * 是否安全模式  true在安全模式下  false在非安全模式下
	 */
	public boolean safe_status;
	/**
	 * 设置未成功的设备信息列表
	 */
	public ArrayList<SDKCommonDef$IpcInfomation> unsecess_ipcs;
	/**
	 *  推迟布防时间
	 */
	public int defense_delay;
	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy; the unsecess_ipcs list is shared with the original.
		return super.clone();
	}

}
