package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * \brief 视频记录信息结构体
 */
public final class SDKCommonDef$QueryRecord implements Serializable, Cloneable
{
    public SDKCommonDef$ErrorCode res  = SDKCommonDef$ErrorCode.defaultValue; ///< 错误码
    public String ErrDesc; ///< 错误描述
    public int limit; ///< 条目上限
	public int offset; ///< 偏移量
	/**
	 * Shared, not copied, by clone(); changing the clone's list also changes the original.
	 */
	public ArrayList<SDKCommonDef$RecordInfo> records; ///< 视频记录信息

	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
};
