package com.norvivik;

import java.util.HashMap;
import java.util.Map;

/**
 * \brief 客户端操作系统类型
 */
public enum SDKCommonDef$TerminalOSType
{
    /**
     * Codes start at 1; 0 has no mapping.
     */
    Android(1), ///< Android平台
    Ios(2), ///< iOs平台
    ;

    SDKCommonDef$TerminalOSType(int value) {
        this.value = value;
    }
    /**
     * Returns null for unknown values, including 0 and 3; defaultValue (Android) is not applied
     * automatically.
     */
    public static SDKCommonDef$TerminalOSType fromInt(int value) {
        return (SDKCommonDef$TerminalOSType)_map.get(value);
    }

    public int value() {
        return value;
    }

    private final int value;
    private static Map _map = new HashMap();
    static {
        SDKCommonDef$TerminalOSType[] items = values();
        for (SDKCommonDef$TerminalOSType e : items) {
            _map.put(e.value, e);
        }
    }
    public static final SDKCommonDef$TerminalOSType defaultValue = Android;
};
