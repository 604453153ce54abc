package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/** 获取当前指定多个Ipcs的截图信息信息 */
public final class SDKCommonDef$GetIpcImg implements Serializable, Cloneable
{
	/*-
	CGI：getimg.cgi?clientid={guid}&userid={userid}&ipc_ids={多个ipc设备编号}
	*/

	public SDKCommonDef$ErrorCode res;		/*应答消息代码*/
	public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/

	/*请求参数*/
	public ArrayList<String> ipc_ids;	/*请求多个ipc设备列表*/
	/*应答参数*/
	public ArrayList<SDKCommonDef$IpcInfomation> Ipcs;/*IPC信息，新增时为空表示没有ipc设备，此时们需要增加ipc*/

	/*初始化成员*/
	public SDKCommonDef$GetIpcImg()
	{
		// Only res is set; ipc_ids and Ipcs are both null until the caller and the reply fill
		// them.
		res = SDKCommonDef$ErrorCode.defaultValue;
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
