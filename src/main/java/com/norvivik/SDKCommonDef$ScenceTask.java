package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * \brief 情景任务
 */
public final class SDKCommonDef$ScenceTask implements Serializable, Cloneable
{
    public String task_id; ///< 任务Id
    /**
     * Defaults to Only_one (1); days stays null until assigned and is shared, not copied, by
     * clone().
     */
    public SDKCommonDef$Periodic  per = SDKCommonDef$Periodic.defaultValue; ///< 周期类型
	public ArrayList<SDKCommonDef$DayOfWeek>  days; ///< 日计划
	public String time_zone_name; ///< 时区名称
	public int time_zone_offset; ///< 时区偏移
	public boolean is_open_time; ///< 是否开启定时
	public String open_time; ///< 开启时间

	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
};
