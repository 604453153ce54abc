package com.norvivik;

import java.io.Serializable;

/** 获取IPC自身的接入wifi的相关信息 */
public final class SDKCommonDef$GetIpcWifiInfo implements Serializable, Cloneable
{
	/*-
	CGI：getipcwifi.cgi?
	     clientid={guid}
	     &userid={userid}
	     &ipc_id={IPCID}
	功能： 获取IPC自身的接入wifi的相关信息
	*/
	
	public SDKCommonDef$ErrorCode res;	/*应答消息代码*/
	public String ErrDesc;	/*应答消息代码为0时，服务器省略此字段*/

	/*请求参数*/
	public String ipc_id;	/*14位ipc设备编号*/

	/*应答参数*/
    public boolean is_wifi;
    public int wifi_signal;
    /**
     * SSID as raw bytes rather than a String; clone shares this array.
     */
    public byte wifi_ssid[];

	/*初始化成员*/
	public SDKCommonDef$GetIpcWifiInfo()
	{
		// is_wifi and wifi_signal start at false and 0 until a reply sets them.
		res = SDKCommonDef$ErrorCode.defaultValue;
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
