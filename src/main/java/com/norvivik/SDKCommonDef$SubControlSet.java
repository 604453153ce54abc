package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * \brief 控制子设备描述信息
 */
public final class SDKCommonDef$SubControlSet implements Serializable, Cloneable
{
    public String desc; ///< 描述
    public int control_code; ///< 控制ID
    /**
     * Null until assigned; a clone shares this list with the original.
     */
    public ArrayList<SDKCommonDef$Capability>  capabilities; ///< 设备能力集

	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
};
