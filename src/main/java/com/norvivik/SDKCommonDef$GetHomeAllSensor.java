package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/** 获取房间下所有的传感器信息 */
public final class SDKCommonDef$GetHomeAllSensor implements Serializable, Cloneable
{
	/*-
	CGI：gethomeallsensor.cgi?
	     clientid={guid}
	     &userid={userid}
	     &home_id={家庭编号}
	功能： 获取房间下所有的传感器信息
	*/
	
	public SDKCommonDef$ErrorCode res;	/*应答消息代码*/
	public String ErrDesc;	/*应答消息代码为0时，服务器省略此字段*/

	/*请求参数*/
	public String home_id;	/*家庭编号*/

	/*应答参数*/
	public ArrayList<SDKCommonDef$AppSensorInfo> sensors;	/*返回的所有传感器信息*/

	/*初始化成员*/
	public SDKCommonDef$GetHomeAllSensor()
	{
		// Only res gets a start value; home_id and sensors stay null until the caller and the
		// reply set them.
		res = SDKCommonDef$ErrorCode.defaultValue;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
