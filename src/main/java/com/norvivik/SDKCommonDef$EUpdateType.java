package com.norvivik;

import java.util.HashMap;
import java.util.Map;

public enum SDKCommonDef$EUpdateType {
    /**
     * Codes run from 1 to 4 with no 0. fromInt returns null outside them, and defaultValue is
     * E_FS.
     */
    E_FS(1),
    E_KERNAL(2),
    E_FS_KERNAL(3),
    E_APP(4),
    ;

    private static Map<Integer, SDKCommonDef$EUpdateType> _map = new HashMap();

    public static SDKCommonDef$EUpdateType fromInt(int i) {
        return _map.get(i);
    }

    private final int value;

    public int value() {
        return value;
    }

    SDKCommonDef$EUpdateType(int value) { this.value = value; }
    public static final SDKCommonDef$EUpdateType defaultValue;
    static {
        for (SDKCommonDef$EUpdateType e: SDKCommonDef$EUpdateType.values()) _map.put(e.value, e);
        defaultValue = E_FS;
    }
}
