package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/** 获取指定IPC下的指定传感器的值 */
public final class SDKCommonDef$GetIpcSensorValue implements Serializable, Cloneable
{
	/*-
	CGI：getipcsensorvalue.cgi?
	     clientid={guid}
	     &userid={userid}
	     &home_id={家庭编号}
	     &ipc_id={IPCID}
	     &sensor_id={传感器ID（MAC）}
	     &begin_time={开始查找时间点}
	     &query_records={查找的最大记录数量约束值}
	功能： 获取指定IPC下的指定传感器的值
	*/
	
	public SDKCommonDef$ErrorCode res;	/*应答消息代码*/
	public String ErrDesc;	/*应答消息代码为0时，服务器省略此字段*/

	/*请求参数*/
	public String ipc_id;	/*14位ipc设备编号*/
	/**
	 * Sensor MAC address, used as the sensor id.
	 */
	public String sensor_id;/*传感器ID（MAC）*/
	/**
	 * Upper bound on the records returned; if left unset it is 0, the int default.
	 */
	public int query_records;/*请求记录数量上限*/
	public String begin_time;/*开始时间*/
	public String end_time;	/*结束时间*/
	
	/*应答参数*/
	public ArrayList<SDKCommonDef$IpcSensorData> sensor_value;

	/*初始化成员*/
	public SDKCommonDef$GetIpcSensorValue()
	{
		// Only res is set; sensor_value stays null until the reply.
		res = SDKCommonDef$ErrorCode.defaultValue;
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
