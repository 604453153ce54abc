package com.norvivik;

import java.io.Serializable;

/** 获取IPC信息 */
public final class SDKCommonDef$GetIpcInfo implements Serializable, Cloneable
{
	/*-
	CGI：getuserips.cgi?clientid={guid}&userid={userid}
	获取单个ipc的信息
	*/

	public SDKCommonDef$ErrorCode res;		/*应答消息代码*/
	/**
	 * Null on success, since the server drops it when the code is 0.
	 */
	public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/

	/*请求参数*/
	public String ipc_id;		/*ipc设备编号*/
	/*应答参数*/
	public SDKCommonDef$IpcInfomation ipcinfo;/*IPC信息*/

	/*初始化成员*/
	public SDKCommonDef$GetIpcInfo()
	{
		res = SDKCommonDef$ErrorCode.defaultValue;
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
