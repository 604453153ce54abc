package com.norvivik;

import java.util.HashMap;
import java.util.Map;

public enum SDKCommonDef$EServerType {
    /**
     * Codes run from 1 to 14 with no 0. fromInt returns null outside that range, and defaultValue
     * is E_SERVERTYPE_APP.
     */
    E_SERVERTYPE_APP(1),
    E_SERVERTYPE_IPC(2),
    E_SERVERTYPE_RMS(3),
    E_SERVERTYPE_VideoMedia(4),
    E_SERVERTYPE_TalkMedia (5),
    E_SERVERTYPE_Nginx_Msg_Gateway(6),
    E_SERVERTYPE_Nginx_Push(7),
    E_SERVERTYPE_Nginx_Rtmp_Gateway(8),
    E_SERVERTYPE_Rtsp(9),
    E_SERVERTYPE_IPC_HTTP(10),
    E_SERVERTYPE_OP(11),
    E_SERVERTYPE_File_Transfer(12),
    E_SERVERTYPE_OP_TEST(13),
	E_SERVERTYPE_Push(14),
    ;

    private static Map<Integer, SDKCommonDef$EServerType> _map = new HashMap();

    public static SDKCommonDef$EServerType fromInt(int i) {
        return _map.get(i);
    }

    private final int value;

    public int value() {
        return value;
    }

    SDKCommonDef$EServerType(int value) { this.value = value; }
    public static final SDKCommonDef$EServerType defaultValue;
    static {
        // Each code must be unique, or the later constant wins in _map.
        for (SDKCommonDef$EServerType e: SDKCommonDef$EServerType.values()) _map.put(e.value, e);
        defaultValue = E_SERVERTYPE_APP;
    }
}
