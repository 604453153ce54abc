package com.norvivik;

import java.util.HashMap;
import java.util.Map;

public enum SDKCommonDef$ENetError {
	/**
	 * 0 means the link is broken and is also defaultValue.
	 */
	Conn_NetworkBreak(0),
	Conn_NetworkOk(1),
    ;

    private static Map<Integer, SDKCommonDef$ENetError> _map = new HashMap();

    /**
     * Returns null for anything but 0 or 1.
     */
    public static SDKCommonDef$ENetError fromInt(int i) {
        return _map.get(i);
    }

    private final int value;

    public int value() {
        return value;
    }

    SDKCommonDef$ENetError(int value) { this.value = value; }
    public static final SDKCommonDef$ENetError defaultValue;
    static {
        for (SDKCommonDef$ENetError e: SDKCommonDef$ENetError.values()) _map.put(e.value, e);
        defaultValue = Conn_NetworkBreak;
    }
}
