package com.norvivik;

import java.io.Serializable;

/**
 * \brief 服务事件结构
 */
public final class SDKCommonDef$ServiceEventinfo implements Serializable, Cloneable
{
    public String eventid; ///< 事件 Id
    public String event_content; ///< 事件内容
    public String event_time; ///< 事件时间
    public String EventType; ///< 事件类型
    /**
     * Primitive boolean, so an unset entry reads as not handled.
     */
    public boolean isdeal; ///< 是否处理

	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
};
