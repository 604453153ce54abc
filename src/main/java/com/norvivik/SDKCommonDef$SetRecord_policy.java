package com.norvivik;

import java.io.Serializable;

/// 设置录制信息
public final class SDKCommonDef$SetRecord_policy implements Serializable, Cloneable
{
	public boolean all_day;
	public String start_time;
	public String stop_time;
	public int day;
	public boolean is_cycle;
	

	/**
	 * Primitives and Strings only, so the copy is independent.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
};
