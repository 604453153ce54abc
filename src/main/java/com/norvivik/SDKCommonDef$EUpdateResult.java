package com.norvivik;

import java.util.HashMap;
import java.util.Map;

public enum SDKCommonDef$EUpdateResult {
    /**
     * Only 1 means success, and 2–5 are failures. fromInt(0) returns null, while defaultValue is
     * E_Update_Success.
     */
    E_Update_Success(1),
    E_Update_Download_Fail(2),
    E_Update_FileSys_Invalid(3),
    E_Update_kernel_Invalid(4),
    E_Update_App_Invalid(5),
    ;

    private static Map<Integer, SDKCommonDef$EUpdateResult> _map = new HashMap();

    public static SDKCommonDef$EUpdateResult fromInt(int i) {
        return _map.get(i);
    }

    private final int value;

    public int value() {
        return value;
    }

    SDKCommonDef$EUpdateResult(int value) { this.value = value; }
    public static final SDKCommonDef$EUpdateResult defaultValue;
    static {
        for (SDKCommonDef$EUpdateResult e: SDKCommonDef$EUpdateResult.values()) _map.put(e.value, e);
        defaultValue = E_Update_Success;
    }
}
