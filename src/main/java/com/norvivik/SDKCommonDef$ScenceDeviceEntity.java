package com.norvivik;

import java.io.Serializable;

/**
 * \brief 情景设备
 */
public final class SDKCommonDef$ScenceDeviceEntity implements Serializable, Cloneable
{
    public String device_id; ///< 设备id
    public boolean isipc; ///< 摄像头标记
    public String ipc_id; ///< IPC id
    public String scence_id; ///< 情景 id
    public int scence_status; ///< 设备状态
    public int scence_status_type; ///< 情景类型
    public int control_code; ///< 控制 Id

	/**
	 * All fields are primitives or Strings, so the copy is independent of the original.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
};
