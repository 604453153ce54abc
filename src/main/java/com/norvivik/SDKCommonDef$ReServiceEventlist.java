package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * \brief 查询服务事件列表
 */
public final class SDKCommonDef$ReServiceEventlist implements Serializable, Cloneable
{
    public SDKCommonDef$ErrorCode res  = SDKCommonDef$ErrorCode.defaultValue; ///< 错误码
    public String ErrDesc; ///< 操作结果描述
    public int offset; ///< 偏移量
	public int limit; ///< 条目上限
	/**
	 * Null until filled; a clone shares this list, so copy it before editing either side.
	 */
	public ArrayList<SDKCommonDef$ServiceEventinfo>  ServiceEvents; ///< 服务事件列表信息


	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
};
