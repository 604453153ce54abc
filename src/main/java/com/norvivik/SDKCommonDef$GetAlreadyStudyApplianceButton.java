package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/** 家电学习成功后，获取当前家电按键信息*/
public final class SDKCommonDef$GetAlreadyStudyApplianceButton implements Serializable, Cloneable
{
	/*-
	CGI：getapplianceinfo_01.cgi?clientid={guid}&userid={userid}&ipc_id={IPCID}&sensor_id={网关ID（MAC）}&home_appliance_id={家电ID}&serial_number={序列号}
	*/

	public SDKCommonDef$ErrorCode res;		/*应答消息代码*/
	public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/

	public String ipc_id;		/*14位IPC设备编号*/
	public String home_appliance_id;	/*家电ID*/

    /*按键场景信息*/
    public ArrayList<SDKCommonDef$ApplianceScenceKeySceneInfo> key_scences;
	/*初始化成员*/
	public SDKCommonDef$GetAlreadyStudyApplianceButton()
	{
		// Only res is set; key_scences stays null until the reply fills it.
		res = SDKCommonDef$ErrorCode.defaultValue;
	}

	/**
	 * Shallow copy, so key_scences is one list shared by both objects.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
