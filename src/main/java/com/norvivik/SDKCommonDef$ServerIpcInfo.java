package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * \brief IPC信息
 */
public final class SDKCommonDef$ServerIpcInfo implements Serializable, Cloneable
{
    public boolean ipc_status; ///< IPC状态
    public String ipc_id; ///< ipcid
    public String ipc_name; ///< ipc名字
    public String ipc_versions; ///< ipc版本号
    public String ipc_production_id; ///< ipc生产厂家
    public String ipc_device_model; ///< IPC设备型号
    /**
     * Null until assigned; clone() shares it, along with each ServerSensorInfo and its
     * ChildDevList.
     */
    public ArrayList<SDKCommonDef$ServerSensorInfo>  SensorList; ///< 传感器列表

	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
};
