package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * \brief 情景数据结构
 */
public final class SDKCommonDef$ScenceEntity implements Serializable, Cloneable
{
    public String address_id; ///< 网关 Id
    public String scence_id; ///< 情景 Id
    public String scence_name; ///< 情景名字
    /**
     * ScenceTask also has its own is_open_time and open_time; nothing here reconciles the two.
     */
    public boolean is_open_time; ///< 是否开启定时
    public String open_time; ///< 开启时间
    public ArrayList<SDKCommonDef$ScenceTask>  task; ///< 情景任务
    public int scence_type; ///< 情景类型
    public int scence_value; ///< 情景数值
    public String scence_userid; ///< 用户 Id
    public String scence_info; ///< 情景信息
    public ArrayList<SDKCommonDef$IpcInfomation>  ipc_infos; ///< IPC信息
    public ArrayList<SDKCommonDef$LinkageScenceAlarm>  ipc_linkagescences;
	public int scence_code; ///< 对应到键值按钮

	/**
	 * Shallow: the task, ipc_infos and ipc_linkagescences lists are shared with the copy.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
};
