package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/** 获取指定IPC的空气质量数据 */
public final class SDKCommonDef$GetIpcAirQuality implements Serializable, Cloneable
{
	/*-
	CGI：getipcsensorday.cgi?
	     clientid={guid}
	     &userid={userid}
	     &ipc_id={IPCID}
	     &home_id={家庭编号}
	     &sensor_id={传感器ID（MAC）}
	     &begin_time={开始查找时间点}
	     &end_time={结束查找时间点}
	*/
	
	public SDKCommonDef$ErrorCode res;	/*应答消息代码*/
	public String ErrDesc;	/*应答消息代码为0时，服务器省略此字段*/

	/*请求参数*/
	public String home_id;	/*家庭编号*/
	public String ipc_id;	/*14位ipc设备编号*/
	public String begin_time;/*开始时间*/
	public String end_time;	/*结束时间*/
	
	/*应答参数*/
	public ArrayList<SDKCommonDef$IpcSensorData> QualityLevel;

	/*初始化成员*/
	public SDKCommonDef$GetIpcAirQuality()
	{
		// Only res is given a start value; the four request Strings stay null until set.
		res = SDKCommonDef$ErrorCode.defaultValue;
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
