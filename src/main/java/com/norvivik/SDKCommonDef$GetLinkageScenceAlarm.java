package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/** 获取门锁指纹相关联动配置信息-报警场景 */
public final class SDKCommonDef$GetLinkageScenceAlarm implements Serializable, Cloneable
{
	/*-
	CGI:getlinkagescencealarm.cgi?
		scence_id={场景编号}
	门锁指纹相关联动配置信息
	*/

	public SDKCommonDef$ErrorCode res;		/*应答消息代码*/
	public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/

	/*请求参数*/
	public String scence_id;	/*场景编号*/
	/*应答参数*/
	public ArrayList<SDKCommonDef$LinkageScenceAlarm> ipc_linkagescences;/*列表信息*/

	/*初始化成员*/
	public SDKCommonDef$GetLinkageScenceAlarm()
	{
		// scence_id is the only CGI parameter; ipc_linkagescences stays null until a reply.
		res = SDKCommonDef$ErrorCode.defaultValue;
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
