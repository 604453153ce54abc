package com.norvivik;

import java.util.HashMap;
import java.util.Map;

public enum SDKCommonDef$EImageReverseType {
    /**
     * Codes start at 1 with no 0. defaultValue is E_vertical, not E_normal.
     */
    E_vertical(1),
    E_level(2),
    E_vertical_and_level(3),
    E_normal(4),
    ;

    private static Map<Integer, SDKCommonDef$EImageReverseType> _map = new HashMap();

    /**
     * fromInt(0) or any value above 4 returns null.
     */
    public static SDKCommonDef$EImageReverseType fromInt(int i) {
        return _map.get(i);
    }

    private final int value;

    public int value() {
        return value;
    }

    SDKCommonDef$EImageReverseType(int value) { this.value = value; }
    public static final SDKCommonDef$EImageReverseType defaultValue;
    static {
        for (SDKCommonDef$EImageReverseType e: SDKCommonDef$EImageReverseType.values()) _map.put(e.value, e);
        defaultValue = E_vertical;
    }
}
