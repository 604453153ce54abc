package com.norvivik;

import java.util.HashMap;
import java.util.Map;

/**
 * 语言类型
 */

public enum SDKCommonDef$LangType {
	/**
	 * 1:Lang_chs
	 */
	Lang_chs(1),
	/**
	 * 2:Lang_eng
	 */
	Lang_eng(2),
	/**
	 * 3:Lang_tha
	 */
	Lang_tha(3);
	
	/**
	 * Reverse lookup from value to constant, filled once at class initialization.
	 */
	private static Map<Integer, SDKCommonDef$LangType> _map = new HashMap<Integer, SDKCommonDef$LangType>();
	static{
		for(SDKCommonDef$LangType ec : SDKCommonDef$LangType.values()) {
			_map.put(ec.value, ec);
		}
	}
	
	/**
	 * SDKCommonDef$LangType 的默认值
	 */
	public static final SDKCommonDef$LangType defaultValue = Lang_chs;
	
	/**
	 * 枚举值对应的数据值
	 * 
	 * @return 枚举对应的数据值
	 */
	public int value() {
		return value;
	}

	/**
	 * 枚举对应的构造函数
	 * 
	 * @param value
	 *            枚举中的数据值
	 */
	SDKCommonDef$LangType(int value) {
		this.value = value;
	}

	/**
	 * 由数据值获取对应的枚举
	 * 
	 * @param value
	 *            数据值
	 * @return SDKCommonDef$LangType 的枚举值
	 */
	public static SDKCommonDef$LangType fromInt(int value) {
		// Returns null for unlisted values such as 0, not defaultValue Lang_chs; callers must
		// check.
		return (SDKCommonDef$LangType) _map.get(value);
	}

	/**
	 * 枚举对应的数据
	 */
	private final int value;
}
