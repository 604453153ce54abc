package com.norvivik;

import java.util.HashMap;
import java.util.Map;

/**
 * \brief 定时方式
 */
public enum SDKCommonDef$Periodic
{
	Only_one(1), //单次
	Every_day(2), //每天
	Every_week(3) //每周
	;
	SDKCommonDef$Periodic(int value) {
		this.value = value;
	}
	public static SDKCommonDef$Periodic fromInt(int value) {
		// Returns null for unmapped values such as 0 or 4; defaultValue is not substituted.
		return (SDKCommonDef$Periodic)_map.get(value);
	}

	public int value() {
		return value;
	}

	private final int value;
	private static Map _map = new HashMap();
	static {
		SDKCommonDef$Periodic[] items = values();
		for (SDKCommonDef$Periodic e : items) {
			_map.put(e.value, e);
		}
	}
	public static final SDKCommonDef$Periodic defaultValue = Only_one;
};
