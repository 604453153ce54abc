package com.norvivik;

import java.io.Serializable;

/// 操作失败信息
public final class SDKCommonDef$OperationFailedInfo implements Serializable, Cloneable
{
	public String errdesc; //失败描述
	public String  producion_id; //ipc_id
	/**
	 * Defaults to THIRD_ERR_UNKNOWN, not OK, until a real reason is assigned.
	 */
	public SDKCommonDef$ThirdErrorCode error = SDKCommonDef$ThirdErrorCode.defaultValue; //错误原因


	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
};
