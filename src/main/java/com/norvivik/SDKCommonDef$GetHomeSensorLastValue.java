package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/** 获取指定家庭/用户下的传感器的最新传感情况 */
public final class SDKCommonDef$GetHomeSensorLastValue implements Serializable, Cloneable
{
	/*-
	CGI：gethomesensorlast.cgi?
	     clientid={guid}
	     &userid={userid}
	     &home_id={家庭编号}
	     &sensor_type={是否获取指定传感器类型，0：获取所有}
	功能： 获取指定家庭/用户下的传感器的最新传感情况
	*/
	
	public SDKCommonDef$ErrorCode res;	/*应答消息代码*/
	public String ErrDesc;	/*应答消息代码为0时，服务器省略此字段*/

	/*请求参数*/
	public String home_id;	/*家庭编号*/
	/**
	 * 0 asks for every sensor type; any other value filters to that one type.
	 */
	public int sensor_type;	/*传感器类型，0：获取所有*/

	/*应答参数*/
	public ArrayList<SDKCommonDef$IpcSensorValue> sensor_value;
	
	/*初始化成员*/
	public SDKCommonDef$GetHomeSensorLastValue()
	{
		res = SDKCommonDef$ErrorCode.defaultValue;
		// Equals the int default: a request that never sets it asks for all types.
		sensor_type = 0;
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
