package com.norvivik;

import java.util.HashMap;
import java.util.Map;

/**
 * IPC的WiFi加密类型
 */

public enum SDKCommonDef$IpcEncryptType {
	/**
	 * 0:E_NONE
	 */
	E_NONE(0),
	/**
	 * 1:E_WEP
	 */
	E_WEP(1),
	/**
	 * 2:E_WPA
	 */
	E_WPA(2);
	
	/**
	 * Reverse lookup from wire value to constant, filled once when the enum class initializes.
	 */
	private static Map<Integer, SDKCommonDef$IpcEncryptType> _map = new HashMap<Integer, SDKCommonDef$IpcEncryptType>();
	static{
		for(SDKCommonDef$IpcEncryptType ec : SDKCommonDef$IpcEncryptType.values()) {
			// Values must stay unique; a duplicate would overwrite the earlier constant in the
			// map.
			_map.put(ec.value, ec);
		}
	}
	
	/**
	 * SDKCommonDef$IpcEncryptType 的默认值
	 */
	public static final SDKCommonDef$IpcEncryptType defaultValue = E_NONE;
	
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
	SDKCommonDef$IpcEncryptType(int value) {
		this.value = value;
	}

	/**
	 * 由数据值获取对应的枚举
	 * 
	 * @param value
	 *            数据值
	 * @return SDKCommonDef$IpcEncryptType 的枚举值
	 */
	public static SDKCommonDef$IpcEncryptType fromInt(int value) {
		// Returns null for any unlisted value, e.g. 3, not defaultValue; callers must check.
		return (SDKCommonDef$IpcEncryptType) _map.get(value);
	}

	/**
	 * 枚举对应的数据
	 */
	private final int value;
}
