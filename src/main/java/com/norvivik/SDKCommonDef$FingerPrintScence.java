package com.norvivik;

import java.io.Serializable;

/** 门锁指纹相关联动配置信息 */
public final class SDKCommonDef$FingerPrintScence implements Serializable, Cloneable
{
	public String scence_id;	/*新增时服务器生成，修改时必须填写*/
	public String ipc_id;		/*关联IPC*/
	public String FingerPrintID;/*指纹ID，新增或编辑时必须填写*/
	/**
	 * Only 0 to 3 are listed. At 0, isLinkageScene is ignored and sensor_mac is not needed.
	 */
	public int open_type;		/*开锁类型：0-设备开锁，1-联动拍照，2-联动录像，3-联动拍照录像*/
	public boolean isLinkageScene;	/*是否执行联动相关配置，在open_type不为0时有效*/
	public String sensor_mac;	/*传感器MAC，open_type不为0时必须填写，传感器模块涉及接口*/
	public String startruntimer;/*开启运行时间段，格式从23:00开始则为23:00*/
	public String stopruntimer;	/*关闭运行时间段，格式到次日7:00则为07:00*/
	public String FingerPrintName;/*指纹名称*/
	public String FingerPrintName1;/*修改门锁指纹时作为参数*/
	public String scence_name;	/*联动场景名称，不支持中文*/

	/*初始化成员*/
	public SDKCommonDef$FingerPrintScence()
	{
		// Same values as Java's defaults: a new entry means a plain unlock with no linkage.
		open_type = 0;
		isLinkageScene = false;
	}	
	
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
