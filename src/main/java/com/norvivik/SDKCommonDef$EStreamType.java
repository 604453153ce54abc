package com.norvivik;

import java.util.HashMap;
import java.util.Map;

public enum SDKCommonDef$EStreamType {//stream type for ipc
    /**
     * Codes start at 1. E_STR_NOTYPE is 5, not 0, and the default is E_STR_MAIN_1080P.
     */
    E_STR_MAIN_1080P(1),
    E_STR_SUB_720P(2),
    E_STR_SUB_D1(3),
    E_STR_SUB_CIF(4),
    E_STR_NOTYPE(5),
    E_STR_VGA(6),
    ;

    private static Map<Integer, SDKCommonDef$EStreamType> _map = new HashMap();

    /**
     * Returns null for 0 or for anything above 6.
     */
    public static SDKCommonDef$EStreamType fromInt(int i) {
        return _map.get(i);
    }

    private final int value;

    public int value() {
        return value;
    }

    SDKCommonDef$EStreamType(int value) { this.value = value; }
    public static final SDKCommonDef$EStreamType defaultValue;
    static {
        for (SDKCommonDef$EStreamType e: SDKCommonDef$EStreamType.values()) _map.put(e.value, e);
        defaultValue = E_STR_MAIN_1080P;
    }
}
