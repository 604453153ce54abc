package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/// 查询报警事件列表
public final class SDKCommonDef$ReAlarmEventList_02 implements Serializable, Cloneable
{
	public SDKCommonDef$ErrorCode res  = SDKCommonDef$ErrorCode.defaultValue; //结果
	public String ErrDesc; //描述
	/**
	 * The only field absent from ReAlarmEventList; the remaining fields match that class one for
	 * one.
	 */
	public String address_id;
	
	public int listType; //列表类型
	public String begintime; //开始时间
	public String endtime; //结束时间
	public int selAlarmtype; //报警类型
	
	
	public int offset;
	public int limit;
	
	public ArrayList<SDKCommonDef$AlarmEventinfo>  AlarmEvents; //报警事件列表
	

	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
};
