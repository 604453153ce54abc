package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/// 每日定时任务信息
public final class SDKCommonDef$SensorTimeTask implements Serializable, Cloneable
{
	public String task_id;
	public SDKCommonDef$Periodic  per = SDKCommonDef$Periodic.defaultValue;
	public ArrayList<SDKCommonDef$DayOfWeek> days;
	public String time_zone_name;
	/**
	 * Same shape as ScenceTask plus this action field; per defaults to Only_one.
	 */
	public int action;
	public int time_zone_offset;
	public boolean is_open_time;
	public String open_time;

	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
};
