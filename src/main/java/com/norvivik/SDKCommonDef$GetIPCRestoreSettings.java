package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/** ipc设备恢复默认设置后，客户端获取ipc基本信息 */
public final class SDKCommonDef$GetIPCRestoreSettings implements Serializable, Cloneable
{
	/*-
	CGI：getipc_rest.cgi?ipc_id={ipc_id}
	功能：恢复默认设置后，获取ipc基本信息
	*/

	public SDKCommonDef$ErrorCode res;		/*应答消息代码*/
	public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/
	/**
	 * The only input; every field below is filled from the IPC reply.
	 */
	public String ipc_id;		/*客户端需要传的参数*/
	
	/*ipc返回的参数*/
	public boolean voicePromptActive;   /*语音提示开关: true=>开，false=>关*/
    public boolean autoUpdate;          /*设备自动更新: true=>开，false=>闭*/
    public boolean ipcSeeflashing;      /*本机指示灯可见性*/
    public int delayDefenceTimes;   /*布防延时时间: 以秒为计数单位*/
    public String TimeZoneName;       /*所在地时区名称*/ 
    public int TimeZoneOffset;      /*所在地时区偏移*/
    public int switchLevel;         /*视频质量：清晰度（只写）*/
    public boolean videoSwitchStatus;   /*视频质量：视频开关（只写）*/
    public int ipcTfRecordForever;  /*视频质量：循环覆盖录像模式*/
    /**
     * Only 0 to 3 are listed; 3 turns on both flips at once.
     */
    public SDKCommonDef$EImageReverseType reverseType;    /*镜像翻转：0=>正常, 1=>垂直翻转, 2=>水平翻转, 3=>垂水平翻转都启用*/
    public boolean openMotionDetection; /*移动侦测: true=>开，false=>关*/
    public String ipcDeviceModel;       /*ipc设备型号*/
    /**
     * The name is kept as raw bytes, and clone shares this array with the original.
     */
    public byte ipcOsd[];               /*Ipc设备名称*/
    public ArrayList<String> ipcFunctions;      /*Ipc相关功能配置项*/

	/*初始化成员*/
	public SDKCommonDef$GetIPCRestoreSettings()
	{
		// Both enums start at their defaultValue instead of null.
		reverseType = SDKCommonDef$EImageReverseType.defaultValue;
		res = SDKCommonDef$ErrorCode.defaultValue;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
