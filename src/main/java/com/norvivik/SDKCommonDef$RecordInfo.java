package com.norvivik;

import java.io.Serializable;

/**
 * \brief 录制文件结构
 */
public final class SDKCommonDef$RecordInfo implements Serializable, Cloneable
{
	public String ipc_id; ///< IPC Id
	public String file_name; ///< 录制文件名字
	public String url_address; ///< 播放地址
	public String start_time; ///< 开始时间
	public String stop_time; ///< 结束时间
	public String address_id; ///< 地址 Id
	public String record_id; ///< 录制文件 Id
	public String record_type; ///< 录制类型
	/**
	 * Stored as its own int; nothing here keeps it consistent with start_time and stop_time.
	 */
	public int duration; ///< 时长

	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
};
