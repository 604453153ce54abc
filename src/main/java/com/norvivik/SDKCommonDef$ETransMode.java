package com.norvivik;

import java.util.HashMap;
import java.util.Map;

public enum SDKCommonDef$ETransMode {
    /**
     * There is no 0 code. fromInt(0) returns null, while defaultValue is E_TRANS_TCP.
     */
    E_TRANS_TCP(1),
    E_TRANS_UDP(2),
    ;

    private static Map<Integer, SDKCommonDef$ETransMode> _map = new HashMap();

    public static SDKCommonDef$ETransMode fromInt(int i) {
        return _map.get(i);
    }

    private final int value;

    public int value() {
        return value;
    }

    SDKCommonDef$ETransMode(int value) { this.value = value; }
    public static final SDKCommonDef$ETransMode defaultValue;
    static {
        for (SDKCommonDef$ETransMode e: SDKCommonDef$ETransMode.values()) _map.put(e.value, e);
        defaultValue = E_TRANS_TCP;
    }
}
