package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/** 获取家电设备信息*/
public final class SDKCommonDef$GetHomeAppliance implements Serializable, Cloneable
{
	/*-
	CGI：getapplianceiptv.cgi?clientid={guid}&userid={userid}&ipc_id={IPCID}&sensor_id={网关ID（MAC）}&serial_number={序列号}
	*/

	public SDKCommonDef$ErrorCode res;		/*应答消息代码*/
	public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/

	public String ipc_id;		/*14位IPC设备编号*/
	/**
	 * Gateway MAC, sent as sensor_id in the CGI request together with ipc_id and serial_number.
	 */
	public String sensor_id;	/*网关ID（MAC）*/
	public String serial_number;/*序列号*/

    /*家电信息列表*/
    public ArrayList<SDKCommonDef$SensorChildEntity> home_appliances;

	/*初始化成员*/
	public SDKCommonDef$GetHomeAppliance()
	{
		// home_appliances is null until a reply fills it.
		res = SDKCommonDef$ErrorCode.defaultValue;
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
