package com.norvivik;

import java.util.HashMap;
import java.util.Map;

public enum SDKCommonDef$EServerInfoRequestType {
    /**
     * Codes start at 1. fromInt(0) returns null, and defaultValue is E_QUEUEID_MY.
     */
    E_QUEUEID_MY(1),
    E_QUEUEID_THEIR(2),
    ;

    private static Map<Integer, SDKCommonDef$EServerInfoRequestType> _map = new HashMap();

    public static SDKCommonDef$EServerInfoRequestType fromInt(int i) {
        return _map.get(i);
    }

    private final int value;

    public int value() {
        return value;
    }

    SDKCommonDef$EServerInfoRequestType(int value) { this.value = value; }
    public static final SDKCommonDef$EServerInfoRequestType defaultValue;
    static {
        for (SDKCommonDef$EServerInfoRequestType e: SDKCommonDef$EServerInfoRequestType.values()) _map.put(e.value, e);
        defaultValue = E_QUEUEID_MY;
    }
}
